/*
 * Looks up the weekly_fbpost row for one week and returns it as a WeeklyFBPost filled through its
 * setters, or null when no row matches.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.WeeklyFBPost;

public class WeeklyFBPostdao_Impl implements WeeklyFBPostdao {
  private final RoomDatabase __db;

  public WeeklyFBPostdao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public WeeklyFBPost getWeeklyFBPostInfo(int weekNo) {
    final String _sql = "SELECT * FROM weekly_fbpost WHERE week = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int week is bound with bindLong, so week 12 binds as 12L; a primitive needs no null
    // check.
    _statement.bindLong(_argIndex, weekNo);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWeekNo = _cursor.getColumnIndexOrThrow("week");
      final int _cursorIndexOfWeekText = _cursor.getColumnIndexOrThrow("text");
      final WeeklyFBPost _result;
      // Only the first row is used; extra rows sharing the week are ignored, and with none the
      // method returns null, which callers must handle.
      if(_cursor.moveToFirst()) {
        _result = new WeeklyFBPost();
        final int _tmpWeekNo;
        _tmpWeekNo = _cursor.getInt(_cursorIndexOfWeekNo);
        _result.setWeekNo(_tmpWeekNo);
        final String _tmpWeekText;
        _tmpWeekText = _cursor.getString(_cursorIndexOfWeekText);
        _result.setWeekText(_tmpWeekText);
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
