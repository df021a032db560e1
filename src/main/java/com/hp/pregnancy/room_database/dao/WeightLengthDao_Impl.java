/*
 * Fetches the weight_length row for a day count and builds a WeightLength from its days, US and
 * metric length and weight columns, returning null when no row matches. Acquiring the statement,
 * binding, querying and the finally that closes the cursor and releases the statement follow the
 * same order as the other DAO implementations here.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.WeightLength;

public class WeightLengthDao_Impl implements WeightLengthDao {
  private final RoomDatabase __db;

  public WeightLengthDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public WeightLength getWeightLengthData(int days) {
    final String _sql = "SELECT * FROM weight_length WHERE days = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, days);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDays = _cursor.getColumnIndexOrThrow("days");
      final int _cursorIndexOfLengthUs = _cursor.getColumnIndexOrThrow("length_us");
      final int _cursorIndexOfWeightUs = _cursor.getColumnIndexOrThrow("weight_us");
      final int _cursorIndexOfLengthMetric = _cursor.getColumnIndexOrThrow("length_metric");
      final int _cursorIndexOfWeightMetric = _cursor.getColumnIndexOrThrow("weight_metric");
      final WeightLength _result;
      // moveToFirst is false on an empty result, which leaves the result null; with more than one
      // matching row only the first is read.
      if(_cursor.moveToFirst()) {
        final Integer _tmpDays;
        // getInt returns a primitive that is boxed into the Integer the constructor takes.
        _tmpDays = _cursor.getInt(_cursorIndexOfDays);
        final String _tmpLength_us;
        _tmpLength_us = _cursor.getString(_cursorIndexOfLengthUs);
        final String _tmpWeight_us;
        _tmpWeight_us = _cursor.getString(_cursorIndexOfWeightUs);
        final String _tmpLength_metric;
        _tmpLength_metric = _cursor.getString(_cursorIndexOfLengthMetric);
        final String _tmpWeight_metric;
        _tmpWeight_metric = _cursor.getString(_cursorIndexOfWeightMetric);
        _result = new WeightLength(_tmpDays,_tmpLength_us,_tmpWeight_us,_tmpLength_metric,_tmpWeight_metric);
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
