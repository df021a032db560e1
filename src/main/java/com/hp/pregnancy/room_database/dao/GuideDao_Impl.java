/*
 * Runs the two guides queries declared by GuideDao against a RoomDatabase. A non-null argument is
 * bound as text and a null one as SQL NULL. The cursor is then read, and both cursor and statement
 * are released in finally. Option rows are built through the Guide constructor with the seventh
 * argument always null, while the page-title lookup returns just column 0 of the first row.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.Guide;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class GuideDao_Impl implements GuideDao {
  private final RoomDatabase __db;

  public GuideDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Guide> getParentGuideOptions(String parentId) {
    final String _sql = "SELECT pk,parent,title,pagetitle,filename,seq FROM guides WHERE parent = ?  ORDER BY seq ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the test "parent = NULL", which is never true in SQL, so a null parentId
    // returns an empty list rather than throwing.
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("pagetitle");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("seq");
      final List<Guide> _result = new ArrayList<Guide>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Guide _item;
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final int _tmpParent;
        // parent is read as an int even though the filter bound it as a string, and seq is read as
        // a string. The Guide constructor receives them in these forms.
        _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPageTitle;
        _tmpPageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpSequence;
        _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
        _item = new Guide(_tmpPrimaryKey,_tmpParent,_tmpTitle,_tmpPageTitle,_tmpFileName,_tmpSequence,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getGuidesPageTitle(String filename) {
    final String _sql = "SELECT pagetitle FROM guides WHERE filename = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Column 0 is read because only pagetitle is selected. The result is null when no row
      // matches or the filename is null, and when several rows match only the first is returned.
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
