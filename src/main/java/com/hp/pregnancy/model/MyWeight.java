/*
 * One weight entry: a date text, a weight and a change value, plus the date's time in
 * milliseconds, worked out once when the entry is built.
 */
package com.hp.pregnancy.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyWeight {

	private String dateMonthText;
	private Double weightKgText;
	private Double change;
	private long mDate;

	/**
	 * Parses the text as yyyy-MM-dd in the default time zone, e.g. "2016-05-09" gives local
	 * midnight of that day; text that does not parse throws ParseException, and a later
	 * setDateMonthText does not refresh mDate.
	 */
	public MyWeight(String dateMonthText, Double weightKgText, Double change) throws ParseException {
		super();
		this.dateMonthText = dateMonthText;
		this.weightKgText = weightKgText;
		this.change = change;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sdf.parse(dateMonthText);
		mDate = date.getTime();
	}

	public String getDateMonthText() {
		return this.dateMonthText;
	}

	public void setDateMonthText(String dateMonthText) {
		this.dateMonthText = dateMonthText;
	}

	public Double getWeightKgText() {
		return this.weightKgText;
	}

	public void setWeightKgText(Double weightKgText) {
		this.weightKgText = weightKgText;
	}

	public Double getChangeText() {
		return this.change;
	}

	public void setChangeText(Double change) {
		this.change = change;
	}
	
	public long getmDate() {
		return this.mDate;
	}
	
	/**
	 * Gives the weight as Double text, e.g. 65.5 becomes "65.5".
	 */
	public String getMyWeight(){
		return weightKgText.toString();
	}
}
