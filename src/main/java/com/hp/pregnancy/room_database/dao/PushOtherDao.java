/*
 * Declares one query returning, as a list, the push_other rows whose pk equals the given week
 * value.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.PushOther;

import java.util.List;

@Dao
public
interface PushOtherDao{
    @Query("SELECT * FROM push_other WHERE pk = :mWeek")
    List<PushOther> getAllHelpTopicsList(Integer mWeek);
}
