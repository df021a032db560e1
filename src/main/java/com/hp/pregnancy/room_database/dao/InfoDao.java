/*
 * Declares a single query returning every info row, ordered by its seq column.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.Info;

import java.util.List;

@Dao
public
interface InfoDao{
    @Query("SELECT * FROM info ORDER BY seq")
    List<Info> getAllHelpTopicsList();
}
