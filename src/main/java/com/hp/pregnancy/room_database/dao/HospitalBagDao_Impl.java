/*
 * Runs the four hospitalbag queries of HospitalBagDao against a RoomDatabase. Each method acquires
 * a one-argument RoomSQLiteQuery and binds its argument: strings as text or SQL NULL, and the int
 * id as a long. It then reads the cursor and releases cursor and statement in finally. The
 * single-value methods read only column 0 of the first row and fall back to 0 or null when nothing
 * matches. The list method maps every row through the HospitalBag constructor.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.HospitalBag;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class HospitalBagDao_Impl implements HospitalBagDao {
  private final RoomDatabase __db;

  public HospitalBagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public int getHospitalBagPrimaryKey(String hospitalBagDetail) {
    final String _sql = "SELECT pk FROM hospitalbag WHERE detail = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null detail binds NULL, and "detail = NULL" matches no row, so the method then returns 0.
    if (hospitalBagDetail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hospitalBagDetail);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // With no match the result is 0, which callers cannot tell apart from a row whose pk really
      // is 0. If several rows share the detail, only the first is used.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String checkHospitalBagsTextFromNewDb(String category) {
    final String _sql = "SELECT detail FROM hospitalbag WHERE category= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // The category filter can match many rows, yet only the first row's detail is returned.
      // Without ORDER BY, SQL does not fix which row comes first.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HospitalBag> getAllStaticHospitalBagDetails(String category) {
    final String _sql = "SELECT * FROM hospitalbag WHERE category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
      // Each row becomes a HospitalBag built from pk, category and detail in that order. An
      // unknown or null category gives an empty list.
      final List<HospitalBag> _result = new ArrayList<HospitalBag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HospitalBag _item;
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpDetail;
        _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        _item = new HospitalBag(_tmpPrimaryKey,_tmpCategory,_tmpDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getOneStaticHospitalBagDetails(int id) {
    final String _sql = "SELECT detail FROM hospitalbag WHERE pk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Returns null when no row has this pk, so callers must check before using the text.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
