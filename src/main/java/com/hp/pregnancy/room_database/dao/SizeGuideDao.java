/*
 * Declares one Room query that loads every row of the sizeguide table as Size objects.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.Size;

import java.util.List;

@Dao
public interface SizeGuideDao {

    @Query("SELECT * FROM sizeguide")
    List<Size> getAllSizeData();
}
