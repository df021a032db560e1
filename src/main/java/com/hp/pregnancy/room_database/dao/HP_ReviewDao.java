/*
 * Declares one query that loads every row of hp_reviews as IAPModel objects, with no filter and no
 * ordering.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.IAPModel;

import java.util.List;

@Dao
public
interface HP_ReviewDao{
    @Query("SELECT * FROM hp_reviews")
    List<IAPModel> getUserReviews();
}
