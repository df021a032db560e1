/*
 * Declares a Room query that returns the weight_length row for a given day count as one
 * WeightLength.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.WeightLength;

@Dao
public interface WeightLengthDao {

    @Query("SELECT * FROM weight_length WHERE days = :days")
    WeightLength getWeightLengthData(int days);
}
