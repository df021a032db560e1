/*
 * Maps one row of the Room table "hospitalbag". The key, category and detail are persisted, while
 * toTake, customRecord and key are in-memory ints. Room uses the three-argument constructor. The
 * @Ignore five-argument constructor lets callers fill toTake and customRecord at creation; key is
 * left at 0 by both.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "hospitalbag")
public class HospitalBag {

    @ColumnInfo(name = "pk")
    @PrimaryKey
    int primaryKey;
    /**
     * Room cannot assign a private column field directly, so it relies on the constructor
     * parameter and on getCategory for this field.
     */
    @ColumnInfo(name = "category")
    private String category;
    @ColumnInfo(name = "detail")
    private String detail;


    /**
     * Not a column; 0 after a Room load.
     */
    @Ignore
    private int toTake;

    @Ignore
    private int customRecord;

    /**
     * Separate from primaryKey and set by neither constructor.
     */
    @Ignore
    private int key;


    public HospitalBag(int primaryKey, String category, String detail) {
        this.primaryKey = primaryKey;
        this.category = category;
        this.detail = detail;

    }

    /**
     * Takes category and detail before the key, the reverse of the Room constructor's order.
     */
    @Ignore
    public HospitalBag(String category, String detail, int primaryKey, int toTake, int customRecord) {
        this.category = category;
        this.detail = detail;
        this.primaryKey = primaryKey;
        this.toTake = toTake;
        this.customRecord = customRecord;

    }


    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The parameter is capitalised as Detail, but it still assigns the detail field.
     */
    public void setDetail(String Detail) {
        this.detail = Detail;
    }



    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getToTake() {
        return toTake;
    }

    public void setToTake(int toTake) {
        this.toTake = toTake;
    }

    public int getCustomRecord() {
        return customRecord;
    }

    public void setCustomRecord(int customRecord) {
        this.customRecord = customRecord;
    }
}
