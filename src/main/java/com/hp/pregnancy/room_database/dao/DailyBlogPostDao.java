/*
 * Declares reads on the posts table: one post by day number, all posts, and the day number of the
 * post with a given URL.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.DailyBlogHpPost;

import java.util.List;

@Dao
public interface DailyBlogPostDao {
    @Query("SELECT * FROM hp_posts WHERE day =:day")
    DailyBlogHpPost getDailyBlogInfo(int day);

    @Query("SELECT * FROM hp_posts")
    List<DailyBlogHpPost> getAllNextDailyBlogInfo();

    @Query("SELECT day FROM hp_posts WHERE post_url=:url")
    int getBlogDayFromURL(String url);
}
