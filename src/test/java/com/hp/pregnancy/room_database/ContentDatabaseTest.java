/*
 * Robolectric tests that run against the database the app delegate opens and the question records
 * kept through it. The first test reads every shipped content table through its DAO, then closes
 * the database and builds it again from the same application to show that a second open of the
 * existing data works. The second test writes a tick, an answer and a user question through
 * PregnancyAppDataManager, then reads them back through fresh DaoHelper instances.
 */
package com.hp.pregnancy.room_database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class ContentDatabaseTest {

    @Test
    public void freshInstallShipsTheContentAndReopensPastTheIdentityCheck() {
        PregnancyAppDelegate app = (PregnancyAppDelegate) RuntimeEnvironment.getApplication();
        Pregnancy_RoomDatabase db = app.getRoomDB();

        assertEquals(294, db.dailyDao().getAllDailyDetails().size());
        // Index 293 is the 294th and last row, and its primary key must also be 294.
        assertEquals(294, db.dailyDao().getAllDailyDetails().get(293).getPrimaryKey().intValue());
        assertEquals(42, db.weekDao().getAllWeekData().get(41).getWeek());
        assertEquals(42, db.sizeGuideDao().getAllSizeData().size());
        // 20 * 7 = 140 is the argument passed; only a non-null metric weight is required, not its
        // value.
        assertNotNull(db.weightLengthDao().getWeightLengthData(20 * 7).getWeight_metric());
        assertEquals(21, db.babyNamesDao().getCountryNameList().size());
        assertEquals(3, db.babyNamesDao().getCountrySpecificTopNames("RUSSIAN").size());
        assertEquals(4, db.guideDao().getParentGuideOptions("0").size());
        assertEquals("Signs of labour", db.guideDao().getGuidesPageTitle("Me_labour_signs_of_labour.html"));
        assertEquals(21, db.infoDao().getAllHelpTopicsList().size());
        assertEquals(1, db.pushMotherDao().getAllHelpTopicsList(5).size());
        assertEquals(1, db.pushOtherDao().getAllHelpTopicsList(5).size());
        assertEquals(2, db.questionsDao().getAllStaticQuestions("0").size());
        assertEquals(2, db.shoppingDao().getAllStaticShoppingDetails("travel").size());
        assertEquals(4, db.hospitalBagDao().getAllStaticHospitalBagDetails("mum").size());
        // The birth-plan category is the app's environment string resource, so the two expected
        // rows depend on that resource's value.
        assertEquals(2, db.birthPlanDao().getAllStaticBirthPlanDetails(app.getString(R.string.environment)).size());
        assertNotNull(db.weeklyFBPostdao().getWeeklyFBPostInfo(12));
        assertNotNull(db.dailyBlogPostDao().getDailyBlogInfo(14));
        assertEquals(3, db.hp_reviewDao().getUserReviews().size());

        // Closing first makes build open the existing file anew instead of reusing this instance;
        // the 294 rows read afterwards show the shipped content survived the reopen.
        db.close();
        Pregnancy_RoomDatabase reopened = Pregnancy_RoomDatabase.build(app);
        assertEquals(294, reopened.dailyDao().getAllDailyDetails().size());
        reopened.close();
    }

    @Test
    public void questionsOfACategoryCarryTheUsersTicksAndAnswers() throws Exception {
        PregnancyAppDelegate app = (PregnancyAppDelegate) RuntimeEnvironment.getApplication();
        PregnancyAppDataManager dm = PregnancyAppDataManager.getSingleInstance(app);
        // Category 1 must hold at least two static questions, since the test reads both its first
        // and its second.
        Question first = new DaoHelper().getQuestionsOfCategory(1).get(0);
        // Saving the first question again with the same category, text and key, and 1 as the last
        // argument, is what makes it read back as ticked below.
        dm.saveQuestion(new Question(first.getCategory(), first.getQuestionText(), "", first.getKey(), 1));
        dm.saveAnswer(first.getKey(), 0, "Every day");
        // The 0 passed as key is not used again; the deletion below takes the key read back from
        // getMyQuestions.
        dm.saveNewQuestion(new Question("", "My own question", "", 0, 1));

        ArrayList<Question> category = new DaoHelper().getQuestionsOfCategory(1);
        assertEquals(1, category.get(0).getSelected());
        assertEquals(0, category.get(1).getSelected());
        ArrayList<Question> mine = new DaoHelper().getMyQuestions();
        // The ticked static question comes first and the user's own one second, and the assertions
        // below rely on that order.
        assertEquals(2, mine.size());
        assertEquals("Every day", mine.get(0).getAnswerText());
        assertEquals("My own question", mine.get(1).getQuestionText());
        assertEquals(1, mine.get(1).getSelected());
        assertTrue(dm.deleteQuestionRecord(mine.get(1).getKey(), mine.get(1).getSelected()));
        assertEquals(1, new DaoHelper().getMyQuestions().size());
    }
}
