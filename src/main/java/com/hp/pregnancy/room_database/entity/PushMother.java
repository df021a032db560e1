/*
 * Room entity holding one reminder text per key; Room builds it through the no-argument
 * constructor and the setters.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Row of "push_mother": the weekly reminder text, keyed by week.
 */
@Entity(tableName = "push_mother")
public class PushMother {

    @ColumnInfo(name = "pk")
    @PrimaryKey
    @NonNull
    Integer primaryKey;

    @ColumnInfo(name = "text")
    String text;

    public Integer getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
