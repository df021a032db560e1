/*
 * Declares the read queries on the names table. They return the sorted distinct language list, boy
 * or girl names for one language, seq-ordered lists that add the boy1 or girl1 column, and single
 * Russian lookups from a boy or girl name to boy1 or girl1.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.BabyName;

import java.util.List;

@Dao
public interface BabyNamesDao {
    @Query("SELECT DISTINCT(lang) AS language FROM names ORDER BY language ASC")
    List<String> getCountryNameList();

    /**
     * The match is on UPPER(lang), so languageKey must already be upper case: 'FRENCH' matches a
     * row stored as 'French', while 'French' matches none.
     */
    @Query("SELECT boy FROM names WHERE UPPER(lang) = :languageKey")
    List<BabyName> getCountrySpecificBoyAtoZNames(String languageKey);

    @Query("SELECT girl FROM names WHERE UPPER(lang) = :languageKey")
    List<BabyName> getCountrySpecificGirlAtoZNames(String languageKey);


    @Query("SELECT seq,boy,boy1 FROM names WHERE UPPER(lang) = :languageKey ORDER BY seq ASC")
    List<BabyName> getCountrySpecificTopNames(String languageKey);


    @Query("SELECT seq, girl, girl1 FROM names WHERE UPPER(lang) = :languageKey ORDER BY seq ASC")
    List<BabyName> getCountrySpecificGirlTopNames(String languageKey);

    @Query("SELECT girl1 FROM names WHERE girl = :nameKey and lang = 'Russian'")
    String getGirlNamesInRussian(String nameKey);

    @Query("SELECT boy1 FROM names WHERE boy = :nameKey and lang = 'Russian'")
    String getBoyNamesInRussian(String nameKey);

}
