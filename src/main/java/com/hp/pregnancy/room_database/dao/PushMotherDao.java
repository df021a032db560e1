/*
 * Declares one query returning, as a list, the push_mother rows whose pk equals the given week
 * value.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.PushMother;

import java.util.List;

@Dao
public
interface PushMotherDao{
    @Query("SELECT * FROM push_mother WHERE pk = :mWeek")
    List<PushMother> getAllHelpTopicsList(Integer mWeek);
}
