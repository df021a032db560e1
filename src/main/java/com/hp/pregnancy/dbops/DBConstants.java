/*
 * Shared by the data access classes, which implement it so they can use the table names
 * unqualified, and by PregnancyAppDBManager's list of known tables.
 */
package com.hp.pregnancy.dbops;

/**
 * Table names of the user's database (hppregnancy_v3.0.db). Rows that keep the state of a content
 * item (shopping, hospital bag, birth plan, questions) use the content row's pk; the user's own
 * items take keys from CUSTOM_KEY_BASE up, so the two never meet.
 */
public interface DBConstants {

    String TABLE_PROFILE = "profile";
    String TABLE_KICK_SESSION = "kickcounters";
    String TABLE_KICK_DETAIL = "kick_detail";
    String TABLE_CONTRACTIONS = "contractions";
    String TABLE_WEEK_NOTES = "weeknotes";
    String TABLE_MY_BELLY = "mybelly";
    String TABLE_WEIGHT = "weight";
    String TABLE_APPOINTMENT = "doctorvisit";
    String TABLE_QUESTIONS = "questions";
    String TABLE_SHOPPING = "shopping";
    String TABLE_BIRTH_PLAN = "birthplan";
    String TABLE_HOSPITAL_BAG = "hospitalbag";
    String TABLE_TODO = "todo";
    String TABLE_BABY_NAMES = "babynames";
    String TABLE_PHONE = "phone";
    String TABLE_DAILY_LIKE = "dailylike";
    String TABLE_DAILY_STATIC_BLOG_LIKE = "dailystaticbloglike";

    /**
     * nextCustomKey takes the larger of MAX(pk) and this base, then adds one: if content keys go
     * up to 57, the first own item gets 100001, and the next gets 100002.
     */
    int CUSTOM_KEY_BASE = 100000;
}
