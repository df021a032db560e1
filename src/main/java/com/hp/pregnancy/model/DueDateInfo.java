/*
 * Holds the display strings for one week number: a description plus a length and a weight, each
 * given twice as ready-made text, once in imperial units and once in metric units. Nothing
 * converts between the two sets; each of the four unit fields is set and read on its own, and all
 * fields start null.
 */
package com.hp.pregnancy.model;

public class DueDateInfo {
    private int weekNo;

    private String desc, lengthImperial, weightImperial, lengthMetric,
            weightMetric;

    public int getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(int weekNo) {
        this.weekNo = weekNo;
    }

    public String getLengthImperial() {
        return lengthImperial;
    }

    public void setLengthImperial(String lengthImperial) {
        this.lengthImperial = lengthImperial;
    }

    public String getWeightImperial() {
        return weightImperial;
    }

    public void setWeightImperial(String weightImperial) {
        this.weightImperial = weightImperial;
    }

    public String getLengthMetric() {
        return lengthMetric;
    }

    public void setLengthMetric(String lengthMetric) {
        this.lengthMetric = lengthMetric;
    }

    public String getWeightMetric() {
        return weightMetric;
    }

    public void setWeightMetric(String weightMetric) {
        this.weightMetric = weightMetric;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
