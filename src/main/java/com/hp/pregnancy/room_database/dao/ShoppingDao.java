/*
 * Declares Room queries on the shopping table by detail, by category (twice) and by pk, each
 * returning all matching rows as a Shopping list.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.Shopping;

import java.util.List;

@Dao
public interface ShoppingDao {

    @Query("SELECT * FROM shopping WHERE detail = :shopping_details")
    List<Shopping> getShoppingPk(String shopping_details);

    @Query("SELECT * FROM shopping WHERE category = :category")
    List<Shopping> checkShoppingTextFromNewDb(String category);

    @Query("SELECT * FROM shopping WHERE category = :mCategory")
    List<Shopping> getAllStaticShoppingDetails(String mCategory);

    /**
     * The id is boxed, so null is allowed here; it is bound as SQL NULL and matches no row.
     */
    @Query("SELECT * FROM shopping WHERE pk = :id")
    List<Shopping> getAllSelectedStaticShoppingDetails(Integer id);
}
