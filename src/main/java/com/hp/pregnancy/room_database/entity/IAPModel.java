/*
 * Room entity for the reviews table, read-only from outside: Room fills it through the
 * constructor, and the class offers only getters.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Row of "hp_reviews": one user review shown beside the upgrade offer.
 */
@Entity(tableName = "hp_reviews")
public class IAPModel {

    /**
     * The table's pk column is read into the field named days.
     */
    @ColumnInfo(name = "pk")
    @PrimaryKey
    int days;

    @ColumnInfo(name = "reviewer")
    String userName;

    @ColumnInfo(name = "comment")
    String userReview;

    /**
     * The parameter names match the fields, which lets Room use this constructor.
     */
    public IAPModel(int days, String userName, String userReview) {
        this.days = days;
        this.userName = userName;
        this.userReview = userReview;
    }

    public int getDays() {
        return days;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserReview() {
        return userReview;
    }
}
