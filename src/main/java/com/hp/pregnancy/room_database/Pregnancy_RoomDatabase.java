/*
 * Declares the Room content database and opens it under DB_NAME, with main-thread queries allowed
 * and ContentLoader as the create callback. It hands out the DAOs that Room generates. The entity
 * list and the version fix the schema that Room checks when it opens the file. clearAllTables
 * empties every table named in TABLES inside one transaction.
 */
package com.hp.pregnancy.room_database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.hp.pregnancy.room_database.dao.BabyNamesDao;
import com.hp.pregnancy.room_database.dao.BirthPlanDao;
import com.hp.pregnancy.room_database.dao.DailyBlogPostDao;
import com.hp.pregnancy.room_database.dao.DailyDao;
import com.hp.pregnancy.room_database.dao.GuideDao;
import com.hp.pregnancy.room_database.dao.HP_ReviewDao;
import com.hp.pregnancy.room_database.dao.HospitalBagDao;
import com.hp.pregnancy.room_database.dao.InfoDao;
import com.hp.pregnancy.room_database.dao.PushMotherDao;
import com.hp.pregnancy.room_database.dao.PushOtherDao;
import com.hp.pregnancy.room_database.dao.QuestionsDao;
import com.hp.pregnancy.room_database.dao.ShoppingDao;
import com.hp.pregnancy.room_database.dao.SizeGuideDao;
import com.hp.pregnancy.room_database.dao.WeekDao;
import com.hp.pregnancy.room_database.dao.WeeklyFBPostdao;
import com.hp.pregnancy.room_database.dao.WeightLengthDao;
import com.hp.pregnancy.room_database.entity.BabyName;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.room_database.entity.Daily;
import com.hp.pregnancy.room_database.entity.DailyBlogHpPost;
import com.hp.pregnancy.room_database.entity.Guide;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.room_database.entity.IAPModel;
import com.hp.pregnancy.room_database.entity.Info;
import com.hp.pregnancy.room_database.entity.PushMother;
import com.hp.pregnancy.room_database.entity.PushOther;
import com.hp.pregnancy.room_database.entity.Questions;
import com.hp.pregnancy.room_database.entity.Shopping;
import com.hp.pregnancy.room_database.entity.Size;
import com.hp.pregnancy.room_database.entity.Week;
import com.hp.pregnancy.room_database.entity.WeeklyFBPost;
import com.hp.pregnancy.room_database.entity.WeightLength;

/**
 * The read-only content database. Its tables are filled once, when Room creates the file (see
 * ContentLoader); the screens query it on the main thread.
 */
@Database(entities = {BabyName.class, Info.class, PushMother.class, PushOther.class, Questions.class,
        BirthPlan.class, Daily.class, Guide.class, HospitalBag.class, DailyBlogHpPost.class, WeightLength.class,
        Week.class, WeeklyFBPost.class, Size.class, Shopping.class, IAPModel.class}, version = 22, exportSchema = false)
public abstract class Pregnancy_RoomDatabase extends RoomDatabase {

    // Name of the file Room opens in the app's database directory; a different name makes Room
    // create a new file, which ContentLoader then fills.
    public static final String DB_NAME = "pregnancy_content.db";

    // Must name the table of every entity in the @Database list, and does so in the same order. A
    // table left out here keeps its rows when clearAllTables runs.
    static final String[] TABLES = {"names", "info", "push_mother", "push_other", "questions", "birthplan", "daily",
            "guides", "hospitalbag", "hp_posts", "weight_length", "weeks", "weekly_fbpost", "sizeguide", "shopping",
            "hp_reviews"};

    // The builder and the callback both get the application context, so neither keeps a reference
    // to an activity passed in.
    public static Pregnancy_RoomDatabase build(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), Pregnancy_RoomDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .addCallback(new ContentLoader(context.getApplicationContext()))
                .build();
    }

    // Room generates the bodies of these abstract DAO getters; each one returns the DAO for its
    // table.
    public abstract BabyNamesDao babyNamesDao();

    public abstract InfoDao infoDao();

    public abstract PushMotherDao pushMotherDao();

    public abstract PushOtherDao pushOtherDao();

    public abstract QuestionsDao questionsDao();

    public abstract WeightLengthDao weightLengthDao();

    public abstract WeekDao weekDao();

    public abstract WeeklyFBPostdao weeklyFBPostdao();

    public abstract SizeGuideDao sizeGuideDao();

    public abstract ShoppingDao shoppingDao();

    public abstract HP_ReviewDao hp_reviewDao();

    public abstract BirthPlanDao birthPlanDao();

    public abstract DailyDao dailyDao();

    public abstract GuideDao guideDao();

    public abstract HospitalBagDao hospitalBagDao();

    public abstract DailyBlogPostDao dailyBlogPostDao();

    @Override
    public void clearAllTables() {
        // The deletes run on the writable connection inside Room's own transaction, so the tables
        // are emptied all together or, if one DELETE throws, not at all.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            for (String table : TABLES) {
                // Table names are quoted with backticks and come only from TABLES.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            // Without this mark, endTransaction rolls back every delete.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
