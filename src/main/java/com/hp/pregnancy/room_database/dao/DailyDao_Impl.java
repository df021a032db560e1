/*
 * Reads rows of the daily table through a RoomDatabase, either every row as a list or the one row
 * whose pk equals a day number. Each method acquires a pooled RoomSQLiteQuery, runs it, and copies
 * cursor columns straight into the fields of new Daily objects. A finally block closes the cursor
 * and releases the statement even when a column lookup throws.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.Daily;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DailyDao_Impl implements DailyDao {
  private final RoomDatabase __db;

  public DailyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Daily> getAllDailyDetails() {
    final String _sql = "SELECT * FROM daily";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks any of these five columns.
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfDayCountText = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfText1 = _cursor.getColumnIndexOrThrow("text1");
      final int _cursorIndexOfText2 = _cursor.getColumnIndexOrThrow("text2");
      final int _cursorIndexOfText3 = _cursor.getColumnIndexOrThrow("text3");
      // The list is sized to the cursor count, and an empty table yields an empty list, never
      // null.
      final List<Daily> _result = new ArrayList<Daily>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Daily _item;
        _item = new Daily();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.dayCountText = _cursor.getString(_cursorIndexOfDayCountText);
        _item.text_1 = _cursor.getString(_cursorIndexOfText1);
        _item.text_2 = _cursor.getString(_cursorIndexOfText2);
        _item.text_3 = _cursor.getString(_cursorIndexOfText3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Daily getDailyDetailsForDay(int dayNo) {
    final String _sql = "SELECT * FROM daily WHERE pk= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int day number is widened to long and bound to the single placeholder at position 1.
    _statement.bindLong(_argIndex, dayNo);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfDayCountText = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfText1 = _cursor.getColumnIndexOrThrow("text1");
      final int _cursorIndexOfText2 = _cursor.getColumnIndexOrThrow("text2");
      final int _cursorIndexOfText3 = _cursor.getColumnIndexOrThrow("text3");
      final Daily _result;
      // Only the first matching row is used. With no row for the given pk, for example day 300 in
      // a table without it, the method returns null and callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new Daily();
        _result.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _result.dayCountText = _cursor.getString(_cursorIndexOfDayCountText);
        _result.text_1 = _cursor.getString(_cursorIndexOfText1);
        _result.text_2 = _cursor.getString(_cursorIndexOfText2);
        _result.text_3 = _cursor.getString(_cursorIndexOfText3);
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
