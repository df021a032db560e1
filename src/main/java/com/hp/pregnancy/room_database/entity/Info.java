/*
 * Room entity for help topics; Room builds each row through the implicit no-argument constructor
 * and fills it with the setters.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Row of "info": one help topic and the help page file it opens.
 */
@Entity(tableName = "info")
public class Info {

    @ColumnInfo(name = "pk")
    @PrimaryKey
    @NonNull
    Integer primaryKey;

    @ColumnInfo(name = "title")
    String title;

    @ColumnInfo(name = "icon")
    String icon;

    @ColumnInfo(name = "pagetitle")
    String pagetitle;

    @ColumnInfo(name = "filename")
    String filename;

    /**
     * seq is text, so ordering by it follows text order: "10" comes before "9".
     */
    @ColumnInfo(name = "seq")
    String seq;

    public Integer getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPagetitle() {
        return pagetitle;
    }

    public void setPagetitle(String pagetitle) {
        this.pagetitle = pagetitle;
    }

    public String getFileName() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
