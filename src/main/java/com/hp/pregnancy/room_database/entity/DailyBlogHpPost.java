/*
 * Holds one post from the Room table "hp_posts": title, image reference, content, day and
 * trimester strings, tags, language and URL are stored as columns. The int column "day" is the
 * primary key, so at most one post is stored for each day value. The only constructor takes every
 * column, and Room builds rows through it by matching each parameter to the field of the same
 * name. A loaded Drawable can be attached afterwards with setImage, but it is never stored.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.graphics.drawable.Drawable;

@Entity(tableName="hp_posts")
public class DailyBlogHpPost {


    @ColumnInfo(name = "post_title")
    String postTitle;
    @ColumnInfo(name = "post_image")
    String postImage;
    @ColumnInfo(name = "post_content")
    String postContent;
    /**
     * String column "post_day", kept separate from the int key column "day"; nothing here keeps
     * the two consistent.
     */
    @ColumnInfo(name = "post_day")
    String postDay;

    @ColumnInfo(name = "post_trimester")
    String postTrimester;

    @ColumnInfo(name = "post_tags")
    String postTags;

    @ColumnInfo(name = "post_language")
    String postLanguage;

    /**
     * The primary key is the int day rather than a generated id, so inserting a second post with
     * the same day conflicts with the existing row under the DAO's conflict strategy.
     */
    @PrimaryKey
    @ColumnInfo(name = "day")
    int day;

    @ColumnInfo(name = "post_url")
    String postUrl;

    /**
     * Held only in memory; null after each load until setImage is called.
     */
    @Ignore
    Drawable image;

    /**
     * The parameters follow the column order, with day second to last; most of them are Strings,
     * so the compiler cannot catch two swapped arguments.
     */
    public DailyBlogHpPost(String postTitle, String postImage, String postContent, String postDay, String postTrimester, String postTags, String postLanguage, int day, String postUrl) {
        this.postTitle = postTitle;
        this.postImage = postImage;
        this.postContent = postContent;
        this.postDay = postDay;
        this.postTrimester = postTrimester;
        this.postTags = postTags;
        this.postLanguage = postLanguage;
        this.day = day;
        this.postUrl = postUrl;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostDay() {
        return postDay;
    }

    public void setPostDay(String postDay) {
        this.postDay = postDay;
    }

    public String getPostTrimester() {
        return postTrimester;
    }

    public void setPostTrimester(String postTrimester) {
        this.postTrimester = postTrimester;
    }

    public String getPostTags() {
        return postTags;
    }

    public void setPostTags(String postTags) {
        this.postTags = postTags;
    }

    public String getPostLanguage() {
        return postLanguage;
    }

    public void setPostLanguage(String postLanguage) {
        this.postLanguage = postLanguage;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
