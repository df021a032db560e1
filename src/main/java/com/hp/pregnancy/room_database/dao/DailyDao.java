/*
 * Declares reads on the daily table: the one row whose pk equals a day number, or every row.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.Daily;

import java.util.List;

@Dao
public interface DailyDao {
    @Query("SELECT * FROM daily WHERE pk= :dayNo")
    Daily getDailyDetailsForDay(int dayNo);

    @Query("SELECT * FROM daily")
    List<Daily> getAllDailyDetails();
}
