/*
 * Runs each names-table query against the held RoomDatabase and turns cursor rows into Strings or
 * BabyName objects. Every method follows the same sequence: acquire a RoomSQLiteQuery sized to its
 * placeholders, bind the argument or NULL, query, read the cursor, then close the cursor and
 * release the statement in finally. List methods build one BabyName per row and set only the
 * fields their SELECT returns. Single-value methods read just the first row and return null when
 * there is none.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.BabyName;

import java.util.ArrayList;
import java.util.List;

public class BabyNamesDao_Impl implements BabyNamesDao {
  /**
   * Database every query goes through, set once in the constructor and shared by all methods.
   */
  private final RoomDatabase __db;

  public BabyNamesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<String> getCountryNameList() {
    final String _sql = "SELECT DISTINCT(lang) AS language FROM names ORDER BY language ASC";
    // Zero bind arguments, because this SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The row count sizes the list up front, and DISTINCT with ORDER BY yields each language
      // once in ascending order.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the aliased language column, the only one selected.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BabyName> getCountrySpecificBoyAtoZNames(String languageKey) {
    final String _sql = "SELECT boy FROM names WHERE UPPER(lang) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds SQL NULL, and UPPER(lang) = NULL is never true, so the result is an empty
    // list rather than an exception.
    if (languageKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Resolved once before the loop; getColumnIndexOrThrow throws IllegalArgumentException if
      // the result has no boy column.
      final int _cursorIndexOfBoyName = _cursor.getColumnIndexOrThrow("boy");
      final List<BabyName> _result = new ArrayList<BabyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BabyName _item;
        _item = new BabyName();
        final String _tmpBoyName;
        _tmpBoyName = _cursor.getString(_cursorIndexOfBoyName);
        // Only setBoyName is called, so the item's other fields stay at whatever the BabyName
        // constructor gives them.
        _item.setBoyName(_tmpBoyName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getGirlNamesInRussian(String nameKey) {
    // Unlike the list queries, lang is compared case-sensitively to the literal 'Russian', and
    // girl must equal nameKey exactly, with no UPPER applied.
    final String _sql = "SELECT girl1 FROM names WHERE girl = ? and lang = 'Russian'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nameKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first matching row is used. With several rows for the same girl name, there is no
      // ORDER BY, so which one comes first is up to SQLite. No row gives null.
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

  @Override
  public String getBoyNamesInRussian(String nameKey) {
    // Same lookup as getGirlNamesInRussian, but over the boy and boy1 columns.
    final String _sql = "SELECT boy1 FROM names WHERE boy = ? and lang = 'Russian'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nameKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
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

  @Override
  public List<BabyName> getCountrySpecificTopNames(String languageKey) {
    // Rows come back in ascending seq, and SQLite sorts rows with a NULL seq ahead of numbered
    // ones. Each item gets seq, boy and boy1.
    final String _sql = "SELECT seq,boy,boy1 FROM names WHERE UPPER(lang) = ? ORDER BY seq ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (languageKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSequqnce = _cursor.getColumnIndexOrThrow("seq");
      final int _cursorIndexOfBoyName = _cursor.getColumnIndexOrThrow("boy");
      final int _cursorIndexOfBoyName1 = _cursor.getColumnIndexOrThrow("boy1");
      final List<BabyName> _result = new ArrayList<BabyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BabyName _item;
        _item = new BabyName();
        final Integer _tmpSequqnce;
        // isNull is checked first, so a NULL seq stays null in the Integer field instead of being
        // read as a number.
        if (_cursor.isNull(_cursorIndexOfSequqnce)) {
          _tmpSequqnce = null;
        } else {
          _tmpSequqnce = _cursor.getInt(_cursorIndexOfSequqnce);
        }
        _item.setSequqnce(_tmpSequqnce);
        final String _tmpBoyName;
        _tmpBoyName = _cursor.getString(_cursorIndexOfBoyName);
        _item.setBoyName(_tmpBoyName);
        final String _tmpBoyName1;
        _tmpBoyName1 = _cursor.getString(_cursorIndexOfBoyName1);
        _item.setBoyName1(_tmpBoyName1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BabyName> getCountrySpecificGirlAtoZNames(String languageKey) {
    // There is no ORDER BY here, so the query itself imposes no alphabetical order on the girl
    // names.
    final String _sql = "SELECT girl FROM names WHERE UPPER(lang) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (languageKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGirlName = _cursor.getColumnIndexOrThrow("girl");
      final List<BabyName> _result = new ArrayList<BabyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BabyName _item;
        _item = new BabyName();
        final String _tmpGirlName;
        _tmpGirlName = _cursor.getString(_cursorIndexOfGirlName);
        // Only setGirlName is called, matching the single selected column.
        _item.setGirlName(_tmpGirlName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BabyName> getCountrySpecificGirlTopNames(String languageKey) {
    final String _sql = "SELECT seq, girl, girl1 FROM names WHERE UPPER(lang) = ? ORDER BY seq ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (languageKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSequqnce = _cursor.getColumnIndexOrThrow("seq");
      final int _cursorIndexOfGirlName = _cursor.getColumnIndexOrThrow("girl");
      final int _cursorIndexOfGirlName1 = _cursor.getColumnIndexOrThrow("girl1");
      final List<BabyName> _result = new ArrayList<BabyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BabyName _item;
        _item = new BabyName();
        final Integer _tmpSequqnce;
        if (_cursor.isNull(_cursorIndexOfSequqnce)) {
          _tmpSequqnce = null;
        } else {
          _tmpSequqnce = _cursor.getInt(_cursorIndexOfSequqnce);
        }
        // The girl top list fills seq, girl and girl1, with the same NULL handling for seq as the
        // boy top list.
        _item.setSequqnce(_tmpSequqnce);
        final String _tmpGirlName;
        _tmpGirlName = _cursor.getString(_cursorIndexOfGirlName);
        _item.setGirlName(_tmpGirlName);
        final String _tmpGirlName1;
        _tmpGirlName1 = _cursor.getString(_cursorIndexOfGirlName1);
        _item.setGirlName1(_tmpGirlName1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
