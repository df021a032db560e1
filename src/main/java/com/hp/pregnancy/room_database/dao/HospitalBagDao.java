/*
 * Declares lookups on hospitalbag: the rows of a category, the detail for a pk, one detail of a
 * category, and the pk for a detail text.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.HospitalBag;

import java.util.List;

@Dao
public
interface HospitalBagDao{
    @Query("SELECT * FROM hospitalbag WHERE category = :category")
    List<HospitalBag> getAllStaticHospitalBagDetails(String category);

    @Query("SELECT detail FROM hospitalbag WHERE pk = :id")
    String getOneStaticHospitalBagDetails(int id);

    @Query("SELECT detail FROM hospitalbag WHERE category= :category")
    String checkHospitalBagsTextFromNewDb(String category);

    /**
     * Returns a primitive int, so a missing row cannot be reported as null.
     */
    @Query("SELECT pk FROM hospitalbag WHERE detail = :hospitalBagDetail")
    int getHospitalBagPrimaryKey(String hospitalBagDetail);
}
