/*
 * Declares read-only lookups on the birthplan table: rows by title or by pk, the detail text for a
 * title, and the pk for a detail text.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.BirthPlan;

import java.util.List;

@Dao
public interface BirthPlanDao {
    @Query("SELECT * FROM birthplan WHERE title = :category")
    List<BirthPlan> getAllStaticBirthPlanDetails(String category);

    /**
     * Overloads the title query by int pk and returns a single row instead of a list.
     */
    @Query("SELECT * FROM birthplan WHERE pk = :pk")
    BirthPlan getAllStaticBirthPlanDetails(int pk);

    @Query("SELECT detail FROM birthplan WHERE title = :dynamicDBBirthPlanTitle")
    String getBirthPlanDetails(String dynamicDBBirthPlanTitle);

    @Query("SELECT pk FROM birthplan WHERE detail = :birthPlanDetails")
    int getBirthPlanPK(String birthPlanDetails);
}
