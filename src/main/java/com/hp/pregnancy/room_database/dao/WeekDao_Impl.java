/*
 * Reads the entire weeks table through Room and builds one Week per row from its week number and
 * its title and text columns, including the single variants of title4 and text4. The query has no
 * arguments; the method acquires the statement, queries the shared database, maps the rows into a
 * list and, in finally, closes the cursor and releases the statement.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.Week;

import java.util.ArrayList;
import java.util.List;

public class WeekDao_Impl implements WeekDao {
  private final RoomDatabase __db;

  public WeekDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Week> getAllWeekData() {
    final String _sql = "SELECT * FROM weeks";
    // Zero argument slots match the placeholder-free SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Thirteen column positions are resolved once; if any of these names is absent from the
      // result, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfWeek = _cursor.getColumnIndexOrThrow("week");
      final int _cursorIndexOfTitle1 = _cursor.getColumnIndexOrThrow("title1");
      final int _cursorIndexOfTitle2 = _cursor.getColumnIndexOrThrow("title2");
      final int _cursorIndexOfTitle3 = _cursor.getColumnIndexOrThrow("title3");
      final int _cursorIndexOfTitle4 = _cursor.getColumnIndexOrThrow("title4");
      final int _cursorIndexOfTitle4Single = _cursor.getColumnIndexOrThrow("title4_single");
      final int _cursorIndexOfTitle5 = _cursor.getColumnIndexOrThrow("title5");
      final int _cursorIndexOfText1 = _cursor.getColumnIndexOrThrow("text1");
      final int _cursorIndexOfText2 = _cursor.getColumnIndexOrThrow("text2");
      final int _cursorIndexOfText3 = _cursor.getColumnIndexOrThrow("text3");
      final int _cursorIndexOfText4 = _cursor.getColumnIndexOrThrow("text4");
      final int _cursorIndexOfText4Single = _cursor.getColumnIndexOrThrow("text4_single");
      final int _cursorIndexOfText5 = _cursor.getColumnIndexOrThrow("text5");
      final List<Week> _result = new ArrayList<Week>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpWeek;
        // Only week is read as an int; all titles and texts are strings.
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        final String _tmpTitle1;
        _tmpTitle1 = _cursor.getString(_cursorIndexOfTitle1);
        final String _tmpTitle2;
        _tmpTitle2 = _cursor.getString(_cursorIndexOfTitle2);
        final String _tmpTitle3;
        _tmpTitle3 = _cursor.getString(_cursorIndexOfTitle3);
        final String _tmpTitle4;
        _tmpTitle4 = _cursor.getString(_cursorIndexOfTitle4);
        final String _tmpTitle4_single;
        _tmpTitle4_single = _cursor.getString(_cursorIndexOfTitle4Single);
        final String _tmpTitle5;
        _tmpTitle5 = _cursor.getString(_cursorIndexOfTitle5);
        final String _tmpText1;
        _tmpText1 = _cursor.getString(_cursorIndexOfText1);
        final String _tmpText2;
        _tmpText2 = _cursor.getString(_cursorIndexOfText2);
        final String _tmpText3;
        _tmpText3 = _cursor.getString(_cursorIndexOfText3);
        final String _tmpText4;
        _tmpText4 = _cursor.getString(_cursorIndexOfText4);
        final String _tmpText4_single;
        _tmpText4_single = _cursor.getString(_cursorIndexOfText4Single);
        final String _tmpText5;
        _tmpText5 = _cursor.getString(_cursorIndexOfText5);
        final Week _item;
        // The constructor takes thirteen values by position in this order: week, title1 to title4,
        // title4_single, title5, text1 to text4, text4_single, text5; a change on either side must
        // keep the two in step.
        _item = new Week(_tmpWeek,_tmpTitle1,_tmpTitle2,_tmpTitle3,_tmpTitle4,_tmpTitle4_single,_tmpTitle5,_tmpText1,_tmpText2,_tmpText3,_tmpText4,_tmpText4_single,_tmpText5);
        _result.add(_item);
      }
      // An empty table returns an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
