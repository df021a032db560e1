/*
 * Maps one row of the Room table "names" onto a plain object. The persisted columns are the key,
 * language, sequence and two pairs of boy and girl name strings. The name, favorite flag and
 * gender fields marked @Ignore live only in memory, and callers fill them through their setters.
 * No constructor is declared, so Room builds each row with the implicit no-argument one and fills
 * the column fields.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.hp.pregnancy.dbops.DBConstants;

@Entity(tableName = "names")
public class BabyName implements DBConstants, Comparable<BabyName> {

    /**
     * Integer rather than int, so an object that has not been loaded can hold null here, and
     * getPrimaryKey returns that null unchanged.
     */
    @ColumnInfo(name = "pk")
    @PrimaryKey
    Integer primaryKey;
    @ColumnInfo(name = "lang")
    String language;
    /**
     * Column "seq", reached through getSequqnce and setSequqnce; it is an Integer and may be null.
     */
    @ColumnInfo(name = "seq")
    Integer sequqnce;
    @ColumnInfo(name = "boy")
    String boyName;
    @ColumnInfo(name = "girl")
    String girlName;
    /**
     * Stored in its own column "boy1", separate from "boy"; nothing here copies one into the other
     * or derives one from the other.
     */
    @ColumnInfo(name = "boy1")
    String boyName1;
    @ColumnInfo(name = "girl1")
    String girlName1;
    @Ignore
    private String mName;
    /**
     * False on every loaded row; the caller must set the favorite state after loading, and it is
     * never written back to the table.
     */
    @Ignore
    private boolean isFavorite;

    /**
     * Also held only in memory, and null after a load.
     */
    @Ignore
    private String gender;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public Integer getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getSequqnce() {
        return sequqnce;
    }

    public void setSequqnce(Integer sequqnce) {
        this.sequqnce = sequqnce;
    }

    public String getBoyName() {
        return boyName;
    }

    public void setBoyName(String boyName) {
        this.boyName = boyName;
    }

    public String getGirlName() {
        return girlName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }

    public String getBoyName1() {
        return boyName1;
    }

    public void setBoyName1(String boyName1) {
        this.boyName1 = boyName1;
    }

    public String getGirlName1() {
        return girlName1;
    }

    public void setGirlName1(String girlName1) {
        this.girlName1 = girlName1;
    }

    @Override
    public int compareTo(@NonNull BabyName o) {
        return 0;
    }
}
