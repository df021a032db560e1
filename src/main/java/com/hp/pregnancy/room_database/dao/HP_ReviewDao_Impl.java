/*
 * Loads all hp_reviews rows into IAPModel objects. It reads pk, reviewer and comment by name and
 * passes them to the three-argument constructor in that order.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.IAPModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class HP_ReviewDao_Impl implements HP_ReviewDao {
  private final RoomDatabase __db;

  public HP_ReviewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<IAPModel> getUserReviews() {
    final String _sql = "SELECT * FROM hp_reviews";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The pk column goes into the variable named _tmpDays and becomes the constructor's first
      // argument. A missing column throws before any row is read, and finally still cleans up.
      final int _cursorIndexOfDays = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("reviewer");
      final int _cursorIndexOfUserReview = _cursor.getColumnIndexOrThrow("comment");
      // There is no WHERE or ORDER BY, so an empty table gives an empty list and row order is
      // whatever SQLite returns.
      final List<IAPModel> _result = new ArrayList<IAPModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IAPModel _item;
        final int _tmpDays;
        _tmpDays = _cursor.getInt(_cursorIndexOfDays);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpUserReview;
        _tmpUserReview = _cursor.getString(_cursorIndexOfUserReview);
        _item = new IAPModel(_tmpDays,_tmpUserName,_tmpUserReview);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
