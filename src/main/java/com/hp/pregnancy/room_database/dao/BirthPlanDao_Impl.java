/*
 * Executes the birthplan queries on the held RoomDatabase. Each method binds its one argument,
 * reads the cursor, then closes it and releases the statement in finally. Row-returning methods
 * build BirthPlan objects through the (pk, title, detail) constructor, reading columns by name,
 * while scalar methods read column 0 of the first row. A miss gives 0 for the pk lookup, null for
 * the detail and single-row lookups, and an empty list for the title list.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.BirthPlan;

import java.util.ArrayList;
import java.util.List;

public class BirthPlanDao_Impl implements BirthPlanDao {
  private final RoomDatabase __db;

  public BirthPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public int getBirthPlanPK(String birthPlanDetails) {
    final String _sql = "SELECT pk FROM birthplan WHERE detail = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null detail binds NULL, and detail = NULL matches no row, so the method returns 0.
    if (birthPlanDetails == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, birthPlanDetails);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Only the first row counts when several share the same detail text. With no match the
      // result is 0, so 0 also stands for no match.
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
  public String getBirthPlanDetails(String dynamicDBBirthPlanTitle) {
    final String _sql = "SELECT detail FROM birthplan WHERE title = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dynamicDBBirthPlanTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dynamicDBBirthPlanTitle);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Returns the detail of the first row with that title, or null when the title is absent.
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
  public List<BirthPlan> getAllStaticBirthPlanDetails(String category) {
    final String _sql = "SELECT * FROM birthplan WHERE title = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // SELECT * columns are located by name, so the order of columns in the table does not affect
      // the mapping.
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("detail");
      final List<BirthPlan> _result = new ArrayList<BirthPlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BirthPlan _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        // Constructor arguments go in the order pk, title, detail, which differs from the order of
        // the reads above.
        _item = new BirthPlan(_tmpPrimaryKey,_tmpTitle,_tmpDetails);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BirthPlan getAllStaticBirthPlanDetails(int pk) {
    final String _sql = "SELECT * FROM birthplan WHERE pk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong widens the primitive int pk, so no null branch is needed.
    _statement.bindLong(_argIndex, pk);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("detail");
      final BirthPlan _result;
      // At most one BirthPlan is built, from the first row; no row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _result = new BirthPlan(_tmpPrimaryKey,_tmpTitle,_tmpDetails);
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
