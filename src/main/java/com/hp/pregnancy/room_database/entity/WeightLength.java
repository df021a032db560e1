/*
 * Holds one row of the Room table "weight_length", keyed by a day count, with length and weight
 * stored as US and metric text. Room builds rows through the single five-argument constructor, and
 * the accessors keep the underscore field names.
 */
package com.hp.pregnancy.room_database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.hp.pregnancy.dbops.DBConstants;

@Entity(tableName = "weight_length")
public class WeightLength implements DBConstants {


    /**
     * The day count is the primary key, so each day value has at most one row.
     */
    @ColumnInfo(name = "days")
    @PrimaryKey
    int days;
    /**
     * Text, not a number; the class does no conversion between the US and metric columns.
     */
    @ColumnInfo(name = "length_us")
    String length_us;
    @ColumnInfo(name = "weight_us")
    String weight_us;
    @ColumnInfo(name = "length_metric")
    String length_metric;
    @ColumnInfo(name = "weight_metric")
    String weight_metric;


    public WeightLength(int days, String length_us, String weight_us, String length_metric, String weight_metric) {
        this.days = days;
        this.length_us = length_us;
        this.weight_us = weight_us;
        this.length_metric = length_metric;
        this.weight_metric = weight_metric;
    }


    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getDays() {
        return days;
    }

    /**
     * Unboxes its argument into the int field, so a null argument throws NullPointerException.
     */
    public void setDays(Integer days) {
        this.days = days;
    }

    public String getLength_us() {
        return length_us;
    }

    public void setLength_us(String length_us) {
        this.length_us = length_us;
    }

    public String getWeight_us() {
        return weight_us;
    }

    public void setWeight_us(String weight_us) {
        this.weight_us = weight_us;
    }

    public String getLength_metric() {
        return length_metric;
    }

    public void setLength_metric(String length_metric) {
        this.length_metric = length_metric;
    }

    public String getWeight_metric() {
        return weight_metric;
    }

    public void setWeight_metric(String weight_metric) {
        this.weight_metric = weight_metric;
    }
}
