/*
 * Room entity for the guides table; Room builds each row through the one constructor, since the
 * class has no setters.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Row of "guides". parent 0 marks a top-level category; a page's parent is its category's pk, and
 * fileName names its content page.
 */
@Entity(tableName = "guides")
public class Guide {

    /**
     * A primitive int, so the key can never be null.
     */
    @ColumnInfo(name = "pk")
    @PrimaryKey
    int primaryKey;

    @ColumnInfo(name = "parent")
    int parent;

    @ColumnInfo(name = "title")
    String title;

    @ColumnInfo(name = "pagetitle")
    String pageTitle;

    @ColumnInfo(name = "filename")
    String fileName;

    /**
     * Held as text; compared as text, "10" sorts before "9".
     */
    @ColumnInfo(name = "seq")
    String sequence;

    @ColumnInfo(name = "icon")
    String icon;

    /**
     * Room matches these parameter names to the fields when it builds a row from a query.
     */
    public Guide(int primaryKey, int parent, String title, String pageTitle, String fileName, String sequence, String icon) {
        this.primaryKey = primaryKey;
        this.parent = parent;
        this.title = title;
        this.pageTitle = pageTitle;
        this.fileName = fileName;
        this.sequence = sequence;
        this.icon = icon;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public int getParent() {
        return parent;
    }

    public String getTitle() {
        return title;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSequence() {
        return sequence;
    }

    public String getIcon() {
        return icon;
    }
}
