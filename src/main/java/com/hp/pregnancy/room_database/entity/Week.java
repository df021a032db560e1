/*
 * Represents one week's content from the Room table "weeks", keyed by the week number in column
 * "week". Five titles and five texts are stored, with extra "title4_single" and "text4_single"
 * columns beside the fourth pair. Each title and text is a separate column, and none are combined
 * here. Room builds rows through the one constructor, which takes all thirteen columns in
 * declaration order, and each field has a same-named getter and setter.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.hp.pregnancy.dbops.DBConstants;

@Entity(tableName = "weeks")
public class Week implements DBConstants {


    /**
     * The week number itself is the key, so the table holds at most one row per week.
     */
    @PrimaryKey
    @ColumnInfo(name = "week")
    int week;
    @ColumnInfo(name = "title1")
    String title1;
    @ColumnInfo(name = "title2")
    String title2;

    @ColumnInfo(name = "title3")
    String title3;

    @ColumnInfo(name = "title4")
    String title4;
    /**
     * Stored alongside title4 rather than replacing it; which of the two a screen reads is decided
     * outside this class.
     */
    @ColumnInfo(name = "title4_single")
    String title4_single;
    @ColumnInfo(name = "title5")
    String title5;
    @ColumnInfo(name = "text1")
    String text1;
    @ColumnInfo(name = "text2")
    String text2;

    @ColumnInfo(name = "text3")
    String text3;

    @ColumnInfo(name = "text4")
    String text4;

    /**
     * Paired with text4 the same way title4_single is paired with title4: it has its own column.
     */
    @ColumnInfo(name = "text4_single")
    String text4_single;
    @ColumnInfo(name = "text5")
    String text5;


    /**
     * Takes the key first, then title1 to title5 with title4_single after title4, then the texts
     * in the same pattern; all twelve are Strings, so an argument shifted by one position still
     * compiles.
     */
    public Week(int week, String title1, String title2, String title3, String title4, String title4_single, String title5, String text1, String text2, String text3, String text4, String text4_single, String text5) {
        this.week = week;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title4_single = title4_single;
        this.title5 = title5;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text4_single = text4_single;
        this.text5 = text5;
    }


    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTitle4() {
        return title4;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public String getTitle4_single() {
        return title4_single;
    }

    public void setTitle4_single(String title4_single) {
        this.title4_single = title4_single;
    }

    public String getTitle5() {
        return title5;
    }

    public void setTitle5(String title5) {
        this.title5 = title5;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText4_single() {
        return text4_single;
    }

    public void setText4_single(String text4_single) {
        this.text4_single = text4_single;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }
}
