/*
 * Runs the four shopping-table queries declared by ShoppingDao against the database handed to the
 * constructor and turns each result row into a Shopping object from its pk, category and detail
 * columns. Every method follows the same order: acquire a pooled statement with one argument slot,
 * bind the argument, query, map every row into a list presized to the cursor's count, then close
 * the cursor and release the statement in finally, so the cursor is closed even when mapping
 * throws. A null argument is bound as SQL NULL, which an equality test never matches, so the list
 * comes back empty.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.Shopping;

import java.util.ArrayList;
import java.util.List;

public class ShoppingDao_Impl implements ShoppingDao {
  /**
   * Shared by all four methods; the class never opens or closes the database itself.
   */
  private final RoomDatabase __db;

  public ShoppingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Shopping> getShoppingPk(String shopping_details) {
    // Returns every row whose detail equals the argument; several rows come back if the same text
    // is stored more than once.
    final String _sql = "SELECT * FROM shopping WHERE detail = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shopping_details == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopping_details);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are resolved by column name, so the mapping does not depend on the column order
      // that SELECT * returns.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("detail");
      // Presizing with getCount avoids regrowing the list; an empty result gives an empty list,
      // never null.
      final List<Shopping> _result = new ArrayList<Shopping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final Shopping _item;
        _item = new Shopping(_tmpKey,_tmpCategory,_tmpDetails);
        _result.add(_item);
      }
      // Rows appear in the order the cursor returns them; the query has no ORDER BY, so that order
      // is left to SQLite.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Shopping> checkShoppingTextFromNewDb(String category) {
    // Same query and mapping as getAllStaticShoppingDetails, so both return the same rows for the
    // same category.
    final String _sql = "SELECT * FROM shopping WHERE category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("detail");
      final List<Shopping> _result = new ArrayList<Shopping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final Shopping _item;
        _item = new Shopping(_tmpKey,_tmpCategory,_tmpDetails);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Shopping> getAllStaticShoppingDetails(String mCategory) {
    final String _sql = "SELECT * FROM shopping WHERE category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mCategory);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("detail");
      final List<Shopping> _result = new ArrayList<Shopping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final Shopping _item;
        _item = new Shopping(_tmpKey,_tmpCategory,_tmpDetails);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Shopping> getAllSelectedStaticShoppingDetails(Integer id) {
    // The boxed id is bound with bindLong, widening the int; for example id 7 binds as 7L, while
    // null goes through bindNull and yields an empty list.
    final String _sql = "SELECT * FROM shopping WHERE pk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("detail");
      final List<Shopping> _result = new ArrayList<Shopping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final Shopping _item;
        _item = new Shopping(_tmpKey,_tmpCategory,_tmpDetails);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement goes back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
