/*
 * Fetches the push_mother rows whose pk matches mWeek and builds each PushMother through
 * setPrimaryKey and setText. The cursor is closed and the statement released in finally.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.PushMother;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PushMotherDao_Impl implements PushMotherDao {
  private final RoomDatabase __db;

  public PushMotherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<PushMother> getAllHelpTopicsList(Integer mWeek) {
    final String _sql = "SELECT * FROM push_mother WHERE pk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mWeek binds SQL NULL, and "pk = NULL" matches nothing, so the result is an empty
    // list. Otherwise the Integer is unboxed and widened to long.
    if (mWeek == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, mWeek);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      // The filter is on pk, but the result is still a list. It holds every row with that pk and
      // is empty when none matches.
      final List<PushMother> _result = new ArrayList<PushMother>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PushMother _item;
        _item = new PushMother();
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
