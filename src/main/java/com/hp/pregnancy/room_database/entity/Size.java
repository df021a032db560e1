/*
 * Holds one entry of the Room table "sizeguide": an int key in column "pk" plus text for the week,
 * imperial and metric length and weight, a description, an image name and a fruit name. Every
 * value except the key is a String, so measurements arrive as display text and are not parsed
 * here. The single constructor covers all nine columns, and Room uses it to build each row. Each
 * field has a getter and setter of the matching name.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.hp.pregnancy.dbops.DBConstants;

@Entity(tableName = "sizeguide")
public class Size implements DBConstants {

    @PrimaryKey
    @ColumnInfo(name = "pk")
    int number;
    /**
     * Stored as text even though the key is numeric, so week values are read as strings.
     */
    @ColumnInfo(name = "week")
    String weekText;
    /**
     * Imperial and metric values sit in separate columns, and the caller chooses between them.
     */
    @ColumnInfo(name = "length_imperial")
    String lengthImperialText;
    @ColumnInfo(name = "weight_imperial")
    String weightImperialText;
    @ColumnInfo(name = "length_metric")
    String lengthMetricText;
    @ColumnInfo(name = "weight_metric")
    String weightMetricText;
    /**
     * The field and its accessors are spelled desciptionText while the column is "description";
     * the mapping follows the annotation, so renaming the field does not change the column.
     */
    @ColumnInfo(name = "description")
    String desciptionText;
    /**
     * Stores the image's name, not image data.
     */
    @ColumnInfo(name = "fruit_image")
    String imageNameText;
    @ColumnInfo(name = "fruit_name")
    String fruitNameText;


    /**
     * Nine parameters, eight of them Strings in column order, so swapping the length and weight
     * arguments compiles and stores the wrong values without any error.
     */
    public Size(int number, String weekText, String lengthImperialText, String weightImperialText, String lengthMetricText, String weightMetricText, String desciptionText, String imageNameText, String fruitNameText) {
        this.number = number;
        this.weekText = weekText;
        this.lengthImperialText = lengthImperialText;
        this.weightImperialText = weightImperialText;
        this.lengthMetricText = lengthMetricText;
        this.weightMetricText = weightMetricText;
        this.desciptionText = desciptionText;
        this.imageNameText = imageNameText;
        this.fruitNameText = fruitNameText;
    }


    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getWeekText() {
        return weekText;
    }

    public void setWeekText(String weekText) {
        this.weekText = weekText;
    }

    public String getLengthImperialText() {
        return lengthImperialText;
    }

    public void setLengthImperialText(String lengthImperialText) {
        this.lengthImperialText = lengthImperialText;
    }

    public String getWeightImperialText() {
        return weightImperialText;
    }

    public void setWeightImperialText(String weightImperialText) {
        this.weightImperialText = weightImperialText;
    }

    public String getLengthMetricText() {
        return lengthMetricText;
    }

    public void setLengthMetricText(String lengthMetricText) {
        this.lengthMetricText = lengthMetricText;
    }

    public String getWeightMetricText() {
        return weightMetricText;
    }

    public void setWeightMetricText(String weightMetricText) {
        this.weightMetricText = weightMetricText;
    }

    public String getDesciptionText() {
        return desciptionText;
    }

    public void setDesciptionText(String desciptionText) {
        this.desciptionText = desciptionText;
    }

    public String getImageNameText() {
        return imageNameText;
    }

    public void setImageNameText(String imageNameText) {
        this.imageNameText = imageNameText;
    }

    public String getFruitNameText() {
        return fruitNameText;
    }

    public void setFruitNameText(String fruitNameText) {
        this.fruitNameText = fruitNameText;
    }
}
