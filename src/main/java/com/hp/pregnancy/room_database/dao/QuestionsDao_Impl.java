/*
 * Reads rows of the questions table through Room and maps each row to a Questions object built
 * from its pk, category and question columns. Both lookups follow the same order: acquire a pooled
 * statement, bind the single argument, run it on the shared database, read every row, then close
 * the cursor and release the statement in a finally block.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.Questions;

import java.util.ArrayList;
import java.util.List;

public class QuestionsDao_Impl implements QuestionsDao {
  /**
   * Database handle supplied by the caller; every query in this class runs on it.
   */
  private final RoomDatabase __db;

  public QuestionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Questions> getAllSelectedQuestions(int mCategoryInt) {
    // Matches the argument against the pk column, so the list holds the rows whose pk equals the
    // given number, or is empty when none does.
    final String _sql = "SELECT * FROM questions WHERE pk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mCategoryInt);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; a missing column makes
      // getColumnIndexOrThrow throw instead of reading the wrong field.
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final List<Questions> _result = new ArrayList<Questions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        final Questions _item;
        _item = new Questions(_tmpPrimaryKey,_tmpCategory,_tmpQuestion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs after the cursor is closed and returns the statement to Room's pool for reuse.
      _statement.release();
    }
  }

  @Override
  public List<Questions> getAllStaticQuestions(String mCategory) {
    final String _sql = "SELECT * FROM questions WHERE category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category is bound as SQL NULL, and category = NULL is never true in SQL, so the
    // result is then an empty list.
    if (mCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mCategory);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("pk");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final List<Questions> _result = new ArrayList<Questions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        final Questions _item;
        _item = new Questions(_tmpPrimaryKey,_tmpCategory,_tmpQuestion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
