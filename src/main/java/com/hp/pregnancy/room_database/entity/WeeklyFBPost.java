/*
 * Maps the Room table "weekly_fbpost", keyed by week number, with one text column per week; Room
 * creates each row with the default constructor and fills the two fields.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.hp.pregnancy.dbops.DBConstants;

@Entity(tableName = "weekly_fbpost")
public class WeeklyFBPost implements DBConstants{


    /**
     * The week number in column "week" is the primary key, so each week has at most one post text.
     */
    @PrimaryKey
    @ColumnInfo(name = "week")
    int weekNo;

    @ColumnInfo(name = "text")
    String weekText;

    public int getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(int weekNo) {
        this.weekNo = weekNo;
    }

    public String getWeekText() {
        return weekText;
    }

    public void setWeekText(String weekText) {
        this.weekText = weekText;
    }
}
