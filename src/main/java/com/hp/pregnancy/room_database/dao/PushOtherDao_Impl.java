/*
 * Fetches the push_other rows whose pk matches mWeek and builds a PushOther for each one through
 * its setters. Cursor and statement are released in finally.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.PushOther;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PushOtherDao_Impl implements PushOtherDao {
  private final RoomDatabase __db;

  public PushOtherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<PushOther> getAllHelpTopicsList(Integer mWeek) {
    final String _sql = "SELECT * FROM push_other WHERE pk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null mWeek, the bound NULL makes "pk = NULL" false for every row, so the list is
    // empty. A non-null value is unboxed and bound as a long.
    if (mWeek == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, mWeek);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Both columns must exist, or getColumnIndexOrThrow throws. The finally block still closes
      // the cursor and releases the statement in that case.
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final List<PushOther> _result = new ArrayList<PushOther>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PushOther _item;
        _item = new PushOther();
        final Integer _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.setPrimaryKey(_tmpPrimaryKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
