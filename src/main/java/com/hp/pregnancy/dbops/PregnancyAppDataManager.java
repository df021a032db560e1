/*
 * Sits between the screens and two stores: a cursor-based SQLite helper (dbManager) and the Room
 * database reached through PregnancyAppDelegate. Read methods turn cursor rows into model objects,
 * some mixing Room catalog rows with per-user rows, sorting them, or deriving weight changes,
 * monthly gains and appointment bell flags. Most write methods set the "db_changed" preference to
 * true and then delegate, turning a -1 result into false. getSingleInstance must run before any
 * other member, because it creates dbManager and loads mAppPrefs, which every method reads through
 * static fields. setProfileInfoFromDb copies the stored profile into preferences.
 */
package com.hp.pregnancy.dbops;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dao.ContractionDao;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dao.KickTodayDao;
import com.hp.pregnancy.model.DailyArticle;
import com.hp.pregnancy.model.FavortieBabyName;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.model.MyBellyImage;
import com.hp.pregnancy.model.MyWeight;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.model.WeekNote;
import com.hp.pregnancy.room_database.entity.BirthPlan;
import com.hp.pregnancy.room_database.entity.Daily;
import com.hp.pregnancy.room_database.entity.HospitalBag;
import com.hp.pregnancy.room_database.entity.Shopping;
import com.hp.pregnancy.room_database.entity.Week;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.parse.ParseUser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PregnancyAppDataManager implements DBConstants {

    /**
     * Replaced by every getSingleInstance call, so it holds the last caller's context.
     * getAllBirthPlanDetails takes its own context parameter, which hides this field inside that
     * method.
     */
    private static Context mContext;
    /**
     * Stays null until the first getSingleInstance call and is fetched again on every later call.
     * Write methods use it to raise the "db_changed" flag before delegating to dbManager.
     */
    private static PreferencesManager mAppPrefs;

    /**
     * volatile so that the double-checked locking in getSingleInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile PregnancyAppDataManager singleInstance;
    /**
     * Created once, in the same locked block as singleInstance, with the first caller's context,
     * the file name "hppregnancy_v3.0.db" and version 20; later contexts do not rebuild it.
     */
    private static volatile PregnancyAppDBManager dbManager;

    /*
     *  If single instance is required in activity use the method as
     *  <br> PregnancyAppDataManager.getSingleInstance(context);
     *  </br>
     */
    public static PregnancyAppDataManager getSingleInstance(Context con) {

        // Runs on every call, before the null check, so mAppPrefs is set even when the instance
        // already exists.
        mAppPrefs = PreferencesManager.getInstance();

        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance and a second
        // dbManager.
        if (singleInstance == null) {
            synchronized (PregnancyAppDataManager.class) {
                if (singleInstance == null) {
                    singleInstance = new PregnancyAppDataManager();
                    dbManager = new PregnancyAppDBManager(con, "hppregnancy_v3.0.db", null, 20);
                }
            }
        }
        // The context is stored after the locked block on every call, so mContext changes even
        // when no new instance is made.
        mContext = con;
        return singleInstance;

    }

    /**
     * Returns null until getSingleInstance has run at least once.
     */
    public static PregnancyAppDBManager getDBManager() {

        return dbManager;

    }

    public void changeDBWithLocale()
    {
        dbManager.changeDB();
    }
    /**
     * <br>Restores the kick counter state from an active session stored in the db.</br>
     */

    public void recoverKickCounterIfStarted() {
        // Does nothing when the cursor is null or has no row. In that case the three kick
        // preferences keep their previous values.
        Cursor c = dbManager.getActiveKickSessionDetails();
        if (c != null) {
            if (c.moveToFirst()) {
                // The column holds seconds and the preference holds milliseconds, so 1500000000
                // becomes 1500000000000. getAllKickSessionHistory returns the same column without
                // this scaling.
                long start_time = c.getLong(c.getColumnIndex("start_time")) * 1000;
                int kicks = c.getInt(c.getColumnIndex("kicks"));

                System.out.println("Start Time - " + start_time + " Kicks - " + kicks);

                mAppPrefs.putBoolean("is_kick_counter_started", true);
                mAppPrefs.putInt("kick_counter", kicks);
                mAppPrefs.putLong("kickSessionStartTime", start_time);
            }
            c.close();
        }
    }

    /**
     * Reads the active contraction's start, interval and duration, but only prints them; unlike
     * recoverKickCounterIfStarted it writes no preference.
     */
    public void recoverContractionIfStarted() {
        Cursor c = dbManager.getActiveContractionDetails();
        if (c != null) {
            if (c.moveToFirst()) {
                long start_time = c.getLong(c.getColumnIndex("start_time")) * 1000;
                int interval = c.getInt(c.getColumnIndex("interval"));
                int duration = c.getInt(c.getColumnIndex("duration"));

                System.out.println("Start Time - " + start_time + " Duration - " + duration + " Interval - " + interval);

            }
            c.close();
        }
    }

    public void setProfileInfoFromDb() {
        Cursor c = dbManager.getUserDetails();
        if (c != null) {
            if (c.moveToFirst()) {
                // Seconds are scaled to milliseconds and stored as a decimal string. A stored 0 is
                // saved as an empty string, not "0".
                long dd = c.getLong(c.getColumnIndex("duedate")) * 1000;
                if (dd != 0)
                    mAppPrefs.putString("DueDate", dd + "");
                else
                    mAppPrefs.putString("DueDate", "");

                // Reads back through PregnancyAppUtils.getDueDate right after the write above. It
                // only ever sets "Yes"; an empty due date leaves any earlier "isDueDate" value in
                // place.
                if (PregnancyAppUtils.getDueDate().length() > 0) {
                    mAppPrefs.putString("isDueDate", "Yes");
                }
                String gn = c.getString(c.getColumnIndex("gender"));
                LogUtils.e("gender", gn);

                // An empty gender column is stored as "Unknown"; any other text is copied as is.
                if (gn.equals(""))
                    mAppPrefs.putString("Gender of baby", "Unknown");
                else
                    mAppPrefs.putString("Gender of baby", gn);

                String relationBaby = c.getString(c.getColumnIndex("relationship"));
                // An empty relationship is stored as "Mother". Both branches use the encrypted
                // put, so readers must use the matching encrypted getter.
                if (relationBaby.equals(""))
                    mAppPrefs.putEncryptedString("Relation with baby", "Mother");
                else
                    mAppPrefs.putEncryptedString("Relation with baby", relationBaby);

                // Maps the units column to a weight unit: "metric" gives KG and "us" gives LB,
                // both ignoring case. Any other non-null text, such as "imperial", gives ST. A
                // null column gives KG.
                if (c.getString(c.getColumnIndex("units")) != null) {
                    if (c.getString(c.getColumnIndex("units")).equalsIgnoreCase("metric")) {
                        mAppPrefs.putString("Weight_Unit", "KG");
                    } else if (c.getString(c.getColumnIndex("units")).equalsIgnoreCase("us")) {
                        mAppPrefs.putString("Weight_Unit", "LB");
                    } else {
                        mAppPrefs.putString("Weight_Unit", "ST");
                    }
                }
                else {
                    mAppPrefs.putString("Weight_Unit", "KG");
                }

                // Only "cm" (ignoring case) gives CM. Every other value, null included, gives IN.
                if (c.getString(c.getColumnIndex("lengthunits")) != null) {
                    if (c.getString(c.getColumnIndex("lengthunits")).equalsIgnoreCase("cm")) {
                        mAppPrefs.putString("Lenght_Unit", "CM");
                    } else {
                        mAppPrefs.putString("Lenght_Unit", "IN");
                    }
                }
                else {
                    mAppPrefs.putString("Lenght_Unit", "IN");
                }

                String showWeek = "";
                ParseUser currentUSer = ParseUser.getCurrentUser();
                // A showweek value on the current Parse user takes priority over the local column.
                // The column is used only when there is no logged-in user or the user lacks that
                // key.
                if (currentUSer != null && currentUSer.has("showweek")) {
                    showWeek = currentUSer.getString("showweek");
                } else {
                    showWeek = c.getString(c.getColumnIndex("showweek"));
                }

                // An empty string or "Completed" (ignoring case) gives Completed. Null or any
                // other text, such as "current", gives Current.
                if (showWeek != null && (showWeek.length() == 0 || showWeek.equalsIgnoreCase("Completed"))) {
                    mAppPrefs.putString("Show week", "Completed");
                } else {
                    mAppPrefs.putString("Show week", "Current");
                }

                c.close();
            }

        }
    }


    /**
     * Loads every Room week row and picks by list position, so week 1 is index 0 and week 42 is
     * index 41. This only works if the DAO returns the weeks in week order. Week numbers outside 1
     * to 42 return null.
     */
    public Week getWeekData(int weekNo) {
        ArrayList<Week> weekDetails = new ArrayList<Week>(PregnancyAppDelegate.getInstance().getRoomDB().weekDao().getAllWeekData());
        Week currentWeek = null;
        if (weekNo > 0 && weekNo <= 42 && weekDetails != null) {
            currentWeek=weekDetails.get(weekNo - 1);

        }
        return currentWeek;
    }

    /**
     * Delegates without setting the "db_changed" flag.
     */
    public void savePushValueToDB(int value)
    {
        dbManager.savePushValue(value);
    }


    /**
     * Builds a WeekNote from the first row only. Returns null when the cursor is null or empty.
     */
    public WeekNote getWeekNote(int weekNo) {
        Cursor cursor = dbManager.getWeekNote(weekNo);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    return new WeekNote(cursor.getInt(cursor.getColumnIndex("week")),
                            cursor.getString(cursor.getColumnIndex("note")),
                            cursor.getBlob(cursor.getColumnIndex("photo")));
                }
            }
            cursor.close();
        }
        return null;
    }

    public Daily getDayData(int dayNo) {
        Daily currentDay = null;
        // Only days 1 to 294 are looked up in Room; any other day leaves currentDay null, and null
        // is returned.
        if (dayNo > 0 && dayNo <= 294) {
            currentDay = PregnancyAppDelegate.getInstance().getRoomDB().dailyDao().getDailyDetailsForDay(dayNo);
        }

        // Any row from getRecordForDay for this day sets isToDoPresent to 1, and no row sets it to
        // 0. The flag is set only when a Room entry was found.
        Cursor cs = dbManager.getRecordForDay(dayNo);
        if (currentDay != null && cs != null) {
            if (cs.moveToFirst()) {
                currentDay.setIsToDoPresent(1);
            } else {
                currentDay.setIsToDoPresent(0);
            }
            cs.close();
        }
        return currentDay;

    }


    public boolean saveWeekNotes(int weekNo, String note) {
        // The flag is raised before the write, so it stays true even when saveWeekNotes returns -1
        // and this method returns false.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveWeekNotes(weekNo, note) != -1 ? true : false;
    }

    public boolean saveWeekPhoto(int weekNo, byte[] photo) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveWeekPhoto(weekNo, photo) != -1 ? true : false;
    }


    /**
     * Same pattern: mark the database changed, then treat a -1 from saveUserInfo as failure.
     */
    public boolean saveCurrentUser(ParseUser currentUser) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveUserInfo(currentUser) != -1 ? true : false;
    }


    /**
     * Always returns a User, even with no row; its fields are then left at the constructor's
     * defaults. setmUnits receives the lengthunits column, not the weight units column.
     */
    public User getCurrentUserDetails() {
        Cursor details = dbManager.getUserDetails();
        User currentUser = new User();
        if (details != null) {
            if (details.moveToFirst()) {
                currentUser.setmFirstName(details.getString(details.getColumnIndex("name")));
                currentUser.setmLastName(details.getString(details.getColumnIndex("lastname")));
                currentUser.setmGender(details.getString(details.getColumnIndex("gender")));
                currentUser.setmRelationWithBaby(details.getString(details.getColumnIndex("relationship")));
                // The due date is read as a raw double in the column's own unit; unlike
                // setProfileInfoFromDb it is not multiplied by 1000.
                currentUser.setmDueDate(details.getDouble(details.getColumnIndex("duedate")));
                currentUser.setmUnits(details.getString(details.getColumnIndex("lengthunits")));
            }
            details.close();
        }
        return currentUser;
    }

    public Boolean updateLocalDB(ParseUser user) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.updateLocalDB(user) != -1 ? true : false;
    }

    public Boolean updateUserDueDate(Date mDate) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.updateUserDueDate(mDate) != -1 ? true : false;
    }

    /**
     * One WeekNote per cursor row, in the order the query returns them. The list is empty when the
     * cursor is null or has no rows.
     */
    public ArrayList<WeekNote> getWeeklyNoteData() {
        ArrayList<WeekNote> weeklyNoteDetails = new ArrayList<WeekNote>(0);
        WeekNote weekNote;
        Cursor weeklyDetails = dbManager.getAllWeeklyNoteData();
        if (weeklyDetails != null) {
            if (weeklyDetails.moveToFirst()) {
                do {
                    weekNote = new WeekNote(weeklyDetails.getInt(weeklyDetails.getColumnIndex("week")),
                            weeklyDetails.getString(weeklyDetails.getColumnIndex("note")),
                            weeklyDetails.getBlob(weeklyDetails.getColumnIndex("photo")));
                    weeklyNoteDetails.add(weekNote);
                }
                while (weeklyDetails.moveToNext());
            }
            weeklyDetails.close();
        }
        return weeklyNoteDetails;

    }

    public ArrayList<MyBellyImage> fetchLocalBellyImages() {
        ArrayList<MyBellyImage> bellyImagesLocal = new ArrayList<MyBellyImage>(0);
        MyBellyImage bellyImage;
        Cursor bellyImageCursor = dbManager.getMyBellyImageDetails();
        if (bellyImageCursor != null) {

            try {
                if (bellyImageCursor.getCount() > 0) {
                    if (bellyImageCursor.moveToFirst()) {
                        do {

                            // Rows are skipped when the cursor has a single column or when month
                            // is NULL, so only rows with a month and a photo column become
                            // MyBellyImage entries.
                            if (bellyImageCursor.getColumnCount() > 1) {
                                if (!bellyImageCursor.isNull(bellyImageCursor.getColumnIndex("month"))) {
                                    bellyImage = new MyBellyImage(
                                            bellyImageCursor.getInt(bellyImageCursor.getColumnIndex("month")),
                                            bellyImageCursor.getBlob(bellyImageCursor.getColumnIndex("photo")));
                                    bellyImagesLocal.add(bellyImage);
                                }
                            }
                        }
                        while (bellyImageCursor.moveToNext());
                    }
                    bellyImageCursor.close();
                }
            } catch (SQLiteFullException sqe) {
                sqe.printStackTrace();
            }
        }

        return bellyImagesLocal;

    }

    //Method for saving the belly photo of a month
    public boolean saveMonthPhoto(int mPhotoMonth, byte[] mPhotoImage) {
        // Same pattern: flag the change, then map a -1 from saveMonthPhoto to false.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveMonthPhoto(mPhotoMonth, mPhotoImage) != -1 ? true : false;
    }

    public ArrayList<Shopping> getAllShoppingData(String category) {
        ArrayList<Shopping> shoppingDetails = new ArrayList<Shopping>(0);

        // First pass: every Room catalog item for the category is copied with its three numeric
        // fields set to 0 and its flag set to false. This gives a list where no catalog item is
        // chosen yet.
        ArrayList<Shopping> staticShoppingDetail = new ArrayList<Shopping>(PregnancyAppDelegate.getInstance().getRoomDB().shoppingDao().getAllStaticShoppingDetails(category));
        for (Shopping mShopping : staticShoppingDetail) {
            Shopping shopping = new Shopping(mShopping.getKey(),
                    mShopping.getCategory(),
                    mShopping.getDetails(),
                    0,
                    0,
                    0,
                    false);
            shoppingDetails.add(shopping);
        }

        ArrayList<Shopping> tempShoppingDetails = new ArrayList<Shopping>(0);

        //Get all dynamic data for the category and update the header
        Cursor tempShoppingDetailsCursor = dbManager.getAllDynamicShoppingDetails(category);
        if (tempShoppingDetailsCursor != null) {
            if (tempShoppingDetailsCursor.moveToFirst()) {
                do {
                    // Each dynamic row's pk is looked up in Room to get the detail text. The copy
                    // built from it takes pk, category, tobuy and selected from the SQLite row, so
                    // saved choices override the catalog defaults.
                    ArrayList<Shopping> mShoppingList = new ArrayList<Shopping>(PregnancyAppDelegate.getInstance().getRoomDB().shoppingDao().getAllSelectedStaticShoppingDetails(tempShoppingDetailsCursor.getInt(
                            tempShoppingDetailsCursor.getColumnIndex("pk"))));
                    for (Shopping mShopping : mShoppingList) {
                        Shopping shopping = new Shopping(tempShoppingDetailsCursor.getInt(
                                tempShoppingDetailsCursor.getColumnIndex("pk")),
                                tempShoppingDetailsCursor.getString(tempShoppingDetailsCursor.getColumnIndex("category")),
                                mShopping.getDetails(),
                                tempShoppingDetailsCursor.getInt(tempShoppingDetailsCursor.getColumnIndex("tobuy")),
                                tempShoppingDetailsCursor.getInt(tempShoppingDetailsCursor.getColumnIndex("selected")), 0, false);

                        tempShoppingDetails.add(shopping);
                    }
                }
                while (tempShoppingDetailsCursor.moveToNext());
                tempShoppingDetailsCursor.close();
            }
        }

        // Each dynamic entry replaces every catalog entry with the same key, or else with the same
        // details text ignoring case. For example, a dynamic item with key 12 replaces catalog
        // entry 12, and a dynamic "Diapers" also replaces a catalog "diapers" with another key.
        // One dynamic item can therefore replace several entries.
        for(int i=0;i<tempShoppingDetails.size();i++)
        {
            for(int j=0;j<shoppingDetails.size();j++)
            {
                if(tempShoppingDetails.get(i).getKey()==shoppingDetails.get(j).getKey())
                {
                    shoppingDetails.set(j,tempShoppingDetails.get(i));
                }
                else
                {
                    if(tempShoppingDetails.get(i).getDetails().equalsIgnoreCase(shoppingDetails.get(j).getDetails())) {
                        shoppingDetails.set(j, tempShoppingDetails.get(i));
                    }
                }
            }

        }

        //Add the user created items for the category
        Cursor userShoppingDetailsCursor = dbManager.getAllUserShoppingDetails(category);
        // User-created rows are appended after the merge, so they are never replaced. They carry 1
        // and true in the last two arguments, unlike the 0 and false used for catalog items.
        if (userShoppingDetailsCursor != null) {
            if (userShoppingDetailsCursor.moveToFirst()) {
                do {
                    Shopping shopping = new Shopping(userShoppingDetailsCursor.getInt(
                            userShoppingDetailsCursor.getColumnIndex("pk")),
                            userShoppingDetailsCursor.getString(userShoppingDetailsCursor.getColumnIndex("category")),
                            userShoppingDetailsCursor.getString(userShoppingDetailsCursor.getColumnIndex("detail")),
                            userShoppingDetailsCursor.getInt(userShoppingDetailsCursor.getColumnIndex("tobuy")),
                            userShoppingDetailsCursor.getInt(userShoppingDetailsCursor.getColumnIndex("selected")), 1, true);
                    shoppingDetails.add(shopping);
                }
                while (userShoppingDetailsCursor.moveToNext());
            }
            userShoppingDetailsCursor.close();
        }


        //        Sort data in acsending order
        Collections.sort(shoppingDetails, new Comparator<Shopping>() {
            @Override
            public int compare(Shopping shopping1, Shopping shopping2) {
                // Sorts by details text ignoring case. Collections.sort is stable, so entries
                // whose text differs only in case keep their merged order.
                return shopping1.getDetails().compareToIgnoreCase(shopping2.getDetails());
            }
        });

        return shoppingDetails;

    }


    public boolean saveShoppingList(Shopping shopping) {
        // Same write pattern for both shopping methods below: raise "db_changed", then report
        // success unless the helper returns -1.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveShoppingData(shopping) != -1 ? true : false;
    }

    public boolean addItemShoppingList(Shopping shopping) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.addItemToShoppingData(shopping) != -1 ? true : false;
    }

    // Functions for Countable methods

    public int getCountOfListForCategory(String category) {
        // Returns the first column of the first row, which is the count from getCountForCategory.
        // Returns 0 when the cursor is null or empty.
        int count = 0;
        Cursor regionCursor = dbManager.getCountForCategory(category);
        if (regionCursor != null) {
            if (regionCursor.moveToFirst()) {
                count = regionCursor.getInt(0);
            }
            regionCursor.close();
        }
        return count;
    }

    public int getCountOfBirthPlanForCategory(String category) {
        Cursor regionCursor;
        int count = 0;
        // For Romanian or Chinese locales, every category except "Other" is counted with the Ro
        // query; "Other" and all other languages use the general query. TextUtils.equals also
        // handles a null category without throwing.
        if((Locale.getDefault().getLanguage().equalsIgnoreCase("ro")&&!TextUtils.equals(category, "Other"))||(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")&&!TextUtils.equals(category, "Other"))) {
            regionCursor = dbManager.getCountForBirthPlanForRo(category);
        }else{
            regionCursor = dbManager.getCountForBirthPlan(category);
        }

        if (regionCursor != null) {
            if (regionCursor.moveToFirst()) {
                count = regionCursor.getInt(0);
            }
            regionCursor.close();
        }
        return count;
    }

    public int getCountOfHospitalBagForCategory(String category) {
        Cursor regionCursor;
        int count = 0;
        // Unlike the birth plan count, only Romanian switches to the Ro query here, and there is
        // no exception for "Other".
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("ro")) {
            regionCursor = dbManager.getCountForHospitalBagForRo(category);
        }else{
            regionCursor = dbManager.getCountForHospitalBag(category);
        }

        if (regionCursor != null) {
            if (regionCursor.moveToFirst()) {
                count = regionCursor.getInt(0);
            }
            regionCursor.close();
        }
        return count;
    }

    /**
     * Unlike most writers in this class, this delete leaves the "db_changed" flag untouched.
     */
    public boolean deleteShoppingItem(int key) {
        return dbManager.deleteItem(key) != -1 ? true : false;
    }

    /**
     * Same pattern: flag the change, then map a -1 from addWeightToDB to false.
     */
    public boolean addWeight(Double mWeight, String mCurrentDate) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.addWeightToDB(mWeight, mCurrentDate) != -1 ? true : false;
    }

    /**
     * Count for the date window, taken from the first column of the first row; 0 when nothing
     * comes back.
     */
    public int getCountOfMyWeight(String minDate, String maxDate) {
        int count = 0;
        Cursor regionCursor = dbManager.getMyWeightCount(minDate, maxDate);
        if (regionCursor != null) {
            if (regionCursor.moveToFirst()) {
                count = regionCursor.getInt(0);
            }
            regionCursor.close();
        }
        return count;
    }

    public ArrayList<MyWeight> getAllWeights(String minDate, String maxDate) throws ParseException {
        ArrayList<MyWeight> myWeights = new ArrayList<MyWeight>(0);
        MyWeight myWeight;
        Cursor myWeightsCursor = dbManager.getMyWeightDetails(minDate, maxDate);
        if (myWeightsCursor != null) {
            if (myWeightsCursor.moveToFirst()) {
                do {
                    myWeight = new MyWeight(myWeightsCursor.getString(myWeightsCursor.getColumnIndex("datemonth")),
                            myWeightsCursor.getDouble(myWeightsCursor.getColumnIndex("weightKG")),
                            0.0);
                    myWeights.add(myWeight);
                } while (myWeightsCursor.moveToNext());
            }
            myWeightsCursor.close();
        }

        if (myWeights.size() > 0) {
            // Changes are relative to the last record
            Double weight = myWeights.get(myWeights.size() - 1).getWeightKgText();
            for (int i = myWeights.size() - 1; i >= 0; i--) {

                MyWeight tempWeight = myWeights.get(i);
                Double change = 0.0;

                // The base row always gets 0.0. Every other row gets its own weight minus the
                // base, so a lighter earlier row gives a negative change.
                if (i == (myWeights.size() - 1)) {
                    change = 0.0;
                } else {

                    change = myWeights.get(i).getWeightKgText() - weight;
                }

                tempWeight.setChangeText(change);
                myWeights.set(i, tempWeight);
            }


        }
        return myWeights;
    }

    public void compactDB(){
        dbManager.compactDB();
    }

    public boolean deleteWeightRecord(String mCurrentDate) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.deleteWeightRecord(mCurrentDate) != -1 ? true : false;
    }

    public ArrayList<Double> getWeightGain(String minDate, String maxDate) throws ParseException {
        MyWeight myWeight;
        ArrayList<MyWeight> myWeights = new ArrayList<MyWeight>(9);
        // Reads the rows with the gain query. The first row's weight becomes the starting weight,
        // or 0.0 when there are no rows.
        Cursor myWeightsCursor = dbManager.getMyWeightDetailsForGainArray(minDate, maxDate);
        if (myWeightsCursor != null) {
            if (myWeightsCursor.moveToFirst()) {
                do {
                    myWeight = new MyWeight(myWeightsCursor.getString(myWeightsCursor.getColumnIndex("datemonth")),
                            myWeightsCursor.getDouble(myWeightsCursor.getColumnIndex("weightKG")),
                            0.0);
                    myWeights.add(myWeight);
                } while (myWeightsCursor.moveToNext());
            }
            myWeightsCursor.close();
        }

        Double firstWeight;
        if (myWeights.size() > 0) {
            firstWeight = myWeights.get(0).getWeightKgText();
        } else {
            firstWeight = 0.0;
        }


        ArrayList<Double> gainArray = new ArrayList<Double>(9);

        // gainArray holds one weight per month, filled forward. When a record's month is ahead of
        // prevMonth, each skipped month from prevMonth to month minus one gets the previous
        // record's weight. A record in the same month only updates preWeight.
        int prevMonth = 1;
        Double preWeight = firstWeight;

        int i = 0;
        for (i = 0; i < myWeights.size(); i++) {
            //            For each weight record
            Double weight = myWeights.get(i).getWeightKgText();
            // The month comes from the record's day offset from minDate through
            // DateTimeUtils.monthPastOnDay. For example, if two records at 60 and 63 fall in
            // months 1 and 3, months 1 and 2 get 60, and preWeight becomes 63.
            int day = DateTimeUtils.daysBetweenDates(minDate, myWeights.get(i).getDateMonthText());
            int month = DateTimeUtils.monthPastOnDay(day);

            if (month != prevMonth) {
                for (int j = prevMonth; j < month; j++) {
                    gainArray.add(preWeight);
                }
            }

            prevMonth = month;
            preWeight = weight;
        }

        // Fills the remaining months up to 9 with the last weight, so the array has 9 entries when
        // every month seen is between 1 and 10. Months past 10 make it longer, because the loop
        // above adds entries and this loop adds none. With no records it holds nine 0.0 values.
        for (i = prevMonth; i < 10; i++) {
            gainArray.add(preWeight);
        }

        ArrayList<Double> diffArray = new ArrayList<Double>(9);

        Double startWeight = firstWeight;
        // Turns the monthly weights into month-over-month gains from the first weight. Continuing
        // the example [60, 60, 63, 63, ...] gives [0, 0, 3, 0, ...].
        for (i = 0; i < gainArray.size(); i++) {
            Double endWeight = gainArray.get(i);
            Double gain = endWeight - startWeight;
            diffArray.add(gain);
            startWeight = endWeight;
        }

        return diffArray;

    }

    public ArrayList<MyWeight> getAllWeightForLineGraph(String minDate, String maxDate) throws ParseException {
        ArrayList<MyWeight> myWeights = new ArrayList<MyWeight>(0);
        MyWeight myWeight;
        Cursor myWeightsCursor = dbManager.getMyWeightDetailsForGainArray(minDate, maxDate);
        if (myWeightsCursor != null) {
            if (myWeightsCursor.moveToFirst()) {
                do {
                    myWeight = new MyWeight(myWeightsCursor.getString(myWeightsCursor.getColumnIndex("datemonth")),
                            myWeightsCursor.getDouble(myWeightsCursor.getColumnIndex("weightKG")),
                            0.0);
                    myWeights.add(myWeight);
                } while (myWeightsCursor.moveToNext());
            }
            myWeightsCursor.close();
        }

        // The change field is reused to hold the record's day offset from minDate as a double, not
        // a weight change. A record 14 days after minDate gets 14.0.
        for (int i = 0; i < myWeights.size(); i++) {

            MyWeight tempWeight = myWeights.get(i);
            int day = DateTimeUtils.daysBetweenDates(minDate, myWeights.get(i).getDateMonthText());
            Double dayValue = day * 1.0;
            tempWeight.setChangeText(dayValue);
            myWeights.set(i, tempWeight);
        }

        return myWeights;
    }

    //Method for saving an appointment to the database
    public boolean addAppointment(MyAppointment appointment) {
        // Same pattern: mark the change, then map a -1 from addAppointmentToDB to false.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.addAppointmentToDB(appointment) != -1 ? true : false;
    }

    public ArrayList<MyAppointment> getAllMyAppointments() {

        MyAppointment appointment;
        int i;
        ArrayList<MyAppointment> myAppointment = new ArrayList<MyAppointment>(0);
        Cursor myAppointmentCursor = dbManager.getMyAppointmentDetails();
        if (myAppointmentCursor != null) {
            if (myAppointmentCursor.moveToFirst()) {
                do {
                    appointment = new MyAppointment(
                            myAppointmentCursor.getInt(myAppointmentCursor.getColumnIndex("pk")),
                            myAppointmentCursor.getString(myAppointmentCursor.getColumnIndex("name")),
                            myAppointmentCursor.getString(myAppointmentCursor.getColumnIndex("profession")),
                            myAppointmentCursor.getString(myAppointmentCursor.getColumnIndex("date")),
                            myAppointmentCursor.getInt(myAppointmentCursor.getColumnIndex("bloodlow")),
                            myAppointmentCursor.getInt(myAppointmentCursor.getColumnIndex("bloodhigh")),
                            myAppointmentCursor.getInt(myAppointmentCursor.getColumnIndex("heartrate")),
                            myAppointmentCursor.getDouble(myAppointmentCursor.getColumnIndex("weight")),
                            myAppointmentCursor.getString(myAppointmentCursor.getColumnIndex("note")),
                            myAppointmentCursor.getInt(myAppointmentCursor.getColumnIndex("sync")) > 0 ? true : false,
                            0);
                    myAppointment.add(appointment);
                } while (myAppointmentCursor.moveToNext());
            }
            myAppointmentCursor.close();
        }

        Date currentDate = new Date();
        Boolean bellShown = false;

        if (myAppointment.size() > 0) {
            // Walks from the last cursor row to the first. The first appointment reached whose
            // time is now or later gets showBell 1, and bellShown stops any other appointment from
            // getting it.
            for (i = myAppointment.size() - 1; i >= 0; i--) {
                MyAppointment tempAppoint = myAppointment.get(i);
                Calendar c = Calendar.getInstance();
                String dt = tempAppoint.getDate();
                // Dates are stored as seconds, sometimes with a fraction. "1700000000.5" is cut to
                // "1700000000" and then multiplied by 1000 for Calendar.
                if (dt != null && dt.contains(".")) {
                    dt = dt.substring(0, dt.indexOf("."));
                }
                c.setTimeInMillis(Long.parseLong(dt) * 1000);
                Date date = c.getTime();
                int showBell = 0;
                if (date.getTime() >= currentDate.getTime() && !bellShown) {
                    showBell = 1;
                    bellShown = true;
                }

                tempAppoint.setShowBell(showBell);
                myAppointment.set(i, tempAppoint);
            }
        }

        return myAppointment;
    }

    public boolean deleteAppointmentRecord(int key) {
        // Same write pattern for the appointment delete and the question and answer methods below.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.deleteAppointmentRecord(key) != -1 ? true : false;
    }

    public boolean saveQuestion(Question question) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveQuestionData(question) != -1 ? true : false;
    }

    public boolean saveNewQuestion(Question question) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveNewQuestionData(question) != -1 ? true : false;
    }

    public boolean deleteQuestionRecord(int key, int type) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.deleteQuestion(key, type) != -1 ? true : false;
    }


    public boolean saveAnswer(int key, int type, String answer) {

        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveAnswerData(key, type, answer) != -1 ? true : false;
    }

    /**
     * category selects the Room catalog rows, while engCategory selects the SQLite dynamic and
     * user rows. The caller must pass both names for the same category.
     */
    public ArrayList<BirthPlan> getAllBirthPlanData(String category, String engCategory) {
        ArrayList<BirthPlan> birthPlanDetails = new ArrayList<>(0);
        BirthPlan staticBirthPlan = null;
        birthPlanDetails.addAll(PregnancyAppDelegate.getInstance().getRoomDB().birthPlanDao().getAllStaticBirthPlanDetails(category));

        BirthPlan tempBirthPlan;
        ArrayList<BirthPlan> tempBirthPlanDetails = new ArrayList<>(0);

        Cursor tempBirthPlanDetailsCursor = dbManager.getAllDynamicBirthPlanDetails(engCategory);

        if (tempBirthPlanDetailsCursor != null) {
            if (tempBirthPlanDetailsCursor.moveToFirst()) {
                do {
                    // A dynamic row is kept only if its pk matches a Room entry. It takes its
                    // title from the SQLite row and its details from Room, with 1 and 0 in the
                    // last two arguments.
                    staticBirthPlan = PregnancyAppDelegate.getInstance().getRoomDB().birthPlanDao().getAllStaticBirthPlanDetails(tempBirthPlanDetailsCursor.getInt(tempBirthPlanDetailsCursor.getColumnIndex("pk")));
                    if (staticBirthPlan != null) {
                        tempBirthPlan = new BirthPlan(tempBirthPlanDetailsCursor.getString(tempBirthPlanDetailsCursor.getColumnIndex("title")), staticBirthPlan.getDetails(), tempBirthPlanDetailsCursor.getInt(tempBirthPlanDetailsCursor.getColumnIndex("pk")), 1, 0);
                        tempBirthPlanDetails.add(tempBirthPlan);
                    }

                }
                while (tempBirthPlanDetailsCursor.moveToNext());
            }
            tempBirthPlanDetailsCursor.close();
        }
        for (int i = 0; i < tempBirthPlanDetails.size(); i++) {
            for (int j = 0; j < birthPlanDetails.size(); j++) {
                // Same replace rule as the shopping merge: a matching primary key, or else the
                // same details text ignoring case, swaps the catalog entry for the dynamic one.
                if (tempBirthPlanDetails.get(i).getPrimaryKey() == birthPlanDetails.get(j).getPrimaryKey()) {
                    birthPlanDetails.set(j, tempBirthPlanDetails.get(i));
                } else if (birthPlanDetails.get(j).getDetails().equalsIgnoreCase(tempBirthPlanDetails.get(i).getDetails())) {
                    birthPlanDetails.set(j, tempBirthPlanDetails.get(i));
                }
            }
        }

        Cursor userBirthPlanDetailsCursor = dbManager.getAllUserBirthPlanDetails(engCategory);
        if (userBirthPlanDetailsCursor != null) {
            if (userBirthPlanDetailsCursor.moveToFirst()) {
                do {
                    // User-created wishes are appended after the merge and marked with 1 as the
                    // last argument. Their fourth argument comes from the row's "boolean" column.
                    BirthPlan birthPlan = new BirthPlan(userBirthPlanDetailsCursor.getString(userBirthPlanDetailsCursor.getColumnIndex("title")), userBirthPlanDetailsCursor.getString(userBirthPlanDetailsCursor.getColumnIndex("detail")), userBirthPlanDetailsCursor.getInt(userBirthPlanDetailsCursor.getColumnIndex("pk")), userBirthPlanDetailsCursor.getInt(userBirthPlanDetailsCursor.getColumnIndex("boolean")), 1);
                    birthPlanDetails.add(birthPlan);
                }
                while (userBirthPlanDetailsCursor.moveToNext());
            }
            userBirthPlanDetailsCursor.close();
        }
        //        Sort data in acsending order
        Collections.sort(birthPlanDetails, new Comparator<BirthPlan>() {
            @Override
            public int compare(BirthPlan birthPlan1, BirthPlan birthPlan2) {
                return birthPlan1.getDetails().compareToIgnoreCase(birthPlan2.getDetails());
            }
        });
        return birthPlanDetails;
    }

    public boolean saveBirthPlanList(BirthPlan birthPlan) {
        mAppPrefs.putBoolean("db_changed", true);
        // Only a -1 from saveBirthPlanData counts as failure; success is also written to the debug
        // log.
        boolean saved = dbManager.saveBirthPlanData(birthPlan) != -1;
        if (saved) {
            LogUtils.d("Updtaed","1");
        }
        return saved;
    }

    public boolean addBirthPlanWishList(BirthPlan birthPlan) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.addBirthPlanWishData(birthPlan) != -1 ? true : false;
    }

    public boolean deleteBirthPlanWish(int key) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.deleteWish(key) != -1 ? true : false;
    }

    /**
     * Overload with no result; the edit flag is passed through to the helper unchanged.
     */
    public void deleteBirthPlanWish(int pk, boolean edit) {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.deleteBirthPlanWish(pk, edit);
    }

    public ArrayList<BirthPlan> getAllBirthPlanDetails(Context mContext, String[] category, String[] categoryval) {
        //Selected wishes grouped by category
        HashMap<String, ArrayList<BirthPlan>> mybirthPlanlist = new HashMap<String, ArrayList<BirthPlan>>(0);

        // For each category value, collects the selected catalog wishes, whose title and details
        // come from Room, and the selected user wishes, then sorts them by details. The sorted
        // list is stored under that category value.
        for (String aCategoryval : categoryval) {
            BirthPlan birthPlan;
            Cursor birthPlanCursor = dbManager.getAllDynamicBirthPlanDetails(aCategoryval);
            LogUtils.e("category", "" + aCategoryval);
            ArrayList<BirthPlan> myBirthPlan = new ArrayList<BirthPlan>(0);
            if (birthPlanCursor != null) {
                if (birthPlanCursor.moveToFirst()) {
                    do {
                        BirthPlan birthplan = PregnancyAppDelegate.getInstance().getRoomDB().birthPlanDao().getAllStaticBirthPlanDetails(birthPlanCursor.getInt(birthPlanCursor.getColumnIndex("pk")));
                        if (birthplan != null) {
                            birthPlan = new BirthPlan(birthplan.getTitle(), birthplan.getDetails(),
                                    birthPlanCursor.getInt(birthPlanCursor.getColumnIndex("pk")), 1, 0);
                            myBirthPlan.add(birthPlan);
                        }

                    } while (birthPlanCursor.moveToNext());
                }
                birthPlanCursor.close();
            }

            //Add the selected user created wishes for the category
            Cursor userBirthPlanDetailsCursor = dbManager.getAllSelectedUserBirthPlanDetails(aCategoryval);
            if (userBirthPlanDetailsCursor != null) {
                if (userBirthPlanDetailsCursor.moveToFirst()) {
                    do {
                        // User wish titles are passed through getLocalCategoryName with the
                        // context argument, not with the mContext field.
                        birthPlan = new BirthPlan(PregnancyAppUtils.getLocalCategoryName(mContext, userBirthPlanDetailsCursor.getString(userBirthPlanDetailsCursor.getColumnIndex("title"))), userBirthPlanDetailsCursor.getString(userBirthPlanDetailsCursor.getColumnIndex("detail")), userBirthPlanDetailsCursor.getInt(userBirthPlanDetailsCursor.getColumnIndex("pk")), 1, 1);
                        myBirthPlan.add(birthPlan);
                    } while (userBirthPlanDetailsCursor.moveToNext());
                }
                userBirthPlanDetailsCursor.close();
            }
            //        Sort data in acsending order
            if (myBirthPlan.size() != 0)
                Collections.sort(myBirthPlan, new Comparator<BirthPlan>() {
                    @Override
                    public int compare(BirthPlan birthPlan1, BirthPlan birthPlan2) {
                        return birthPlan1.getDetails().compareToIgnoreCase(birthPlan2.getDetails());
                    }
                });
            mybirthPlanlist.put(aCategoryval, myBirthPlan);
        }

        ArrayList<BirthPlan> displayBirthPlan = new ArrayList<BirthPlan>(0);
        BirthPlan newBirthPlan;
        // Loops over category.length but indexes categoryval, so categoryval must be at least as
        // long as category. Each non-empty group is preceded by a header entry that takes its
        // title from the group's first wish, with empty details, key 0 and the group index j as
        // the fourth argument.
        for (int j = 0; j < category.length; j++) {
            if (mybirthPlanlist.get(categoryval[j]).size() != 0) {
                newBirthPlan = new BirthPlan(mybirthPlanlist.get(categoryval[j]).get(0).getTitle(), "", 0, j, 0);
                displayBirthPlan.add(newBirthPlan);
                displayBirthPlan.addAll(mybirthPlanlist.get(categoryval[j]));
            }
        }
        return displayBirthPlan;
    }

    public int getCountOfBirthPlanWishes() {
        int count = 0;
        // Total wish count from the first column; 0 when the cursor is null or empty.
        Cursor regionCursor = dbManager.getCountForWishList();
        if (regionCursor != null) {
            if (regionCursor.moveToFirst()) {
                count = regionCursor.getInt(0);
            }
            regionCursor.close();
        }
        return count;
    }


    public int saveEditKickDetails(KickDao kFinal) {
        // Returns the helper's int result as is, with no -1 mapping.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveKickSessionData(kFinal);
    }

    public int saveKickTodayData(KickTodayDao k1) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveKickTodayData(k1);
    }

    public ArrayList<KickDao> getAllKickSessionHistory() {
        ArrayList<KickDao> history = new ArrayList<KickDao>();
        Cursor c = dbManager.getAllKickHistory();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    // pk is read as a long and cast to int. start_time is returned as its raw
                    // decimal string, without the *1000 used in recoverKickCounterIfStarted.
                    int id = (int) c.getLong(c.getColumnIndex("pk"));
                    KickDao k = new KickDao(id, c.getLong(c.getColumnIndex("start_time")) + "",
                            c.getInt(c.getColumnIndex("duration")),
                            c.getInt(c.getColumnIndex("kicks")));
                    history.add(k);
                } while (c.moveToNext());
            }
            c.close();
        }
        return history;
    }

    public KickDao getKickSession(int mSessionId) {
        Cursor c = dbManager.getKickSession(mSessionId);
        KickDao k=null;
        if (c != null) {

            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    // Keeps overwriting k, so when several rows match the last one wins. Returns
                    // null when there is no row.
                    do {

                         k = new KickDao(c.getInt(c.getColumnIndex("pk")),
                                c.getLong(c.getColumnIndex("start_time")) + "",
                                c.getInt(c.getColumnIndex("duration")),
                                c.getInt(c.getColumnIndex("kicks")));

                    } while (c.moveToNext());
                }
            }
            c.close();


        }
        return k;
    }

    public KickDao getLastRecordFromTheKickTable() {
        Cursor c = dbManager.getRecentlyAddedRecordFromKickTable();
        KickDao k = null;
        if (c != null) {

            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    // Same rule as getKickSession: the last row the cursor returns wins, and null
                    // comes back when it is empty.
                    do {
                         k = new KickDao(c.getInt(c.getColumnIndex("pk")),
                                c.getLong(c.getColumnIndex("start_time")) + "",
                                c.getInt(c.getColumnIndex("duration")),
                                c.getInt(c.getColumnIndex("kicks")));

                    } while (c.moveToNext());
                }
            }
            c.close();


        }
        return k;
    }

    public ArrayList<KickTodayDao> getAllKickTodayHistory(int mSessionId) {
        ArrayList<KickTodayDao> history = new ArrayList<KickTodayDao>();
        Cursor c = dbManager.getAllKickTodayHistory(mSessionId);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    int id = (int) c.getLong(c.getColumnIndex("pk"));
                    // The moment and time columns are read as ints and turned into decimal strings
                    // for KickTodayDao.
                    KickTodayDao k = new KickTodayDao(id, c.getInt(c.getColumnIndex("id")),
                            c.getInt(c.getColumnIndex("moment")) + "",
                            c.getInt(c.getColumnIndex("time")) + "");
                    history.add(k);
                } while (c.moveToNext());
            }
            c.close();
        }
        return history;
    }

    public int getKickTodayHistoryCount(int mSessionId) {
        return dbManager.getKickTodayHistoryCount(mSessionId);
    }

    public int removeLastKickToday() {
        // Flags the change and returns the helper's int result without mapping.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.removeLastKickRecorded();
    }

    public void removeKickHistory(int mSessionId) {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.removeKickHistory(mSessionId);
    }

    public void removeKickToday(int mSessionId) {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.removeKickToday(mSessionId);
    }

    public void removeContractionHistory(int mSessionId) {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.removeContractionHistory(mSessionId);
    }

    public boolean saveNewToDo(ToDo todo) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveNewToDo(todo) != -1 ? true : false;
    }

    public void deleteFromToDo(ToDo todo) {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.deleteFromToDo(todo);
    }

    public ArrayList<ToDo> getAllToDo() {
        ToDo toDo;
        ArrayList<ToDo> toDoDetails = new ArrayList<ToDo>(0);
        Cursor toDoCursor = dbManager.getMyToDoDetails();
        if (toDoCursor != null) {
            if (toDoCursor.moveToFirst()) {
                do {
                    Daily daily = PregnancyAppDelegate.getInstance().getRoomDB().dailyDao().getDailyDetailsForDay(toDoCursor.getInt(toDoCursor.getColumnIndex("day")));
                    // Days above 294 are user to-dos that use their own detail text. Days 1 to 294
                    // take their text from the Room daily entry's text3, and such rows are dropped
                    // when that entry is missing.
                    if (toDoCursor.getInt(toDoCursor.getColumnIndex("day")) > 294) {
                        toDo = new ToDo(toDoCursor.getString(toDoCursor.getColumnIndex("detail")),
                                toDoCursor.getInt(toDoCursor.getColumnIndex("complete")),
                                toDoCursor.getInt(toDoCursor.getColumnIndex("seq")),
                                toDoCursor.getInt(toDoCursor.getColumnIndex("pk")),
                                toDoCursor.getInt(toDoCursor.getColumnIndex("day")));
                        toDoDetails.add(toDo);
                    } else {
                        if (daily != null) {
                            toDo = new ToDo(daily.getText3(), toDoCursor.getInt(toDoCursor.getColumnIndex("complete")),
                                    toDoCursor.getInt(toDoCursor.getColumnIndex("seq")),
                                    toDoCursor.getInt(toDoCursor.getColumnIndex("pk")),
                                    toDoCursor.getInt(toDoCursor.getColumnIndex("day")));
                            toDoDetails.add(toDo);
                        }
                    }

                }
                while (toDoCursor.moveToNext());
            }
            toDoCursor.close();
        }
        return toDoDetails;

    }

    public boolean saveToDo(ToDo mToDo) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveToDoData(mToDo) != -1 ? true : false;
    }

    public ArrayList<HospitalBag> getAllHospitalBagData(String category) {
        ArrayList<HospitalBag> hospitalBagDetails = new ArrayList<HospitalBag>(0);
        // Same three-pass merge as getAllShoppingData, but the same category string is passed to
        // Room and to both SQLite queries.
        hospitalBagDetails.addAll(PregnancyAppDelegate.getInstance().getRoomDB().hospitalBagDao().getAllStaticHospitalBagDetails(category));

        HospitalBag tempHospitalBag;
        ArrayList<HospitalBag> temphospitalBagDetails = new ArrayList<HospitalBag>(0);
        //Get all dynamic data for the category and update the header
        Cursor tempHospitalBagDetailsCursor = dbManager.getAllDynamicHospitalBagDetails(category);
        if (tempHospitalBagDetailsCursor != null) {
            if (tempHospitalBagDetailsCursor.moveToFirst()) {
                do {
                    // The detail text for each dynamic row comes from the Room entry with the
                    // row's pk. category, pk and totake come from SQLite, and the last argument is
                    // 0.
                    tempHospitalBag = new HospitalBag(tempHospitalBagDetailsCursor.getString(
                            tempHospitalBagDetailsCursor.getColumnIndex("category")),
                            PregnancyAppDelegate.getInstance().getRoomDB().hospitalBagDao().getOneStaticHospitalBagDetails(tempHospitalBagDetailsCursor.getInt(tempHospitalBagDetailsCursor.getColumnIndex("pk"))),
                            tempHospitalBagDetailsCursor.getInt(tempHospitalBagDetailsCursor.getColumnIndex("pk")),
                            tempHospitalBagDetailsCursor.getInt(tempHospitalBagDetailsCursor.getColumnIndex("totake")),
                            0);

                    temphospitalBagDetails.add(tempHospitalBag);
                }
                while (tempHospitalBagDetailsCursor.moveToNext());
            }
            tempHospitalBagDetailsCursor.close();
        }
        for (int i = 0; i < temphospitalBagDetails.size(); i++) {
            for (int j = 0; j < hospitalBagDetails.size(); j++) {
                // Replaces a catalog entry on a matching primary key, or else on the same detail
                // text ignoring case. One dynamic item can replace several catalog rows.
                if (temphospitalBagDetails.get(i).getPrimaryKey() == hospitalBagDetails.get(j).getPrimaryKey()) {
                    hospitalBagDetails.set(j, temphospitalBagDetails.get(i));
                } else if (hospitalBagDetails.get(j).getDetail().equalsIgnoreCase(temphospitalBagDetails.get(i).getDetail())) {
                    hospitalBagDetails.set(j, temphospitalBagDetails.get(i));
                }
            }
        }

        //Add the user created items for the category
        Cursor userHospitalBagDetailsCursor = dbManager.getAllUserHospitalBagDetails(category);
        if (userHospitalBagDetailsCursor != null) {
            if (userHospitalBagDetailsCursor.moveToFirst()) {
                do {
                    // User items are appended after the merge with 1 as the last argument, so they
                    // are never replaced.
                    HospitalBag hospitalBag = new HospitalBag(
                            userHospitalBagDetailsCursor.getString(userHospitalBagDetailsCursor.getColumnIndex("category")),
                            userHospitalBagDetailsCursor.getString(userHospitalBagDetailsCursor.getColumnIndex("detail")),
                            userHospitalBagDetailsCursor.getInt(userHospitalBagDetailsCursor.getColumnIndex("pk")),
                            userHospitalBagDetailsCursor.getInt(userHospitalBagDetailsCursor.getColumnIndex("totake")),
                            1);

                    hospitalBagDetails.add(hospitalBag);
                }
                while (userHospitalBagDetailsCursor.moveToNext());
            }
            userHospitalBagDetailsCursor.close();
        }

        //        Sort data in acsending order
        Collections.sort(hospitalBagDetails, new Comparator<HospitalBag>() {
            @Override
            public int compare(HospitalBag hospitalBag1, HospitalBag hospitalBag2) {
                return hospitalBag1.getDetail().compareToIgnoreCase(hospitalBag2.getDetail());
            }
        });

        return hospitalBagDetails;

    }

    public boolean saveHospitalBagList(HospitalBag hospitalBag) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.saveHospitalBagData(hospitalBag) != -1 ? true : false;
    }

    public boolean deleteHospitalBagItem(int key) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.deleteHospitalBagItem(key) != -1 ? true : false;
    }

    public boolean addItemHospitalBagList(HospitalBag hospitalBag) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.addItemTohospitalBagData(hospitalBag) != -1 ? true : false;
    }


    public ArrayList<ContractionDao> getAllContractionsHistory() {
        ArrayList<ContractionDao> cList = new ArrayList<ContractionDao>(0);

        Cursor c = dbManager.getAllContractionHistory();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    // start_time is returned as its raw decimal string, without scaling.
                    ContractionDao cd = new ContractionDao(c.getInt(c.getColumnIndex("pk")),
                            c.getLong(c.getColumnIndex("start_time")) + "",
                            c.getInt(c.getColumnIndex("duration")),
                            c.getInt(c.getColumnIndex("interval")));
                    cList.add(cd);
                } while (c.moveToNext());
            }
            c.close();
        }

        return cList;
    }


    public ContractionDao getLastContractionDetails() {
        Cursor c = dbManager.getLastContraction();
        ContractionDao c1 = null;
        if (c != null) {
            if (c.moveToFirst()) {
                // Maps only the first row; returns null when the cursor is null or empty.
                c1 = new ContractionDao(c.getInt(c.getColumnIndex("pk")),
                        c.getLong(c.getColumnIndex("start_time")) + "",
                        c.getInt(c.getColumnIndex("duration")),
                        c.getInt(c.getColumnIndex("interval")));
            }
            c.close();
        }
        return c1;
    }

    public int getContractionsCount() {

        Cursor c = dbManager.getContractionsCount();
        int contractionCount = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                // Returns as soon as the "count" column is read. Any other case gives 0.
                contractionCount = c.getInt(c.getColumnIndex("count"));
                return contractionCount;
            }
            c.close();
        }
        return 0;
    }

    public void startCOntraction(String time) {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.startContraction(time);
    }

    public void stopContraction(String time) {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.stopContraction(time);
    }

    public int isContractionStarted() {
        return dbManager.contractionStarted();
    }

    public int getAverageContractionDuration(int count) {
        // The count argument is passed to the helper's average query, and the result is read from
        // its "duration" column. Any missing row gives 0.
        Cursor c = dbManager.getAverageContractionDuration(count);
        int avg = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                avg = c.getInt(c.getColumnIndex("duration"));
                return avg;
            }
            c.close();
        }
        return 0;
    }

    public int getAverageContractionInterval(int count) {
        // Same shape as the duration average, but reads the "interval" column.
        Cursor c = dbManager.getAverageContractionInterval(count);
        int avg = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                avg = c.getInt(c.getColumnIndex("interval"));
                return avg;
            }
            c.close();
        }
        return 0;
    }

    public void deleteAllContractions() {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.deleteAllContractions();
    }

    public void deleteLastContraction() {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.deleteLastContraction();
    }

    /**
     * The flag is passed to the helper as is. Returns 0 when there is no row.
     */
    public int getLastContractionDuration(boolean isTwoLast) {
        Cursor c = dbManager.getLastContractionDuration(isTwoLast);
        int duration = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                duration = c.getInt(c.getColumnIndex("duration"));
            }
            c.close();
        }
        return duration;
    }

    public String getPushValue() {
        return dbManager.getPushValue();
    }

    public String  getLengthUnits()
    {
        return dbManager.getLengthUnits();
    }

    public String getWeightUnits()
    {
        return dbManager.getWeightUnits();
    }


    public int getLastContractionInterval(boolean b) {

        // Uses the duration query with the flag negated and reads "interval" instead. For example,
        // b = false asks getLastContractionDuration(true).
        Cursor c = dbManager.getLastContractionDuration(!b);
        int duration = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                duration = c.getInt(c.getColumnIndex("interval"));
            }
            c.close();
        }
        return duration;
    }

    public Double getLatestWeightRecord(String startDate, String endDate) {
        // Returns the weightKG of the first row from getMyWeightDetails, or 0.0 when there is
        // none. getAllWeights instead treats the last row as its base.
        Cursor myWeightsCursor = dbManager.getMyWeightDetails(startDate, endDate);
        Double weight = 0.0;
        if (myWeightsCursor != null) {
            if (myWeightsCursor.moveToFirst()) {
                weight = myWeightsCursor.getDouble(myWeightsCursor.getColumnIndex("weightKG"));
            }
            myWeightsCursor.close();
        }
        return weight;
    }

    public ArrayList<WeekNote> getAllWeekNotes() {

        WeekNote weekNote;
        ArrayList<WeekNote> weekNoteDetails = new ArrayList<WeekNote>(0);
        // One WeekNote per row of getAllWeekNote; the list is empty when nothing comes back.
        Cursor weekNoteCursor = dbManager.getAllWeekNote();
        if (weekNoteCursor != null) {
            if (weekNoteCursor.moveToFirst()) {
                do {
                    weekNote = new WeekNote(weekNoteCursor.getInt(weekNoteCursor.getColumnIndex("week")),
                            weekNoteCursor.getString(weekNoteCursor.getColumnIndex("note")),
                            weekNoteCursor.getBlob(weekNoteCursor.getColumnIndex("photo")));
                    weekNoteDetails.add(weekNote);
                } while (weekNoteCursor.moveToNext());
            }
            weekNoteCursor.close();
        }
        return weekNoteDetails;
    }


    public boolean deleteToDoItemWithKey(int key) {
        // Like deleteShoppingItem, this delete does not raise "db_changed".
        return dbManager.deleteToDoWithKey(key) != -1 ? true : false;
    }

    public long getContractionStartTime() {
        Cursor myCursor = dbManager.getContractionStartTime();
        long startTime = 0 ;
        if (myCursor != null) {
            if (myCursor.moveToFirst()) {
                // Returns the raw stored start_time without scaling, or 0 when there is no row.
                startTime = myCursor.getLong(myCursor.getColumnIndex("start_time"));
            }
            myCursor.close();
        }
        return startTime;
    }

    public int getKickCounterDuration(int key) {
        Cursor myCursor = dbManager.getKickDetails(key);
        int startTime = 0;
        if (myCursor != null) {
            if (myCursor.moveToFirst()) {
                // The time column is read as text and parsed. Text that is not an integer makes
                // Integer.valueOf throw NumberFormatException. Returns 0 when there is no row.
                String time = myCursor.getString(myCursor.getColumnIndex("time"));
                startTime = Integer.valueOf(time);
            }
            myCursor.close();
        }

        return startTime;
    }

    public void updateProfileForUnits(String wtUnit,String lengthUnit)
    {
        dbManager.updateProfileForUnits(wtUnit, lengthUnit);
    }

    public ArrayList<Daily> getDailyTextForToDo()
    {
        ArrayList<Daily> dailyTextList=(ArrayList<Daily>)PregnancyAppDelegate.getInstance().getRoomDB().dailyDao().getAllDailyDetails();
        Cursor c = dbManager.getAllDailyAddedActions();
        if (c != null) {

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {

                    // Each day number in column 0 marks the daily entry at index day minus one, so
                    // day 5 sets index 4. Day numbers larger than the list size are skipped.
                    if(dailyTextList.size()>=c.getInt(0))
                    {
                        dailyTextList.get(c.getInt(0) -1).setIsToDoPresent(1);
                    }
                    c.moveToNext();

                }
            }
            c.close();
        }
        return dailyTextList;
    }

    public int addPhoneNumber(String objectId, String name, String profession, String number)
    {
        // Flags the change and returns the helper's int result without mapping.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.addPhoneNumber(objectId,name,profession , number);
    }

    public boolean manageDailyArticle(DailyArticle mDailyArticle){

        mAppPrefs.putBoolean("db_changed", true);
        // Only the manage methods raise "db_changed"; the two delete methods below do not. All
        // four treat -1 as failure.
        return dbManager.manageDailyArticle(mDailyArticle)!=-1?true:false;
    }

    public boolean deleteDailyArticle(DailyArticle mDailyArticle){
        return dbManager.deleteDailyArticle(mDailyArticle)!=-1?true:false;
    }

    public boolean manageDailyStaticBlogArticle(DailyArticle mDailyArticle){

        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.manageDailyStaticBlogArticle(mDailyArticle)!=-1?true:false;
    }

    public boolean deleteDailyStaticBlogArticle(DailyArticle mDailyArticle){
        return dbManager.deleteDailyStaticBlogArticle(mDailyArticle)!=-1?true:false;
    }

    public DailyArticle getDailyLikeArticle(int day) {
        // Builds the article from the first row's day and likes columns; returns null when there
        // is no row.
        Cursor myCursor = dbManager.getDailyLikeArticle(day);
        DailyArticle currentDayArticle=null;
        if (myCursor != null) {
            if (myCursor.moveToFirst()) {
                currentDayArticle =  new DailyArticle(
                        myCursor.getInt(myCursor.getColumnIndex("day")),
                        myCursor.getInt(myCursor.getColumnIndex("likes")));

            }
            myCursor.close();
        }
        return currentDayArticle;
    }

    public DailyArticle getDailyStatciBlogLikeArticle(int day) {
        Cursor myCursor = dbManager.getDailyStaicBlogLikeArticle(day);
        DailyArticle currentDayArticle=null;
        if (myCursor != null) {
            if (myCursor.moveToFirst()) {
                currentDayArticle =  new DailyArticle(
                        myCursor.getInt(myCursor.getColumnIndex("day")),
                        myCursor.getInt(myCursor.getColumnIndex("likes")));

            }
            myCursor.close();
        }
        return currentDayArticle;
    }

    public void createDailyLikeTable(){
        dbManager.createDailyLikeTable();
    }

    public void createDailyStaticBlogTable(){
        dbManager.createDailyStaticBlogLikeTable();
    }

    public void saveSequenceToDo(int seq, int key)
    {
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.saveSeqToDoData(seq,key);
    }

    public void updateFavoriteNameSeq(FavortieBabyName fbName, int sequence)
    {
        // Only the seq column is written. The row is chosen by the favourite's gender and name, so
        // two favourites with the same pair would both get the same sequence.
        ContentValues contentValues = new ContentValues();
        contentValues.put("seq",sequence);
        mAppPrefs.putBoolean("db_changed", true);
        dbManager.updateFavoriteNameSeq(contentValues,fbName.getGender(),fbName.getName());
    }

    public boolean wheatherToShowDisclaimer(String tableName)
    {
        boolean res = true;
        // Only the row count is used. A null cursor leaves it at -1, which gives false.
        Cursor c = dbManager.wheatherToShowDisclaimer(tableName);
        int cout = -1;
        if(c != null) {
            cout = c.getCount();
            c.close();
        }
        // For "kick_detail" the answer is true only at exactly 10 rows, so 9 or 11 give false.
        // Every other table gives true only at exactly 1 row.
        if(tableName.equals("kick_detail") && cout == 10){
            res  =  true;
        }
        else if(tableName.equals("kick_detail")) {
            res =  false;
        }
        else if(cout == 1){
            res =  true;
        }
        else
            res =  false;
        return res;
    }

    public Boolean updateMyAccountDetails(User mUser) {
        // Same write pattern for the account, due date and unit updates below; the two unit
        // updates return the helper's int without mapping.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.updateMyAccountDetails(mUser) != -1 ? true : false;
    }

    public Boolean updatePregnancyDueDateDetails(User mUser) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.updatePregnancyDueDateDetails(mUser) != -1 ? true : false;
    }

    public int updateLengthUnits(String lengthUnits) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.updateLengthUnits(lengthUnits);
    }

    public int updateWeightUnits(String weightUnits) {
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.updateWeightsUnits(weightUnits);
    }

    public User getUserDueDate() {
        Cursor c = dbManager.getUserDueDate();
        User user = new User();
        if(c != null) {
            // Fills only the due date, and only when a row exists; otherwise a default User is
            // returned.
            if(c.moveToFirst() && c.getCount() > 0)
                user.setmDueDate(c.getDouble(c.getColumnIndex("duedate")));
            c.close();
        }
        return user;
    }

    public int setPreviousDueDate(Date mPrevDueDate) {
        // Flags the change and returns the helper's int as is.
        mAppPrefs.putBoolean("db_changed", true);
        return dbManager.setPreviousDueDate(mPrevDueDate);
    }

    public User getBirthDate(){
        Cursor c = dbManager.getBirthDate();
        User user = new User();
        if(c != null) {
            if(c.moveToFirst() && c.getCount() > 0)
                user.setmPrevDueDate(c.getLong(c.getColumnIndex("previousduedate")));
            c.close();
        }
        return user;
    }

    public String getUsername() {
        String mUserName = "";
        Cursor c = dbManager.getUsername();
        if(c != null) {
            // Returns an empty string when there is no row.
            if(c.moveToFirst())
                mUserName = c.getString(c.getColumnIndex("name"));
            c.close();
        }
        return mUserName;
    }

    public boolean isSingleParenting() {
        Cursor c = dbManager.isSingleParenting();
        String relationshipWithBaby = "";
        if(c != null) {
            if(c.moveToFirst() && c.getCount() > 0)
                relationshipWithBaby = c.getString(c.getColumnIndex("relationship"));
            c.close();
        }
        // True only for a relationship equal to "Single mother", ignoring case. A missing row
        // leaves "" and gives false.
        return "Single mother".equalsIgnoreCase(relationshipWithBaby);
    }

    public boolean isTwins() {
        Cursor c = dbManager.isTwins();
        String babyGender = "";
        if(c != null) {
            if(c.moveToFirst() && c.getCount() > 0)
                babyGender = c.getString(c.getColumnIndex("gender"));
            c.close();
        }
        // True only for a gender equal to "Twin", ignoring case; any other value, or no row, gives
        // false.
        return "Twin".equalsIgnoreCase(babyGender);
    }


    public int createNewColumn(String tableName,String columnName,String columnType) {
        int status = -1;
        Cursor c = dbManager.createNewColumn(tableName, columnName, columnType);
        // Returns 1 when the helper's cursor has at least one row, and -1 otherwise, including for
        // a null cursor.
        if (c != null ) {
            if (c.getCount() > 0) {
                status = 1;
            }
        }
        return status;
    }

    public void saveUserProfile(User objToBeSaved) {
        // Delegates without raising "db_changed", like the pregnancy loss methods below.
        dbManager.saveUserProfile(objToBeSaved);
    }

    public void savePregnancyLoss(User objToBeSaved) {
        dbManager.savePregnancyLoss(objToBeSaved);
    }

    public boolean getPregnancyLoss() {
        return dbManager.getPregnancyLoss();

    }

    public boolean setProfilePicture(byte[] profileImage) {
        boolean status = false;
        // Tries an update first; a result above 0 returns true. Otherwise the picture is inserted
        // and false is returned anyway, so the first upload for a user reports false.
        int intStatus = dbManager.setProfilePicture(profileImage);
        if(intStatus > 0){
            status = true;
        } else {
            dbManager.insertProfilePicture(profileImage);
        }
        return status;
    }
}
