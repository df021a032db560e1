/*
 * On a phone, the appointments hub is opened with a touch and the questions list's "+" starts the
 * add activity. One prepared question is ticked and one is typed; after that activity finishes,
 * the test brings back the landing activity and checks both the database and the list. The typed
 * question is then answered in a second activity, shared through a chooser and deleted through the
 * list's delete callback. On a tablet the add screen is a fragment in the detail pane, so no
 * activity is built, and tapRight both opens it and confirms it.
 */
package com.hp.pregnancy.lite.me;

import static com.hp.pregnancy.lite.me.MeApp.click;
import static com.hp.pregnancy.lite.me.MeApp.row;
import static com.hp.pregnancy.lite.me.MeApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.appointment.questions.AddQuestionScreen;
import com.hp.pregnancy.lite.me.appointment.questions.MyQuestionsScreen;
import com.hp.pregnancy.lite.me.appointment.questions.QuestionAnswerScreen;
import com.hp.pregnancy.lite_tab.AddQuestionTabMe;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.room_database.DaoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Questions for the doctor chosen and written, answered, shared and deleted on phone; a
 * question written on tablet is listed as the user's.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    @Test
    public void chooseWriteAnswerShareDeleteOnPhone() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        // The hub reacts to touches, so touch is used here instead of click.
        MeApp.touch(MeApp.openEntry(main, MeApp.APPOINTMENTS).getView().findViewById(R.id.myQuestionsLayout));
        MyQuestionsScreen list = (MyQuestionsScreen) shown(main);
        MeApp.tapRight(main);
        AddQuestionScreen add = MeApp.startedActivity(main, AddQuestionScreen.class);

        // A prepared question ticked, and one of one's own typed.
        ExpandableListView groups = (ExpandableListView) add.findViewById(R.id.allQuestionList);
        // The first child row of group 1 is built directly from the adapter, without expanding the
        // group on screen.
        View prepared = groups.getExpandableListAdapter().getChildView(1, 0, false, null, groups);
        String preparedText = ((TextView) prepared.findViewById(R.id.questionText)).getText().toString();
        click(prepared.findViewById(R.id.addQuesThirdLayout));
        EditText own = (EditText) add.findViewById(R.id.newQuestionText);
        own.setText("Can I keep swimming?");
        click(add.findViewById(R.id.iv_right));
        // Confirming finishes the activity; the test then has to bring the landing activity back
        // itself.
        assertTrue(add.isFinishing());

        MeApp.backToMain();
        // Read straight from the database: the ticked prepared question comes first and the typed
        // one second.
        ArrayList<Question> mine = new DaoHelper().getMyQuestions();
        assertEquals(2, mine.size());
        assertEquals(preparedText, mine.get(0).getQuestionText());
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.questionList);
        // With two questions stored, the typed one sits at position 2, so the list holds one more
        // row ahead of the questions.
        View ownRow = row(rows, 2);
        assertEquals("Can I keep swimming?", ((TextView) ownRow.findViewById(R.id.questionText)).getText().toString());

        // Answered.
        click(ownRow.findViewById(R.id.rl_question_list_item_parent));
        QuestionAnswerScreen answer = MeApp.startedActivity(main, QuestionAnswerScreen.class);
        EditText answerText = (EditText) answer.findViewById(R.id.answerText);
        answerText.setText("Yes, gently.");
        click(answer.findViewById(R.id.iv_right));
        MeApp.backToMain();
        // Row 2 is fetched again after returning, so the check sees the row as bound after the
        // answer was saved.
        assertEquals("Yes, gently.", ((TextView) row(rows, 2).findViewById(R.id.answerText)).getText().toString());

        // Shared by e-mail from the first row.
        click(row(rows, 0).findViewById(R.id.exportLayout));
        // The chooser is started through the application, so it is read from the application's
        // queue; the mail intent is wrapped inside it.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // Question and answer lines start with "Q- " and "A- "; the body is also the failure
        // message, so a mismatch shows what was sent.
        assertTrue(body, body.contains("Q- Can I keep swimming?") && body.contains("A- Yes, gently."));

        // Deleted when the Snackbar closes.
        list.onItemDelete(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Only the prepared question is left.
        assertEquals(1, new DaoHelper().getMyQuestions().size());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void ownQuestionListedOnTablet() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        MeApp.touch(MeApp.openEntry(main, MeApp.APPOINTMENTS).getView().findViewById(R.id.myQuestionsLayout));
        MeApp.tapRight(main);
        // On tablets the "+" puts the add fragment into the detail pane instead of starting an
        // activity.
        AddQuestionTabMe add = (AddQuestionTabMe) shown(main);
        ((EditText) add.getView().findViewById(R.id.newQuestionText)).setText("When is the next scan?");
        MeApp.tapRight(main);
        // Confirming brings the questions list back into the same pane.
        assertTrue(shown(main) instanceof MyQuestionsScreen);
        RecyclerView rows = (RecyclerView) shown(main).getView().findViewById(R.id.questionList);
        // Position 1 here, one row earlier than on the phone, because this is the only question
        // stored.
        assertEquals("When is the next scan?", ((TextView) row(rows, 1).findViewById(R.id.questionText)).getText().toString());
    }
}
