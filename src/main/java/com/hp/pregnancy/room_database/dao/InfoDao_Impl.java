/*
 * Loads every info row in seq order into Info objects. The six columns are looked up by name once,
 * and each new Info is filled through its setters before it is added to the list.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.Info;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class InfoDao_Impl implements InfoDao {
  private final RoomDatabase __db;

  public InfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Info> getAllHelpTopicsList() {
    final String _sql = "SELECT * FROM info ORDER BY seq";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfPagetitle = _cursor.getColumnIndexOrThrow("pagetitle");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfSeq = _cursor.getColumnIndexOrThrow("seq");
      // The list keeps the cursor order, so the ORDER BY seq in the SQL decides the order callers
      // see. An empty table gives an empty list.
      final List<Info> _result = new ArrayList<Info>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Info _item;
        _item = new Info();
        final Integer _tmpPrimaryKey;
        // getInt returns a primitive that is auto-boxed into the Integer passed to setPrimaryKey.
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.setPrimaryKey(_tmpPrimaryKey);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpPagetitle;
        _tmpPagetitle = _cursor.getString(_cursorIndexOfPagetitle);
        _item.setPagetitle(_tmpPagetitle);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        _item.setFilename(_tmpFilename);
        final String _tmpSeq;
        // seq is read as a string here even though it is also the sort key. The sorting itself is
        // done by SQLite on the stored values, not on these strings.
        _tmpSeq = _cursor.getString(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
