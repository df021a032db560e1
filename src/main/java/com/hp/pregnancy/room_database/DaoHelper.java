/*
 * Merges the read-only Room content with the user's own SQLite database, reached through
 * PregnancyAppDataManager's DB manager, into the model objects the screens list. The question
 * lists join user rows (ticks, answers, the user's own questions) with content rows looked up by
 * the same key. The name list rewrites the BabyName rows it is given rather than querying
 * anything. Each cursor opened here is read to its end and closed before the method returns.
 */
package com.hp.pregnancy.room_database;

import android.database.Cursor;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDBManager;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.room_database.entity.BabyName;
import com.hp.pregnancy.room_database.entity.Questions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Joins content rows with what the user stored about them: the questions for the doctor with
 * their ticks and answers, and the name lists with the text each list row shows.
 */
public class DaoHelper {

    /**
     * Taken once from the app delegate when the helper is made; every content lookup below goes
     * through it.
     */
    private final Pregnancy_RoomDatabase roomDB = PregnancyAppDelegate.getInstance().getRoomDB();

    /**
     * The result of getSingleInstance is not used; the call is only made before the static
     * getDBManager is read, the same order backupDbToParse keeps.
     */
    private static PregnancyAppDBManager userDB() {
        PregnancyAppDataManager.getSingleInstance(PregnancyAppDelegate.getInstance());
        return PregnancyAppDataManager.getDBManager();
    }

    /** The ticked content questions, then the user's own; the record type is in the selected field. */
    public ArrayList<Question> getMyQuestions() {
        ArrayList<Question> questions = new ArrayList<>();
        Cursor c = userDB().getMyQuestionDetails();
        while (c.moveToNext()) {
            int key = c.getInt(c.getColumnIndex("pk"));
            int type = c.getInt(c.getColumnIndex("type"));
            String answer = c.getString(c.getColumnIndex("answer"));
            String category = c.getString(c.getColumnIndex("category"));
            String text = c.getString(c.getColumnIndex("question"));
            // Type 0 is a content question: the user row supplies the tick and answer, while
            // category and text come from the content row with the same key. Other types keep the
            // user's own text.
            if (type == 0) {
                List<Questions> rows = roomDB.questionsDao().getAllSelectedQuestions(key);
                // A ticked key with no matching content row is left out instead of being shown
                // blank.
                if (rows.isEmpty()) {
                    continue;
                }
                category = rows.get(0).getCategory();
                text = rows.get(0).getQuestion();
            }
            // A null answer becomes "", so the list never holds a null answer.
            questions.add(new Question(category, text, answer == null ? "" : answer, key, type));
        }
        c.close();
        return questions;
    }

    /** The content questions of a category, each with the user's tick and answer. */
    public ArrayList<Question> getQuestionsOfCategory(int category) {
        // Columns are read by position (0 key, 1 answer, 2 selected); if a key repeats, the last
        // row wins.
        HashMap<Integer, Question> stored = new HashMap<>();
        Cursor c = userDB().getContentQuestionStates();
        while (c.moveToNext()) {
            int key = c.getInt(0);
            // Only the answer and the selected value of this temporary Question are read below.
            stored.put(key, new Question(null, null, c.getString(1), key, c.getInt(2)));
        }
        c.close();
        ArrayList<Question> questions = new ArrayList<>();
        for (Questions q : roomDB.questionsDao().getAllStaticQuestions(String.valueOf(category))) {
            // A question the user never touched has no entry, so it is shown unticked (0) with an
            // empty answer.
            Question state = stored.get(q.getPrimaryKey());
            String answer = state == null || state.getAnswerText() == null ? "" : state.getAnswerText();
            questions.add(new Question(q.getCategory(), q.getQuestion(), answer, q.getPrimaryKey(),
                    state == null ? 0 : state.getSelected()));
        }
        return questions;
    }

    /**
     * Gives each row the name it shows for the gender: "rank. name" in a top list, the bare name
     * in an A to Z list (sorted here), the name in its own script when useTranslit is set.
     */
    public ArrayList<BabyName> getBabyNameList(ArrayList<BabyName> rows, String gender, boolean aToZ, boolean useTranslit) {
        boolean boy = "boy".equalsIgnoreCase(gender);
        ArrayList<BabyName> names = new ArrayList<>();
        for (BabyName row : rows) {
            // The gender test ignores case, and any value other than "boy" counts as girl.
            String own = boy ? row.getBoyName1() : row.getGirlName1();
            // The own-script name is used only when useTranslit is set and that name is not null.
            // An empty own-script name is not replaced by the other name, so the row is skipped
            // below.
            String name = useTranslit && own != null ? own : boy ? row.getBoyName() : row.getGirlName();
            if (name == null || name.length() == 0) {
                continue;
            }
            // The rows passed in are changed in place and returned. For example, sequence 3 with
            // name "Emma" shows "3. Emma" in a top list and "Emma" in the A to Z list.
            row.setmName(aToZ ? name : row.getSequqnce() + ". " + name);
            row.setGender(gender);
            // Every returned row leaves with favorite set to false.
            row.setFavorite(false);
            names.add(row);
        }
        if (aToZ) {
            // Sorts by the shown text, ignoring case, so "anna" and "Anna" end up side by side.
            Collections.sort(names, new Comparator<BabyName>() {
                @Override
                public int compare(BabyName a, BabyName b) {
                    return a.getmName().compareToIgnoreCase(b.getmName());
                }
            });
        }
        return names;
    }
}
