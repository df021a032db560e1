/*
 * Declares a Room query that returns the weekly_fbpost row for one week number as a single
 * WeeklyFBPost.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.WeeklyFBPost;

@Dao
public interface WeeklyFBPostdao {

    @Query("SELECT * FROM weekly_fbpost WHERE week = :weekNo")
    WeeklyFBPost getWeeklyFBPostInfo(int weekNo);
}
