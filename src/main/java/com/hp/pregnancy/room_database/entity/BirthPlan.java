/*
 * Holds one row of the Room table "birthplan". The key, title and detail text are persisted. The
 * selected, customRecord and key ints and the ellipsized boolean exist only in memory. Room builds
 * rows through the three-argument constructor because the five-argument one is marked @Ignore;
 * callers that want the in-memory values set at creation use the five-argument one.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "birthplan")
public class BirthPlan {

    @ColumnInfo(name = "pk")
    @PrimaryKey
    int primaryKey;
    @ColumnInfo(name = "title")
    String title;
    @ColumnInfo(name = "detail")
    String details;


    /**
     * Not persisted; it is 0 after a Room load and is set only by the five-argument constructor or
     * setSelected.
     */
    @Ignore
    private int selected;

    @Ignore
    private int customRecord;
    /**
     * Distinct from primaryKey; no constructor sets it, so it stays 0 until setKey is called.
     */
    @Ignore
    private int key;

    /**
     * Display state kept on the model; false on every new instance.
     */
    @Ignore
    private boolean isEllipsized;


    /**
     * Room's constructor; its parameter names match the field names so Room can bind the columns
     * pk, title and detail to them, and the ignored ints start at 0.
     */
    public BirthPlan(int primaryKey, String title, String details) {
        this.primaryKey = primaryKey;
        this.title = title;
        this.details = details;

    }

    /**
     * The argument order differs from the Room constructor, with title and details before the key;
     * key and isEllipsized keep their defaults.
     */
    @Ignore
    public BirthPlan(String title, String details, int primaryKey, int selected, int customRecord) {
        this.title = title;
        this.details = details;
        this.primaryKey = primaryKey;
        this.selected = selected;
        this.customRecord = customRecord;

    }


    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getCustomRecord() {
        return customRecord;
    }

    public void setCustomRecord(int customRecord) {
        this.customRecord = customRecord;
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    public void setEllipsized(boolean ellipsized) {
        isEllipsized = ellipsized;
    }
}
