/*
 * Holds one question from the Room table "questions". The key, category and question text are
 * persisted, while an answer text and a selected int exist only in memory. Room constructs rows
 * through the three-argument constructor. The @Ignore constructor also fills the answer and the
 * selection, and it takes the key as an Integer.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.hp.pregnancy.dbops.DBConstants;

@Entity(tableName = "questions")
public class Questions implements DBConstants, Comparable<Questions> {


    @ColumnInfo(name = "pk")
    @PrimaryKey
    int primaryKey;
    @ColumnInfo(name = "category")
    String category;
    @ColumnInfo(name = "question")
    String question;

    /**
     * Never stored in the table; null after a load until setAnswerText is called.
     */
    @Ignore
    String answerText;

    /**
     * Not persisted; 0 after a load.
     */
    @Ignore
    int selected;

    public Questions(int primaryKey, String category, String question) {
        this.primaryKey = primaryKey;
        this.category = category;
        this.question = question;
    }



    /**
     * primaryKey is an Integer here and is unboxed into the int field, so a null key throws
     * NullPointerException.
     */
    @Ignore
    public Questions(String category, String question, String answerText, Integer primaryKey, int selected) {
        this.category = category;
        this.question = question;
        this.answerText = answerText;
        this.primaryKey = primaryKey;
        this.selected = selected;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }


    public int getPrimaryKey() {
        return primaryKey;
    }

    /**
     * The same unboxing applies, so a null argument throws NullPointerException.
     */
    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public int compareTo(@NonNull Questions o) {
        return 0;
    }

}
