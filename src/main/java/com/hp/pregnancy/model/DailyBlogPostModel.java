/*
 * Holds one daily blog post as raw strings: title, HTML content, tags, day, trimester, image
 * address, language and url. It also holds an int day and an optional Drawable. The fields are
 * package-private, so classes in the same package can set them without the setters. post_day and
 * day are separate fields, and setting one does not change the other.
 */
package com.hp.pregnancy.model;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class DailyBlogPostModel {
    String post_title;

    String post_content;
    String post_tags;
    String post_day;
    String post_trimester;
    String post_image;
    int day;
    String post_language;
    String post_url;
    Drawable image;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    /**
     * Parses the stored HTML again on each call and returns styled text. From API 24 on it passes
     * FROM_HTML_MODE_LEGACY, which keeps the older behaviour of separating block elements with
     * blank lines, so the output matches the single-argument call used on older versions.
     */
    public Spanned getPost_content() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(post_content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(post_content);
        }
    }

    /**
     * Returns the HTML markup exactly as set, without parsing, for callers that need the text as
     * markup.
     */
    public String getPost_contentPlain() {
        return post_content;
    }

    public String getPost_day() {
        return post_day;
    }

    public void setPost_day(String post_day) {
        this.post_day = post_day;
    }

    public String getPost_trimester() {
        return post_trimester;
    }

    public void setPost_trimester(String post_trimester) {
        this.post_trimester = post_trimester;
    }

    public String getPost_tags() {
        return post_tags;
    }

    public void setPost_tags(String post_tags) {
        this.post_tags = post_tags;
    }

    public String getPost_language() {
        return post_language;
    }

    public void setPost_language(String post_language) {
        this.post_language = post_language;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getPost_url() {
        return post_url;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
