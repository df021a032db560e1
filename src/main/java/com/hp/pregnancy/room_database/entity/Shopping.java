/*
 * Describes one item of the Room table "shopping". The key (column "pk"), category and detail are
 * persisted; toBuy, gotIt, customRecord and isCustomItem are in-memory state. Room creates rows
 * through the three-argument constructor, the only one not marked @Ignore. The six- and
 * seven-argument constructors let callers attach list state directly, and the six-argument one
 * leaves isCustomItem false.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.hp.pregnancy.dbops.DBConstants;

@Entity(tableName = "shopping")
public class Shopping implements DBConstants {


    /**
     * Named key in Java but bound to the "pk" column, where the other entities with a "pk" column
     * name the field primaryKey or number.
     */
    @ColumnInfo(name = "pk")
    @PrimaryKey
    int key;
    @ColumnInfo(name = "category")
    String category;
    @ColumnInfo(name = "detail")
    String details;
    /**
     * toBuy and gotIt are ints, not booleans; neither is saved, so both read 0 after a load.
     */
    @Ignore
    int toBuy;
    @Ignore
    int gotIt;
    @Ignore
    int customRecord;
    /**
     * A boolean kept beside the int customRecord; the two are set independently, and nothing keeps
     * them in agreement.
     */
    @Ignore
    boolean isCustomItem;

    /**
     * The parameter names match the fields, so Room can map pk, category and detail through them.
     */
    public Shopping(int key, String category, String details) {
        this.key = key;
        this.category = category;
        this.details = details;
    }

    @Ignore
    public Shopping(int key, String category, String details, int toBuy, int gotIt, int customRecord) {
        this.key = key;
        this.category = category;
        this.details = details;
        this.toBuy = toBuy;
        this.gotIt = gotIt;
        this.customRecord = customRecord;
    }

    @Ignore
    public Shopping(int key, String category, String details, int toBuy, int gotIt, int customRecord, boolean isCustomItem) {
        this.key = key;
        this.category = category;
        this.details = details;
        this.toBuy = toBuy;
        this.gotIt = gotIt;
        this.customRecord = customRecord;
        this.isCustomItem = isCustomItem;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getToBuy() {
        return toBuy;
    }

    public void setToBuy(int toBuy) {
        this.toBuy = toBuy;
    }

    public int getGotIt() {
        return gotIt;
    }

    public void setGotIt(int gotIt) {
        this.gotIt = gotIt;
    }

    public int getCustomRecord() {
        return customRecord;
    }

    public void setCustomRecord(int customRecord) {
        this.customRecord = customRecord;
    }

    public boolean isCustomItem() {
        return isCustomItem;
    }

    public void setCustomItem(boolean customItem) {
        isCustomItem = customItem;
    }
}
