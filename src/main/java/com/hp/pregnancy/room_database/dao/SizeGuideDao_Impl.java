/*
 * Loads the whole sizeguide table through Room and converts each row into a Size holding its pk,
 * week, imperial and metric length and weight, description, fruit image and fruit name. The
 * statement takes no arguments, so the method acquires it, queries the shared database, maps every
 * row, then closes the cursor and releases the statement in finally.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.Size;

import java.util.ArrayList;
import java.util.List;

public class SizeGuideDao_Impl implements SizeGuideDao {
  private final RoomDatabase __db;

  public SizeGuideDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Size> getAllSizeData() {
    final String _sql = "SELECT * FROM sizeguide";
    // Zero argument slots because the query has no placeholders; nothing is bound before the query
    // runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // All nine column positions are fetched before the loop, and a renamed or missing column
      // throws here rather than producing half-filled objects.
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfWeekText = _cursor.getColumnIndexOrThrow("week");
      final int _cursorIndexOfLengthImperialText = _cursor.getColumnIndexOrThrow("length_imperial");
      final int _cursorIndexOfWeightImperialText = _cursor.getColumnIndexOrThrow("weight_imperial");
      final int _cursorIndexOfLengthMetricText = _cursor.getColumnIndexOrThrow("length_metric");
      final int _cursorIndexOfWeightMetricText = _cursor.getColumnIndexOrThrow("weight_metric");
      final int _cursorIndexOfDesciptionText = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImageNameText = _cursor.getColumnIndexOrThrow("fruit_image");
      final int _cursorIndexOfFruitNameText = _cursor.getColumnIndexOrThrow("fruit_name");
      final List<Size> _result = new ArrayList<Size>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpNumber;
        // pk is read as an int; every other field is read as a String, including the week column.
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpWeekText;
        _tmpWeekText = _cursor.getString(_cursorIndexOfWeekText);
        final String _tmpLengthImperialText;
        _tmpLengthImperialText = _cursor.getString(_cursorIndexOfLengthImperialText);
        final String _tmpWeightImperialText;
        _tmpWeightImperialText = _cursor.getString(_cursorIndexOfWeightImperialText);
        final String _tmpLengthMetricText;
        _tmpLengthMetricText = _cursor.getString(_cursorIndexOfLengthMetricText);
        final String _tmpWeightMetricText;
        _tmpWeightMetricText = _cursor.getString(_cursorIndexOfWeightMetricText);
        final String _tmpDesciptionText;
        _tmpDesciptionText = _cursor.getString(_cursorIndexOfDesciptionText);
        final String _tmpImageNameText;
        _tmpImageNameText = _cursor.getString(_cursorIndexOfImageNameText);
        final String _tmpFruitNameText;
        _tmpFruitNameText = _cursor.getString(_cursorIndexOfFruitNameText);
        final Size _item;
        // Arguments are passed by position, so the Size constructor's parameter order must match
        // this list exactly; swapping two String columns would compile and silently mix values.
        _item = new Size(_tmpNumber,_tmpWeekText,_tmpLengthImperialText,_tmpWeightImperialText,_tmpLengthMetricText,_tmpWeightMetricText,_tmpDesciptionText,_tmpImageNameText,_tmpFruitNameText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
