/*
 * Declares two queries on the questions table: all rows whose category equals a string, and all
 * rows whose pk equals an int.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.Questions;

import java.util.List;

@Dao
public
interface QuestionsDao{
    @Query("SELECT * FROM questions WHERE category = :mCategory")
    List<Questions> getAllStaticQuestions(String mCategory);

    @Query("SELECT * FROM questions WHERE pk = :mCategoryInt")
    List<Questions> getAllSelectedQuestions(int mCategoryInt);
}
