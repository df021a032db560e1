/*
 * Lists questions after a fixed export row, mapping adapter position n to list index n-1 and
 * reporting one more item than the list holds. The adapter itself is the click listener for both
 * kinds of row. onClick tells them apart by view id, sending the export row to the screen's
 * shareData and each question row to an answer screen, found through the list index stored in the
 * row's tag.
 */
package com.hp.pregnancy.adapter.me.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.me.appointment.questions.MyQuestionsScreen;
import com.hp.pregnancy.lite.me.appointment.questions.QuestionAnswerScreen;
import com.hp.pregnancy.lite_tab.QuestionAnswerScreenTab;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;

/**
 * The user's questions for the doctor. Row 0 exports them by e-mail (MyQuestionsScreen.shareData);
 * row n shows question n-1 with its answer. Tapping a question opens it for answering: on phones
 * in QuestionAnswerScreen, on tablets in QuestionAnswerScreenTab.
 */
public class QuestionListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int EXPORT_TO_EMAIL_VIEW = 1;
    private static final int QUESTION_ITEM = 2;

    private final MyQuestionsScreen mQuestionsScreen;
    private final Context mContext;
    private final ArrayList<Question> mQuestions;

    /**
     * The list is kept by reference: the screen refills and edits the same instance.
     */
    public QuestionListAdpter(MyQuestionsScreen questionsScreen, ArrayList<Question> questions) {
        this.mQuestionsScreen = questionsScreen;
        this.mContext = questionsScreen.getActivity();
        this.mQuestions = questions;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the export holder and the question holders from being recycled into
        // each other.
        return position == 0 ? EXPORT_TO_EMAIL_VIEW : QUESTION_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == EXPORT_TO_EMAIL_VIEW) {
            return new ExportToEmailHolder(inflater.inflate(R.layout.export_to_email, parent, false));
        }
        return new QuestionViewHolder(inflater.inflate(R.layout.my_question_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The export row needs no data, only the listener, and it is bound even when there are no
        // questions.
        if (position == 0) {
            ((ExportToEmailHolder) holder).exportLayout.setOnClickListener(this);
            return;
        }
        QuestionViewHolder row = (QuestionViewHolder) holder;
        Question question = mQuestions.get(position - 1);
        row.questionText.setText(question.getQuestionText());
        // A null answer is treated as empty, and an empty answer hides its view (GONE), so an
        // unanswered question shows only the question text.
        String answer = question.getAnswerText() == null ? "" : question.getAnswerText();
        row.answerText.setText(answer);
        row.answerText.setVisibility(answer.length() > 0 ? View.VISIBLE : View.GONE);
        // The tag holds the list index that onClick reads back.
        row.parent.setTag(position - 1);
        row.parent.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mQuestions.size() + 1;
    }

    @Override
    public void onClick(View view) {
        // The id check must come first: the export layout is given no tag here, so unboxing its
        // tag would throw.
        if (view.getId() == R.id.exportLayout) {
            mQuestionsScreen.shareData();
            return;
        }
        Question question = mQuestions.get((Integer) view.getTag());
        // The tablet path puts the question in a bundle for the detail pane, while the phone path
        // puts it straight into the intent extras. Both use the R.string.model resource string as
        // the key.
        if (LandingScreenPhoneActivity.isTablet(mContext)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(mContext.getString(R.string.model), question);
            PregnancyFragment.replaceFragment(mQuestionsScreen.getFragmentManager(), new QuestionAnswerScreenTab(), R.id.detailFragmentMe, bundle, null);
        } else {
            Intent intent = new Intent(mContext, QuestionAnswerScreen.class);
            intent.putExtra(mContext.getString(R.string.model), question);
            // As in the appointments list, the static backup flag is cleared just before the phone
            // activity starts.
            LandingScreenPhoneActivity.isDbBackupNeeded = false;
            mContext.startActivity(intent);
        }
    }

    private class ExportToEmailHolder extends RecyclerView.ViewHolder {
        final RelativeLayout exportLayout;

        ExportToEmailHolder(View view) {
            super(view);
            exportLayout = (RelativeLayout) view.findViewById(R.id.exportLayout);
            TextView exportText = (TextView) view.findViewById(R.id.exportText);
            // Typefaces are set once, when a holder is created, not on each bind; recycled views
            // keep them.
            exportText.setTypeface(PregnancyConfiguration.getHelviticaLight(mContext));
        }
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final RelativeLayout parent;
        final TextView questionText, answerText;

        QuestionViewHolder(View view) {
            super(view);
            parent = (RelativeLayout) view.findViewById(R.id.rl_question_list_item_parent);
            questionText = (TextView) view.findViewById(R.id.questionText);
            answerText = (TextView) view.findViewById(R.id.answerText);
            questionText.setTypeface(PregnancyConfiguration.getHelviticaLight(mContext));
        }

        /**
         * These callbacks are empty, so question rows do not change their look while selected.
         */
        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }
}
