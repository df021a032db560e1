/*
 * Runs the three posts-table queries on the held RoomDatabase. The two row-returning methods
 * locate nine columns by name and pass them to the DailyBlogHpPost constructor in the same order,
 * reading day as an int and every other column as a String. The single-post and day lookups use
 * only the first row and fall back to null or 0, while the all-posts query returns every row. Each
 * method closes its cursor and releases its statement in finally.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.hp.pregnancy.room_database.entity.DailyBlogHpPost;

import java.util.ArrayList;
import java.util.List;

public class DailyBlogPostDao_Impl implements DailyBlogPostDao {
  /**
   * Shared database handle, assigned once in the constructor.
   */
  private final RoomDatabase __db;

  public DailyBlogPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public DailyBlogHpPost getDailyBlogInfo(int day) {
    final String _sql = "SELECT * FROM hp_posts WHERE day =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // day is a primitive int, so it is bound with bindLong and never as NULL.
    _statement.bindLong(_argIndex, day);
    final Cursor _cursor = __db.query(_statement);
    try {
      // All nine indexes are resolved before the cursor moves, so a missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException even when no row matches.
      final int _cursorIndexOfPostTitle = _cursor.getColumnIndexOrThrow("post_title");
      final int _cursorIndexOfPostImage = _cursor.getColumnIndexOrThrow("post_image");
      final int _cursorIndexOfPostContent = _cursor.getColumnIndexOrThrow("post_content");
      final int _cursorIndexOfPostDay = _cursor.getColumnIndexOrThrow("post_day");
      final int _cursorIndexOfPostTrimester = _cursor.getColumnIndexOrThrow("post_trimester");
      final int _cursorIndexOfPostTags = _cursor.getColumnIndexOrThrow("post_tags");
      final int _cursorIndexOfPostLanguage = _cursor.getColumnIndexOrThrow("post_language");
      // Two day columns are read: post_day is kept as text, while day is the integer the WHERE
      // clause filters on.
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfPostUrl = _cursor.getColumnIndexOrThrow("post_url");
      final DailyBlogHpPost _result;
      // When several posts share a day, only the first one SQLite returns is mapped; with none the
      // result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpPostTitle;
        _tmpPostTitle = _cursor.getString(_cursorIndexOfPostTitle);
        final String _tmpPostImage;
        _tmpPostImage = _cursor.getString(_cursorIndexOfPostImage);
        final String _tmpPostContent;
        _tmpPostContent = _cursor.getString(_cursorIndexOfPostContent);
        final String _tmpPostDay;
        _tmpPostDay = _cursor.getString(_cursorIndexOfPostDay);
        final String _tmpPostTrimester;
        _tmpPostTrimester = _cursor.getString(_cursorIndexOfPostTrimester);
        final String _tmpPostTags;
        _tmpPostTags = _cursor.getString(_cursorIndexOfPostTags);
        final String _tmpPostLanguage;
        _tmpPostLanguage = _cursor.getString(_cursorIndexOfPostLanguage);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpPostUrl;
        _tmpPostUrl = _cursor.getString(_cursorIndexOfPostUrl);
        // Argument order must match the DailyBlogHpPost constructor: title, image, content,
        // post_day, trimester, tags, language, day, url.
        _result = new DailyBlogHpPost(_tmpPostTitle,_tmpPostImage,_tmpPostContent,_tmpPostDay,_tmpPostTrimester,_tmpPostTags,_tmpPostLanguage,_tmpDay,_tmpPostUrl);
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
  public List<DailyBlogHpPost> getAllNextDailyBlogInfo() {
    // Loads the whole table with no WHERE or ORDER BY, so the list holds every row and its order
    // is not fixed by the query.
    final String _sql = "SELECT * FROM hp_posts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPostTitle = _cursor.getColumnIndexOrThrow("post_title");
      final int _cursorIndexOfPostImage = _cursor.getColumnIndexOrThrow("post_image");
      final int _cursorIndexOfPostContent = _cursor.getColumnIndexOrThrow("post_content");
      final int _cursorIndexOfPostDay = _cursor.getColumnIndexOrThrow("post_day");
      final int _cursorIndexOfPostTrimester = _cursor.getColumnIndexOrThrow("post_trimester");
      final int _cursorIndexOfPostTags = _cursor.getColumnIndexOrThrow("post_tags");
      final int _cursorIndexOfPostLanguage = _cursor.getColumnIndexOrThrow("post_language");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfPostUrl = _cursor.getColumnIndexOrThrow("post_url");
      // getCount sizes the list before the loop walks every row.
      final List<DailyBlogHpPost> _result = new ArrayList<DailyBlogHpPost>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DailyBlogHpPost _item;
        final String _tmpPostTitle;
        _tmpPostTitle = _cursor.getString(_cursorIndexOfPostTitle);
        final String _tmpPostImage;
        _tmpPostImage = _cursor.getString(_cursorIndexOfPostImage);
        final String _tmpPostContent;
        _tmpPostContent = _cursor.getString(_cursorIndexOfPostContent);
        final String _tmpPostDay;
        _tmpPostDay = _cursor.getString(_cursorIndexOfPostDay);
        final String _tmpPostTrimester;
        _tmpPostTrimester = _cursor.getString(_cursorIndexOfPostTrimester);
        final String _tmpPostTags;
        _tmpPostTags = _cursor.getString(_cursorIndexOfPostTags);
        final String _tmpPostLanguage;
        _tmpPostLanguage = _cursor.getString(_cursorIndexOfPostLanguage);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpPostUrl;
        _tmpPostUrl = _cursor.getString(_cursorIndexOfPostUrl);
        // Uses the same nine-argument mapping as getDailyBlogInfo, applied to each row.
        _item = new DailyBlogHpPost(_tmpPostTitle,_tmpPostImage,_tmpPostContent,_tmpPostDay,_tmpPostTrimester,_tmpPostTags,_tmpPostLanguage,_tmpDay,_tmpPostUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getBlogDayFromURL(String url) {
    final String _sql = "SELECT day FROM hp_posts WHERE post_url=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, which post_url=? never matches, so the result is 0.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Returns the day of the first matching post. No match gives 0, the same value a post stored
      // with day 0 would give.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
