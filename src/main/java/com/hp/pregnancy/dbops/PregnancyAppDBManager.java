/*
 * Opens the user's SQLite file through SQLiteOpenHelper and offers one method per screen action,
 * grouped by feature. Every public method goes through the small query, count, update, delete and
 * upsert helpers, which turn all arguments into strings. Methods that return a Cursor leave
 * closing it to the caller. A duration of -1 marks a kick session or contraction that is still
 * running. The user's own list items get keys above CUSTOM_KEY_BASE, so they share a table with
 * the content rows.
 */
package com.hp.pregnancy.dbops;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dao.KickTodayDao;
import com.hp.pregnancy.model.DailyArticle;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.room_database.entity.Shopping;
import com.parse.ParseUser;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The user's own database, kept at PregnancyAppDelegate.getFileDirectory()/db/ so that the cloud
 * backup and restore code finds it. Times are stored in epoch seconds. Tables are created when
 * missing on every open, so a restored older file gets the tables it lacks.
 */
public class PregnancyAppDBManager extends SQLiteOpenHelper implements DBConstants {

    /** Passed to the average queries for the "all" choice of the contraction analysis. */
    public static final int ALL_CONTRACTIONS = 6;

    /**
     * The only table names that wheatherToShowDisclaimer and createNewColumn will put into SQL
     * text; a new table has to be added here before those methods accept it.
     */
    private static final List<String> TABLES = Arrays.asList(TABLE_PROFILE, TABLE_KICK_SESSION,
            TABLE_KICK_DETAIL, TABLE_CONTRACTIONS, TABLE_WEEK_NOTES, TABLE_MY_BELLY, TABLE_WEIGHT,
            TABLE_APPOINTMENT, TABLE_QUESTIONS, TABLE_SHOPPING, TABLE_BIRTH_PLAN, TABLE_HOSPITAL_BAG,
            TABLE_TODO, TABLE_BABY_NAMES, TABLE_PHONE, TABLE_DAILY_LIKE, TABLE_DAILY_STATIC_BLOG_LIKE);

    public PregnancyAppDBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // dbPath turns the plain file name into an absolute path under the app's file directory,
        // and the helper opens the file there.
        super(context, dbPath(name), factory, version);
    }

    private static String dbPath(String name) {
        File dir = new File(PregnancyAppDelegate.getFileDirectory(), "db");
        // The directory has to exist before SQLite can create the file in it; when it already
        // exists, mkdirs does nothing and its result is ignored.
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creation and upgrade both only run createTables, so an upgrade never alters or drops a
        // table; an existing table keeps its old columns, and createNewColumn is how a column gets
        // added.
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // A read-only handle cannot run CREATE, so the step is skipped there. onOpen also runs
        // right after onCreate, so on first creation the statements run twice, which IF NOT EXISTS
        // makes harmless.
        if (!db.isReadOnly()) {
            createTables(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        // pk is a plain INTEGER PRIMARY KEY; ensureProfile writes a single row with pk 1. gender
        // and relationship default to '' to match orEmpty.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile (pk INTEGER PRIMARY KEY, name TEXT, lastname TEXT, email TEXT,"
                + " gender TEXT DEFAULT '', relationship TEXT DEFAULT '', duedate INTEGER, previousduedate INTEGER,"
                + " units TEXT, lengthunits TEXT, showweek TEXT, location TEXT, pregnancyloss INTEGER DEFAULT 0,"
                + " push TEXT, photo BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS kickcounters (pk INTEGER PRIMARY KEY AUTOINCREMENT, start_time INTEGER,"
                + " duration INTEGER, kicks INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS kick_detail (pk INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER,"
                + " moment INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS contractions (pk INTEGER PRIMARY KEY AUTOINCREMENT, start_time INTEGER,"
                + " duration INTEGER, interval INTEGER)");
        // note and photo share one row per week, and saveWeekNotes and saveWeekPhoto each write
        // only their own column.
        db.execSQL("CREATE TABLE IF NOT EXISTS weeknotes (week INTEGER PRIMARY KEY, note TEXT, photo BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mybelly (month INTEGER PRIMARY KEY, photo BLOB)");
        // datemonth is the key, which is what lets addWeightToDB replace the weight for a date
        // that already has one.
        db.execSQL("CREATE TABLE IF NOT EXISTS weight (datemonth TEXT PRIMARY KEY, weightKG REAL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS doctorvisit (pk INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " profession TEXT, date TEXT, bloodlow INTEGER, bloodhigh INTEGER, heartrate INTEGER, weight REAL,"
                + " note TEXT, sync INTEGER)");
        // type 0: a question of the content list (pk = its content pk), type 1: the user's own.
        db.execSQL("CREATE TABLE IF NOT EXISTS questions (pk INTEGER, type INTEGER, category TEXT, question TEXT,"
                + " answer TEXT DEFAULT '', selected INTEGER, PRIMARY KEY (pk, type))");
        // custom 0: the ticks of a content item (pk = its content pk), custom 1: the user's own item.
        db.execSQL("CREATE TABLE IF NOT EXISTS shopping (pk INTEGER PRIMARY KEY, category TEXT, detail TEXT,"
                + " tobuy INTEGER, selected INTEGER, custom INTEGER)");
        // The title column holds the wish's category, which the birth plan queries filter on.
        db.execSQL("CREATE TABLE IF NOT EXISTS birthplan (pk INTEGER PRIMARY KEY, title TEXT, detail TEXT,"
                + " boolean INTEGER, custom INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS hospitalbag (pk INTEGER PRIMARY KEY, category TEXT, detail TEXT,"
                + " totake INTEGER, custom INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS todo (pk INTEGER PRIMARY KEY AUTOINCREMENT, day INTEGER, detail TEXT,"
                + " complete INTEGER, seq INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS babynames (pk INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, gender TEXT,"
                + " seq INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS phone (pk INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, profession TEXT,"
                + " number TEXT)");
        createDailyLikeTable(db, TABLE_DAILY_LIKE);
        createDailyLikeTable(db, TABLE_DAILY_STATIC_BLOG_LIKE);
    }

    /** Closes the file and opens it again, e.g. after a restore replaced it. */
    public void changeDB() {
        // Closing drops the open handle to the old file, and getWritableDatabase reopens the same
        // path, so onOpen then adds the tables a replaced file lacks.
        close();
        getWritableDatabase();
    }

    /**
     * rawQuery binds only strings, so every argument goes through String.valueOf: 5 becomes "5"
     * and -1 becomes "-1". SQLite applies numeric affinity when such a value is compared with an
     * INTEGER column.
     */
    private Cursor query(String sql, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            a[i] = String.valueOf(args[i]);
        }
        return getReadableDatabase().rawQuery(sql, a);
    }

    /**
     * Returns the first column of the first row as an int, or 0 when there is no row. It also
     * reads single values that are not counts, such as MAX(pk), a session id or the pregnancyloss
     * flag.
     */
    private int count(String sql, Object... args) {
        Cursor c = query(sql, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private int update(String table, ContentValues cv, String where, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            a[i] = String.valueOf(args[i]);
        }
        // A null where clause updates every row, which updateProfile relies on for the single
        // profile row.
        return getWritableDatabase().update(table, cv, where, a);
    }

    private int delete(String table, String where, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            a[i] = String.valueOf(args[i]);
        }
        // A null where clause deletes every row, as deleteAllContractions uses it.
        return getWritableDatabase().delete(table, where, a);
    }

    /** Updates the rows the where clause finds, or inserts cv when there is none. */
    private long upsert(String table, ContentValues cv, String where, Object... args) {
        // Returns either the number of rows updated or the new row id (-1 on failure), so callers
        // cannot tell which happened. Saving week 12's note twice inserts the first time, and the
        // second time only changes the note, leaving any photo as it was.
        int n = update(table, cv, where, args);
        return n > 0 ? n : getWritableDatabase().insert(table, null, cv);
    }

    /** The next key for a user's own item, from CUSTOM_KEY_BASE + 1 up. */
    private int nextCustomKey(String table) {
        // If the largest key is 100004, the next key is 100005; if the only rows are content rows
        // with keys up to 57, the next key is 100001.
        return Math.max(count("SELECT MAX(pk) FROM " + table), CUSTOM_KEY_BASE) + 1;
    }

    /** gender and relationship are read back with equals(""), so they are never stored as null. */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static long seconds(Date date) {
        // Integer division drops the milliseconds: 1500 ms becomes 1 s.
        return date.getTime() / 1000;
    }

    // ------------------------------------------------------------------ kick counter

    /** The session that is still running (duration -1), if any. */
    public Cursor getActiveKickSessionDetails() {
        // If more than one session has duration -1, the one with the highest pk is returned.
        return query("SELECT * FROM kickcounters WHERE duration = -1 ORDER BY pk DESC LIMIT 1");
    }

    /** Updates the session with the given id, or inserts a new one; returns its key, -1 on failure. */
    public int saveKickSessionData(KickDao kick) {
        ContentValues cv = new ContentValues();
        // The start time is text in the model and is parsed to a number here; text that is not a
        // number throws NumberFormatException.
        cv.put("start_time", Long.parseLong(kick.getStartTime()));
        cv.put("duration", kick.getDuration());
        cv.put("kicks", kick.getKicks());
        // An update happens only when the id is positive and its row still exists; a session whose
        // row was deleted in the meantime is stored again under a new key.
        if (kick.getId() > 0 && update(TABLE_KICK_SESSION, cv, "pk = ?", kick.getId()) > 0) {
            return kick.getId();
        }
        // The new row id is cast to int; -1 means the insert failed.
        return (int) getWritableDatabase().insert(TABLE_KICK_SESSION, null, cv);
    }

    /** Stores one kick of a session; returns its key, -1 on failure. */
    public int saveKickTodayData(KickTodayDao kick) {
        ContentValues cv = new ContentValues();
        cv.put("id", kick.getId());
        // Moment and elapsed time arrive as text and are stored as integers.
        cv.put("moment", Long.parseLong(kick.getKickMoment()));
        cv.put("time", Long.parseLong(kick.getElapsedTime()));
        return (int) getWritableDatabase().insert(TABLE_KICK_DETAIL, null, cv);
    }

    /** Every session, the latest first. */
    public Cursor getAllKickHistory() {
        // Sessions with the same start time are ordered by pk, the newest first.
        return query("SELECT * FROM kickcounters ORDER BY start_time DESC, pk DESC");
    }

    public Cursor getKickSession(int id) {
        return query("SELECT * FROM kickcounters WHERE pk = ?", id);
    }

    public Cursor getRecentlyAddedRecordFromKickTable() {
        return query("SELECT * FROM kickcounters ORDER BY pk DESC LIMIT 1");
    }

    /** The kicks of a session, the latest first. */
    public Cursor getAllKickTodayHistory(int id) {
        return query("SELECT * FROM kick_detail WHERE id = ? ORDER BY pk DESC", id);
    }

    public int getKickTodayHistoryCount(int id) {
        return count("SELECT COUNT(*) FROM kick_detail WHERE id = ?", id);
    }

    /** The elapsed time of the latest kick of a session, in column "time". */
    public Cursor getKickDetails(int id) {
        return query("SELECT time FROM kick_detail WHERE id = ? ORDER BY pk DESC LIMIT 1", id);
    }

    /** Removes the kick recorded last; returns the number of rows removed. */
    public int removeLastKickRecorded() {
        // Takes the highest pk over all sessions and leaves the kicks column of kickcounters
        // unchanged, unlike removeKickToday.
        return delete(TABLE_KICK_DETAIL, "pk = (SELECT MAX(pk) FROM kick_detail)");
    }

    /** Removes a session with its kicks. */
    public void removeKickHistory(int id) {
        delete(TABLE_KICK_DETAIL, "id = ?", id);
        delete(TABLE_KICK_SESSION, "pk = ?", id);
    }

    /** Removes one kick and keeps its session's kick count equal to the kicks left. */
    public void removeKickToday(int pk) {
        // The session id must be read before the row is deleted, because it cannot be found
        // afterwards; count gives 0 when no kick has this pk.
        int session = count("SELECT id FROM kick_detail WHERE pk = ?", pk);
        delete(TABLE_KICK_DETAIL, "pk = ?", pk);
        // The count is taken again from the kicks that are left, so a session that had 5 kicks
        // ends with 4 after one is removed.
        getWritableDatabase().execSQL("UPDATE kickcounters SET kicks = (SELECT COUNT(*) FROM kick_detail WHERE id = ?)"
                + " WHERE pk = ?", new Object[]{session, session});
    }

    // ------------------------------------------------------------------ contractions
    // A contraction being timed has duration -1; every list and average below leaves it out.

    public Cursor getActiveContractionDetails() {
        return query("SELECT * FROM contractions WHERE duration = -1 ORDER BY pk DESC LIMIT 1");
    }

    /** Starts a contraction at the given epoch seconds; its interval runs from the previous start. */
    public void startContraction(String time) {
        long start = Long.parseLong(time);
        // The latest row by pk is used, whatever its duration, so a contraction that is still
        // running counts as the previous start.
        Cursor c = query("SELECT start_time FROM contractions ORDER BY pk DESC LIMIT 1");
        // A start at 1300 after a previous start at 1000 gets an interval of 300; the first
        // contraction ever gets 0.
        long interval = c.moveToFirst() ? start - c.getLong(0) : 0;
        c.close();
        ContentValues cv = new ContentValues();
        cv.put("start_time", start);
        cv.put("duration", -1);
        cv.put("interval", interval);
        getWritableDatabase().insert(TABLE_CONTRACTIONS, null, cv);
    }

    /** Ends the running contraction at the given epoch seconds. */
    public void stopContraction(String time) {
        // Every running row gets its duration from its own start: a start at 1300 stopped at 1360
        // gets 60.
        getWritableDatabase().execSQL("UPDATE contractions SET duration = ? - start_time WHERE duration = -1",
                new Object[]{Long.parseLong(time)});
    }

    /** 1 while a contraction is being timed, else 0. */
    public int contractionStarted() {
        return count("SELECT COUNT(*) FROM contractions WHERE duration = -1") > 0 ? 1 : 0;
    }

    public Cursor getContractionStartTime() {
        return query("SELECT start_time FROM contractions ORDER BY pk DESC LIMIT 1");
    }

    /** The finished contractions, the latest first. */
    public Cursor getAllContractionHistory() {
        return query("SELECT * FROM contractions WHERE duration >= 0 ORDER BY pk DESC");
    }

    public Cursor getLastContraction() {
        return query("SELECT * FROM contractions WHERE duration >= 0 ORDER BY pk DESC LIMIT 1");
    }

    public Cursor getContractionsCount() {
        return query("SELECT COUNT(*) AS count FROM contractions WHERE duration >= 0");
    }

    /** Duration and interval of the last finished contraction, or of the one before it. */
    public Cursor getLastContractionDuration(boolean isTwoLast) {
        // OFFSET 0 picks the last finished contraction, and OFFSET 1 the one before it; when there
        // are too few rows, the cursor is empty.
        return query("SELECT duration, interval FROM contractions WHERE duration >= 0 ORDER BY pk DESC LIMIT 1 OFFSET ?",
                isTwoLast ? 1 : 0);
    }

    private static int limitOf(int count) {
        // SQLite treats LIMIT -1 as no limit, so 3 averages the last three contractions, while 6
        // or more averages all of them; 0 gives LIMIT 0, no rows, and a NULL average.
        return count >= ALL_CONTRACTIONS ? -1 : count;
    }

    /** Rounded average duration of the last count contractions (all for ALL_CONTRACTIONS), column "duration". */
    public Cursor getAverageContractionDuration(int count) {
        // AVG of no rows is NULL, so the one result row then holds NULL. ROUND goes half away from
        // zero: durations 50 and 61 average 55.5, which becomes 56.
        return query("SELECT CAST(ROUND(AVG(duration)) AS INTEGER) AS duration FROM (SELECT duration FROM contractions"
                + " WHERE duration >= 0 ORDER BY pk DESC LIMIT ?)", limitOf(count));
    }

    /**
     * Rounded average interval of the last count contractions, column "interval". The first
     * contraction ever has no interval (0) and is left out.
     */
    public Cursor getAverageContractionInterval(int count) {
        // The interval > 0 filter applies after the limit, so the zero interval still takes up one
        // of the count places. With intervals 300, 240 and 0 and a count of 3, the result is the
        // average of 300 and 240, which is 270.
        return query("SELECT CAST(ROUND(AVG(interval)) AS INTEGER) AS interval FROM (SELECT interval FROM contractions"
                + " WHERE duration >= 0 ORDER BY pk DESC LIMIT ?) WHERE interval > 0", limitOf(count));
    }

    public void deleteAllContractions() {
        delete(TABLE_CONTRACTIONS, null);
    }

    public void deleteLastContraction() {
        // The highest pk may belong to a contraction that is still running, and that row is
        // removed as well.
        delete(TABLE_CONTRACTIONS, "pk = (SELECT MAX(pk) FROM contractions)");
    }

    public void removeContractionHistory(int pk) {
        delete(TABLE_CONTRACTIONS, "pk = ?", pk);
    }

    // ------------------------------------------------------------------ week notes and photos

    public Cursor getWeekNote(int week) {
        return query("SELECT * FROM weeknotes WHERE week = ?", week);
    }

    public Cursor getAllWeeklyNoteData() {
        return query("SELECT * FROM weeknotes ORDER BY week");
    }

    public Cursor getAllWeekNote() {
        return getAllWeeklyNoteData();
    }

    public long saveWeekNotes(int week, String note) {
        ContentValues cv = new ContentValues();
        cv.put("week", week);
        cv.put("note", note);
        // The week is in cv as well as in the where clause, so the insert branch writes a complete
        // row for a new week.
        return upsert(TABLE_WEEK_NOTES, cv, "week = ?", week);
    }

    public long saveWeekPhoto(int week, byte[] photo) {
        ContentValues cv = new ContentValues();
        cv.put("week", week);
        cv.put("photo", photo);
        return upsert(TABLE_WEEK_NOTES, cv, "week = ?", week);
    }

    public Cursor getMyBellyImageDetails() {
        return query("SELECT month, photo FROM mybelly ORDER BY month");
    }

    public long saveMonthPhoto(int month, byte[] photo) {
        ContentValues cv = new ContentValues();
        cv.put("month", month);
        cv.put("photo", photo);
        // The same update-or-insert by month as the week photos, one row per month.
        return upsert(TABLE_MY_BELLY, cv, "month = ?", month);
    }

    // ------------------------------------------------------------------ profile

    /** The profile has one row; this makes it when it is missing. */
    private void ensureProfile() {
        // The new row holds only pk 1; every other column is NULL or its default until a later
        // update fills it.
        if (count("SELECT COUNT(*) FROM profile") == 0) {
            ContentValues cv = new ContentValues();
            cv.put("pk", 1);
            getWritableDatabase().insert(TABLE_PROFILE, null, cv);
        }
    }

    private int updateProfile(ContentValues cv) {
        ensureProfile();
        // With a null where clause the update touches every row, and ensureProfile makes sure
        // there is at least one to touch.
        return update(TABLE_PROFILE, cv, null);
    }

    public Cursor getUserDetails() {
        // LIMIT 1 keeps the result to one row even if the table ever has more than one.
        return query("SELECT * FROM profile LIMIT 1");
    }

    /** Copies the signed-in user's fields into the profile. */
    public long saveUserInfo(ParseUser user) {
        ContentValues cv = new ContentValues();
        cv.put("name", user.getString("firstName"));
        cv.put("lastname", user.getString("lastName"));
        // The "accountEmail" field is preferred when it exists; otherwise the user's login email
        // is used.
        cv.put("email", user.has("accountEmail") ? user.getString("accountEmail") : user.getEmail());
        cv.put("gender", orEmpty(user.getString("babygender")));
        cv.put("relationship", orEmpty(user.getString("relationship")));
        // The due dates are written only when set, so a user without one keeps the due date
        // already stored; the other text fields are written even when null.
        if (user.getDate("duedate") != null) {
            cv.put("duedate", seconds(user.getDate("duedate")));
        }
        if (user.getDate("previousduedate") != null) {
            cv.put("previousduedate", seconds(user.getDate("previousduedate")));
        }
        cv.put("showweek", user.getString("showweek"));
        cv.put("location", user.getString("location"));
        return updateProfile(cv);
    }

    public long updateLocalDB(ParseUser user) {
        return saveUserInfo(user);
    }

    public long updateUserDueDate(Date date) {
        ContentValues cv = new ContentValues();
        cv.put("duedate", seconds(date));
        return updateProfile(cv);
    }

    /** Column "duedate" when a due date is kept; no row otherwise. */
    public Cursor getUserDueDate() {
        // Both NULL and 0 fail the > 0 test, so a profile without a due date returns an empty
        // cursor rather than a row holding 0.
        return query("SELECT duedate FROM profile WHERE duedate > 0");
    }

    public int setPreviousDueDate(Date date) {
        ContentValues cv = new ContentValues();
        cv.put("previousduedate", seconds(date));
        return updateProfile(cv);
    }

    public Cursor getBirthDate() {
        return query("SELECT previousduedate FROM profile");
    }

    public Cursor getUsername() {
        return query("SELECT name FROM profile");
    }

    public Cursor isSingleParenting() {
        return query("SELECT relationship FROM profile");
    }

    public Cursor isTwins() {
        return query("SELECT gender FROM profile");
    }

    public long updateMyAccountDetails(User user) {
        ContentValues cv = new ContentValues();
        cv.put("name", user.getmFirstName());
        cv.put("lastname", user.getmLastName());
        cv.put("relationship", orEmpty(user.getmRelationWithBaby()));
        // Location is written only when it is non-null; the names are always written, even when
        // null.
        if (user.getmLocation() != null) {
            cv.put("location", user.getmLocation());
        }
        return updateProfile(cv);
    }

    public long updatePregnancyDueDateDetails(User user) {
        ContentValues cv = new ContentValues();
        cv.put("gender", orEmpty(user.getmGender()));
        cv.put("showweek", user.getmShowWeek());
        return updateProfile(cv);
    }

    /** Saves the whole local profile of a user who is not signed in. */
    public void saveUserProfile(User user) {
        ContentValues cv = new ContentValues();
        cv.put("name", user.getmFirstName());
        cv.put("lastname", user.getmLastName());
        cv.put("gender", orEmpty(user.getmGender()));
        cv.put("relationship", orEmpty(user.getmRelationWithBaby()));
        if (user.getmDueDate() != null) {
            // The due date from User is stored as the number it holds, without going through
            // seconds(); previousduedate is always written, even when null.
            cv.put("duedate", user.getmDueDate().longValue());
        }
        cv.put("previousduedate", user.getmPrevDueDate());
        // Units are turned into the stored forms before writing, so "KG" is stored as "metric".
        cv.put("units", toStoredWeightUnit(user.getmWeightUnits()));
        cv.put("lengthunits", toStoredLengthUnit(user.getmLenghtUnits()));
        cv.put("showweek", user.getmShowWeek());
        cv.put("location", user.getmLocation());
        updateProfile(cv);
    }

    public void savePregnancyLoss(User user) {
        ContentValues cv = new ContentValues();
        cv.put("pregnancyloss", user.getmPregnancyLoss());
        updateProfile(cv);
    }

    public boolean getPregnancyLoss() {
        // count returns the column's value here, so the result is true only when the flag is
        // exactly 1; with no profile row it is 0, which gives false.
        return count("SELECT pregnancyloss FROM profile") == 1;
    }

    public void savePushValue(int value) {
        ContentValues cv = new ContentValues();
        // The value is stored as text and getPushValue returns it as text; getPushValue returns
        // null when there is no profile row.
        cv.put("push", String.valueOf(value));
        updateProfile(cv);
    }

    public String getPushValue() {
        return string("SELECT push FROM profile");
    }

    private String string(String sql) {
        Cursor c = query(sql);
        try {
            // Returns the first column of the first row, or null when there is no row.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Stored as "metric", "us" or "st", the forms the profile column is read in. */
    private static String toStoredWeightUnit(String unit) {
        if (unit == null || unit.length() == 0) {
            return null;
        }
        // Both the preference form and the stored form are accepted, so "KG" and "metric" both map
        // to "metric", "lb" and "us" both map to "us", and any other non-empty value, such as
        // "ST", maps to "st".
        if (unit.equalsIgnoreCase("kg") || unit.equalsIgnoreCase("metric")) {
            return "metric";
        }
        return unit.equalsIgnoreCase("lb") || unit.equalsIgnoreCase("us") ? "us" : "st";
    }

    private static String toStoredLengthUnit(String unit) {
        // Only the case changes, so "CM" is stored as "cm" and "IN" as "in".
        return unit == null || unit.length() == 0 ? null : unit.toLowerCase();
    }

    /** "KG", "LB" or "ST" as the preferences hold it; null when nothing is stored. */
    public String getWeightUnits() {
        String units = string("SELECT units FROM profile");
        if (units == null) {
            return null;
        }
        // The reverse of toStoredWeightUnit: "metric" gives "KG", "us" gives "LB", and any other
        // stored value gives "ST".
        return units.equalsIgnoreCase("metric") ? "KG" : units.equalsIgnoreCase("us") ? "LB" : "ST";
    }

    /** "CM" or "IN"; null when nothing is stored. */
    public String getLengthUnits() {
        String units = string("SELECT lengthunits FROM profile");
        // "cm" in any case gives "CM"; any other stored value gives "IN".
        return units == null ? null : units.equalsIgnoreCase("cm") ? "CM" : "IN";
    }

    /** An empty or null unit leaves that unit as it is. */
    public void updateProfileForUnits(String weightUnit, String lengthUnit) {
        ContentValues cv = new ContentValues();
        if (toStoredWeightUnit(weightUnit) != null) {
            cv.put("units", toStoredWeightUnit(weightUnit));
        }
        if (toStoredLengthUnit(lengthUnit) != null) {
            cv.put("lengthunits", toStoredLengthUnit(lengthUnit));
        }
        // When both units are empty, nothing is written, so no profile row is created either.
        if (cv.size() > 0) {
            updateProfile(cv);
        }
    }

    public int updateLengthUnits(String lengthUnits) {
        ContentValues cv = new ContentValues();
        // Unlike updateProfileForUnits, a null or empty unit is written as NULL here, and
        // getLengthUnits then returns null.
        cv.put("lengthunits", toStoredLengthUnit(lengthUnits));
        return updateProfile(cv);
    }

    public int updateWeightsUnits(String weightUnits) {
        ContentValues cv = new ContentValues();
        // A null or empty unit is written as NULL here, and getWeightUnits then returns null.
        cv.put("units", toStoredWeightUnit(weightUnits));
        return updateProfile(cv);
    }

    /** Rows updated; 0 when there is no profile row yet. */
    public int setProfilePicture(byte[] image) {
        ContentValues cv = new ContentValues();
        cv.put("photo", image);
        // Goes through update and not updateProfile, so when there is no profile row nothing is
        // created; insertProfilePicture creates the row first.
        return update(TABLE_PROFILE, cv, null);
    }

    public void insertProfilePicture(byte[] image) {
        ContentValues cv = new ContentValues();
        cv.put("photo", image);
        updateProfile(cv);
    }

    // ------------------------------------------------------------------ weight

    /** One weight per date ("yyyy-MM-dd"); a second one on the same date replaces the first. */
    public long addWeightToDB(Double weight, String date) {
        ContentValues cv = new ContentValues();
        cv.put("datemonth", date);
        cv.put("weightKG", weight);
        // datemonth is the primary key, so the insert with CONFLICT_REPLACE replaces an existing
        // row with the same date. It returns the new row id, or -1 on failure.
        return getWritableDatabase().insertWithOnConflict(TABLE_WEIGHT, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor getMyWeightCount(String minDate, String maxDate) {
        // substr keeps the first ten characters, so only the date part is compared; "yyyy-MM-dd"
        // text sorts in date order, and BETWEEN includes both ends.
        return query("SELECT COUNT(*) FROM weight WHERE substr(datemonth, 1, 10) BETWEEN ? AND ?", minDate, maxDate);
    }

    /** Weights between the dates, the latest first. */
    public Cursor getMyWeightDetails(String minDate, String maxDate) {
        return query("SELECT * FROM weight WHERE substr(datemonth, 1, 10) BETWEEN ? AND ? ORDER BY datemonth DESC",
                minDate, maxDate);
    }

    /** Weights between the dates, the oldest first. */
    public Cursor getMyWeightDetailsForGainArray(String minDate, String maxDate) {
        return query("SELECT * FROM weight WHERE substr(datemonth, 1, 10) BETWEEN ? AND ? ORDER BY datemonth ASC",
                minDate, maxDate);
    }

    public long deleteWeightRecord(String date) {
        return delete(TABLE_WEIGHT, "datemonth = ?", date);
    }

    public void compactDB() {
        // VACUUM rewrites the whole file to reclaim free space; SQLite refuses to run it inside an
        // open transaction.
        getWritableDatabase().execSQL("VACUUM");
    }

    // ------------------------------------------------------------------ appointments

    /**
     * Updates the appointment with the given key, or inserts a new one. The screens pass the date
     * as "yyyy-MM-dd_HH:mm"; it is stored in epoch seconds, as the list reads it.
     */
    public long addAppointmentToDB(MyAppointment appointment) {
        ContentValues cv = new ContentValues();
        cv.put("name", appointment.getName());
        cv.put("profession", appointment.getProfession());
        String date = appointment.getDate();
        try {
            // Parsing uses the device's default time zone; a value that does not parse is stored
            // as it was passed in.
            date = String.valueOf(seconds(new SimpleDateFormat("yyyy-MM-dd_HH:mm", Locale.US).parse(date)));
        } catch (ParseException e) {
            // already in seconds
        }
        cv.put("date", date);
        cv.put("bloodlow", appointment.getBloodLow());
        cv.put("bloodhigh", appointment.getBloodHigh());
        cv.put("heartrate", appointment.getHeartRate());
        cv.put("weight", appointment.getWeightKg());
        cv.put("note", appointment.getNote());
        cv.put("sync", appointment.getSync() ? 1 : 0);
        // An update happens only for a positive key whose row still exists; any other key makes a
        // new row, whose id is returned.
        if (appointment.getKey() > 0 && update(TABLE_APPOINTMENT, cv, "pk = ?", appointment.getKey()) > 0) {
            return appointment.getKey();
        }
        return getWritableDatabase().insert(TABLE_APPOINTMENT, null, cv);
    }

    /** The latest appointment first. */
    public Cursor getMyAppointmentDetails() {
        // The cast makes the sort numeric: descending, 1000 comes before 999, whereas as text
        // "999" would come first.
        return query("SELECT * FROM doctorvisit ORDER BY CAST(date AS REAL) DESC");
    }

    public long deleteAppointmentRecord(int key) {
        return delete(TABLE_APPOINTMENT, "pk = ?", key);
    }

    // ------------------------------------------------------------------ questions for the doctor

    /** Ticks or unticks a question of the content list, keeping its answer. */
    public long saveQuestionData(Question question) {
        ContentValues cv = new ContentValues();
        cv.put("pk", question.getKey());
        cv.put("type", 0);
        cv.put("category", question.getCategory());
        cv.put("question", question.getQuestionText());
        cv.put("selected", question.getSelected());
        // answer is not in cv, so an update keeps the answer already saved, and an insert starts
        // it at ''.
        return upsert(TABLE_QUESTIONS, cv, "pk = ? AND type = 0", question.getKey());
    }

    /** Adds the user's own question, ticked. */
    public long saveNewQuestionData(Question question) {
        ContentValues cv = new ContentValues();
        // The new key is one above the largest key among the user's own questions only, for
        // example 3 after 1 and 2. It can equal a content question's key, because the (pk, type)
        // primary key keeps the two apart.
        cv.put("pk", count("SELECT MAX(pk) FROM questions WHERE type = 1") + 1);
        cv.put("type", 1);
        cv.put("category", question.getCategory());
        cv.put("question", question.getQuestionText());
        cv.put("answer", question.getAnswerText() == null ? "" : question.getAnswerText());
        cv.put("selected", 1);
        return getWritableDatabase().insert(TABLE_QUESTIONS, null, cv);
    }

    public long deleteQuestion(int key, int type) {
        return delete(TABLE_QUESTIONS, "pk = ? AND type = ?", key, type);
    }

    public long saveAnswerData(int key, int type, String answer) {
        ContentValues cv = new ContentValues();
        cv.put("answer", answer);
        // This is an update only; if the question has no row yet, 0 rows change and the answer is
        // not stored.
        return update(TABLE_QUESTIONS, cv, "pk = ? AND type = ?", key, type);
    }

    /** The stored state of the content questions (type 0). */
    public Cursor getContentQuestionStates() {
        return query("SELECT pk, answer, selected FROM questions WHERE type = 0");
    }

    /** The ticked content questions and the user's own ones, in that order. */
    public Cursor getMyQuestionDetails() {
        return query("SELECT * FROM questions WHERE selected = 1 ORDER BY type, pk");
    }

    // ------------------------------------------------------------------ shopping list

    public Cursor getAllDynamicShoppingDetails(String category) {
        return query("SELECT * FROM shopping WHERE custom = 0 AND category = ?", category);
    }

    public Cursor getAllUserShoppingDetails(String category) {
        return query("SELECT * FROM shopping WHERE custom = 1 AND category = ?", category);
    }

    /** Stores the to-buy and got-it ticks of a content item or of the user's own item. */
    public long saveShoppingData(Shopping shopping) {
        ContentValues cv = new ContentValues();
        cv.put("tobuy", shopping.getToBuy());
        cv.put("selected", shopping.getGotIt());
        // For an own item, only the two ticks are updated. A content item gets its whole row
        // written with custom 0, replacing any earlier row with that key.
        if (shopping.getCustomRecord() == 1) {
            return update(TABLE_SHOPPING, cv, "pk = ?", shopping.getKey());
        }
        cv.put("pk", shopping.getKey());
        cv.put("category", shopping.getCategory());
        cv.put("detail", shopping.getDetails());
        cv.put("custom", 0);
        return getWritableDatabase().insertWithOnConflict(TABLE_SHOPPING, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Adds the user's own item. */
    public long addItemToShoppingData(Shopping shopping) {
        ContentValues cv = new ContentValues();
        cv.put("pk", nextCustomKey(TABLE_SHOPPING));
        cv.put("category", shopping.getCategory());
        cv.put("detail", shopping.getDetails());
        cv.put("tobuy", shopping.getToBuy());
        cv.put("selected", shopping.getGotIt());
        cv.put("custom", 1);
        return getWritableDatabase().insert(TABLE_SHOPPING, null, cv);
    }

    /** The number of items to buy in a category. */
    public Cursor getCountForCategory(String category) {
        // Items to buy are counted whether they come from the content list or are the user's own.
        return query("SELECT COUNT(*) FROM shopping WHERE category = ? AND tobuy = 1", category);
    }

    public long deleteItem(int key) {
        return delete(TABLE_SHOPPING, "pk = ?", key);
    }

    // ------------------------------------------------------------------ birth plan
    // A content wish has a row only while it is ticked; the user's own wishes keep theirs.

    public Cursor getAllDynamicBirthPlanDetails(String category) {
        return query("SELECT * FROM birthplan WHERE custom = 0 AND title = ?", category);
    }

    public Cursor getAllUserBirthPlanDetails(String category) {
        return query("SELECT * FROM birthplan WHERE custom = 1 AND title = ?", category);
    }

    public Cursor getAllSelectedUserBirthPlanDetails(String category) {
        return query("SELECT * FROM birthplan WHERE custom = 1 AND boolean = 1 AND title = ?", category);
    }

    public long saveBirthPlanData(BirthPlan birthPlan) {
        // An own wish only has its tick updated. A content wish that is unticked has its row
        // deleted, and one that is ticked gets its row written again, so the content query only
        // returns ticked content wishes.
        if (birthPlan.getCustomRecord() == 1) {
            ContentValues cv = new ContentValues();
            cv.put("boolean", birthPlan.getSelected());
            return update(TABLE_BIRTH_PLAN, cv, "pk = ?", birthPlan.getPrimaryKey());
        }
        if (birthPlan.getSelected() != 1) {
            return delete(TABLE_BIRTH_PLAN, "pk = ? AND custom = 0", birthPlan.getPrimaryKey());
        }
        ContentValues cv = new ContentValues();
        cv.put("pk", birthPlan.getPrimaryKey());
        cv.put("title", birthPlan.getTitle());
        cv.put("detail", birthPlan.getDetails());
        cv.put("boolean", 1);
        cv.put("custom", 0);
        return getWritableDatabase().insertWithOnConflict(TABLE_BIRTH_PLAN, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Adds the user's own wish under its English category key. */
    public long addBirthPlanWishData(BirthPlan birthPlan) {
        ContentValues cv = new ContentValues();
        cv.put("pk", nextCustomKey(TABLE_BIRTH_PLAN));
        cv.put("title", birthPlan.getTitle());
        cv.put("detail", birthPlan.getDetails());
        cv.put("boolean", birthPlan.getSelected());
        cv.put("custom", 1);
        return getWritableDatabase().insert(TABLE_BIRTH_PLAN, null, cv);
    }

    public long deleteWish(int key) {
        return delete(TABLE_BIRTH_PLAN, "pk = ?", key);
    }

    /** Removes the user's own wish (edit true) or unticks a content wish. */
    public void deleteBirthPlanWish(int key, boolean edit) {
        // edit true matches custom 1, the user's own wish; edit false matches custom 0, a content
        // wish.
        delete(TABLE_BIRTH_PLAN, "pk = ? AND custom = ?", key, edit ? 1 : 0);
    }

    /** The number of ticked wishes. */
    public Cursor getCountForWishList() {
        // Ticked wishes are counted across all categories, whether content wishes or the user's
        // own.
        return query("SELECT COUNT(*) FROM birthplan WHERE boolean = 1");
    }

    public Cursor getCountForBirthPlan(String category) {
        return query("SELECT COUNT(*) FROM birthplan WHERE boolean = 1 AND title = ?", category);
    }

    public Cursor getCountForBirthPlanForRo(String category) {
        return getCountForBirthPlan(category);
    }

    // ------------------------------------------------------------------ hospital bag

    public Cursor getAllDynamicHospitalBagDetails(String category) {
        return query("SELECT * FROM hospitalbag WHERE custom = 0 AND category = ?", category);
    }

    public Cursor getAllUserHospitalBagDetails(String category) {
        return query("SELECT * FROM hospitalbag WHERE custom = 1 AND category = ?", category);
    }

    public long saveHospitalBagData(HospitalBag hospitalBag) {
        ContentValues cv = new ContentValues();
        cv.put("totake", hospitalBag.getToTake());
        if (hospitalBag.getCustomRecord() == 1) {
            return update(TABLE_HOSPITAL_BAG, cv, "pk = ?", hospitalBag.getPrimaryKey());
        }
        cv.put("pk", hospitalBag.getPrimaryKey());
        cv.put("category", hospitalBag.getCategory());
        cv.put("detail", hospitalBag.getDetail());
        cv.put("custom", 0);
        // Apart from the tick, a content item's row is written again with custom 0, replacing any
        // earlier row under that key.
        return getWritableDatabase().insertWithOnConflict(TABLE_HOSPITAL_BAG, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long addItemTohospitalBagData(HospitalBag hospitalBag) {
        ContentValues cv = new ContentValues();
        cv.put("pk", nextCustomKey(TABLE_HOSPITAL_BAG));
        cv.put("category", hospitalBag.getCategory());
        cv.put("detail", hospitalBag.getDetail());
        cv.put("totake", hospitalBag.getToTake());
        cv.put("custom", 1);
        return getWritableDatabase().insert(TABLE_HOSPITAL_BAG, null, cv);
    }

    public long deleteHospitalBagItem(int key) {
        return delete(TABLE_HOSPITAL_BAG, "pk = ?", key);
    }

    /** The number of items to take in a category. */
    public Cursor getCountForHospitalBag(String category) {
        return query("SELECT COUNT(*) FROM hospitalbag WHERE category = ? AND totake = 1", category);
    }

    public Cursor getCountForHospitalBagForRo(String category) {
        return getCountForHospitalBag(category);
    }

    // ------------------------------------------------------------------ to-do list

    public long saveNewToDo(ToDo toDo) {
        ContentValues cv = new ContentValues();
        cv.put("day", toDo.getDay());
        cv.put("detail", toDo.getDetail());
        cv.put("complete", toDo.getCompleted());
        cv.put("seq", toDo.getSequence());
        return getWritableDatabase().insert(TABLE_TODO, null, cv);
    }

    /** Removes the item by its key, or the daily action of its day when it has no key. */
    public void deleteFromToDo(ToDo toDo) {
        // Without a positive key, every row of that day is removed.
        if (toDo.getKey() > 0) {
            delete(TABLE_TODO, "pk = ?", toDo.getKey());
        } else {
            delete(TABLE_TODO, "day = ?", toDo.getDay());
        }
    }

    public Cursor getMyToDoDetails() {
        // Items with the same seq keep the order in which they were added, by pk.
        return query("SELECT * FROM todo ORDER BY seq, pk");
    }

    public long saveToDoData(ToDo toDo) {
        ContentValues cv = new ContentValues();
        cv.put("detail", toDo.getDetail());
        cv.put("complete", toDo.getCompleted());
        cv.put("seq", toDo.getSequence());
        // The day is left as it is; only the detail, the completion and the place in the list
        // change.
        return update(TABLE_TODO, cv, "pk = ?", toDo.getKey());
    }

    public long deleteToDoWithKey(int key) {
        return delete(TABLE_TODO, "pk = ?", key);
    }

    public void saveSeqToDoData(int seq, int key) {
        ContentValues cv = new ContentValues();
        cv.put("seq", seq);
        update(TABLE_TODO, cv, "pk = ?", key);
    }

    /** The days (column 0) whose daily action is on the to-do list. */
    public Cursor getAllDailyAddedActions() {
        return query("SELECT day FROM todo WHERE day BETWEEN 1 AND 294");
    }

    /** A row when the day's daily action is on the to-do list. */
    public Cursor getRecordForDay(int day) {
        return query("SELECT pk FROM todo WHERE day = ?", day);
    }

    // ------------------------------------------------------------------ names and phone numbers

    public void updateFavoriteNameSeq(ContentValues values, String gender, String name) {
        // Every row whose gender and name match exactly is updated with the given values.
        update(TABLE_BABY_NAMES, values, "gender = ? AND name = ?", gender, name);
    }

    /** Updates the number with the given key, or adds it; returns its key. */
    public int addPhoneNumber(String key, String name, String profession, String number) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("profession", profession);
        cv.put("number", number);
        // Only an all-digit key is tried as an update, so null, "" or "abc" always insert. A digit
        // key whose row is missing also inserts, under a new key.
        if (key != null && key.matches("\\d+") && update(TABLE_PHONE, cv, "pk = ?", key) > 0) {
            return Integer.parseInt(key);
        }
        // The new row id is cast to int; -1 means the insert failed.
        return (int) getWritableDatabase().insert(TABLE_PHONE, null, cv);
    }

    // ------------------------------------------------------------------ likes of the daily articles

    private static void createDailyLikeTable(SQLiteDatabase db, String table) {
        // day is the primary key, so each table holds at most one likes row per day.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (day INTEGER PRIMARY KEY, likes INTEGER)");
    }

    public void createDailyLikeTable() {
        // Creates the same table that createTables already creates on every open; running it again
        // has no effect.
        createDailyLikeTable(getWritableDatabase(), TABLE_DAILY_LIKE);
    }

    public void createDailyStaticBlogLikeTable() {
        createDailyLikeTable(getWritableDatabase(), TABLE_DAILY_STATIC_BLOG_LIKE);
    }

    private long saveLike(String table, DailyArticle article) {
        ContentValues cv = new ContentValues();
        cv.put("day", article.getDay());
        cv.put("likes", article.getDailyLike());
        // With CONFLICT_REPLACE, saving a day that already has a row replaces that row's likes
        // value.
        return getWritableDatabase().insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long manageDailyArticle(DailyArticle article) {
        return saveLike(TABLE_DAILY_LIKE, article);
    }

    public long deleteDailyArticle(DailyArticle article) {
        return delete(TABLE_DAILY_LIKE, "day = ?", article.getDay());
    }

    public long manageDailyStaticBlogArticle(DailyArticle article) {
        return saveLike(TABLE_DAILY_STATIC_BLOG_LIKE, article);
    }

    public long deleteDailyStaticBlogArticle(DailyArticle article) {
        return delete(TABLE_DAILY_STATIC_BLOG_LIKE, "day = ?", article.getDay());
    }

    public Cursor getDailyLikeArticle(int day) {
        return query("SELECT * FROM dailylike WHERE day = ?", day);
    }

    public Cursor getDailyStaicBlogLikeArticle(int day) {
        return query("SELECT * FROM dailystaticbloglike WHERE day = ?", day);
    }

    // ------------------------------------------------------------------ schema helpers
    // Table and column names cannot be bound as parameters, so only the tables above and plain
    // identifiers are let through.

    /** One row per row of a table of this database; null for another name. */
    public Cursor wheatherToShowDisclaimer(String table) {
        // The name is checked against TABLES before it is joined into the SQL; the cursor then has
        // as many rows as the table.
        return TABLES.contains(table) ? query("SELECT 1 FROM " + table) : null;
    }

    /** Adds a column when it is missing; the cursor holds one row when the column exists. */
    public Cursor createNewColumn(String table, String column, String type) {
        // The column must be a plain identifier and the type only letters and spaces: "INTEGER"
        // and "TEXT" pass, but "INTEGER DEFAULT 0" is refused because of the digit.
        if (!TABLES.contains(table) || !column.matches("[A-Za-z_][A-Za-z0-9_]*") || !type.matches("[A-Za-z ]+")) {
            return null;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (!hasColumn(db, table, column)) {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        }
        MatrixCursor result = new MatrixCursor(new String[]{"name"});
        // The column is looked up again after the ALTER, so an empty cursor means the column is
        // still missing.
        if (hasColumn(db, table, column)) {
            result.addRow(new Object[]{column});
        }
        return result;
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        // table_info returns one row per column, with the column's name in "name". The names are
        // compared ignoring case, because SQLite treats column names that way.
        Cursor c = db.rawQuery("PRAGMA table_info(" + DatabaseUtils.sqlEscapeString(table) + ")", null);
        try {
            while (c.moveToNext()) {
                if (column.equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            c.close();
        }
    }
}
