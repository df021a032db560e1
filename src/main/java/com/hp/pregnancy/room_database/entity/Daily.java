/*
 * Represents one row of the Room table "daily": a key, a day string and three text columns, all
 * exposed as public fields, plus an in-memory isToDoPresent marker. No constructor is declared, so
 * Room creates instances with the default one and assigns the public fields. The getters and
 * setters wrap those fields under names without the underscore, so text_1 is reached by getText1.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "daily")
public class Daily {

    @ColumnInfo(name = "pk")
    @PrimaryKey
    public int primaryKey;
    @ColumnInfo(name = "day")
    public String dayCountText;
    @ColumnInfo(name = "text1")
    public String text_1;
    @ColumnInfo(name = "text2")
    public String text_2;
    @ColumnInfo(name = "text3")
    public String text_3;

    @Ignore
    int isToDoPresent;



    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException.
     */
    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getDayCountText() {
        return dayCountText;
    }

    public void setDayCountText(String dayCountText) {
        this.dayCountText = dayCountText;
    }

    public String getText1() {
        return text_1;
    }

    public void setText1(String text1) {
        this.text_1 = text1;
    }

    public String getText2() {
        return text_2;
    }

    public void setText2(String text2) {
        this.text_2 = text2;
    }

    public String getText3() {
        return text_3;
    }

    public void setText3(String text3) {
        this.text_3 = text3;
    }

    public int getIsToDoPresent() {
        return isToDoPresent;
    }

    public void setIsToDoPresent(int isToDoPresent) {
        this.isToDoPresent = isToDoPresent;
    }
}
