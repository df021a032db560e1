/*
 * Size reading for a day count: imperial and metric length and weight as text, each also readable
 * as a float taken from the number before the first space.
 */
package com.hp.pregnancy.model;

public class WeightLength {

	/**
	 * Not set by the constructor, so it stays 0 until setWeekNo is called.
	 */
	private int weekNo;
	private int days;
	private String length_us;
	private String weight_us;
	private String length_metric;
	private String weight_metric;

	/**
	 * The first argument is a day count, not a week number.
	 */
	public WeightLength(int pDays, String pLength_us, String pWeight_us, String pLength_metric,
			String pWeight_metric) {
		super();
		this.days = pDays;
		this.length_us = pLength_us;
		this.weight_us = pWeight_us;
		this.length_metric = pLength_metric;
		this.weight_metric = pWeight_metric;
	}

	public int getWeekNo() {
		return weekNo;
	}

	public void setWeekNo(int weekNo) {
		this.weekNo = weekNo;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public String getLength_us() {
		return length_us;
	}

	public void setLength_us(String length_us) {
		this.length_us = length_us;
	}
	
	/**
	 * Takes the text up to the first space and parses it, e.g. "12.5 in" gives 12.5f; null text,
	 * text with no space (indexOf gives -1, so substring throws) or a non-number all give 0. The
	 * three float getters below work the same way.
	 */
	public float getLengthImperical(){
		float length=0;
		try{
		final String lengthReading=length_us.substring(0, length_us.indexOf(" "));
		length=Float.parseFloat(lengthReading);
		}catch(Exception e){
			// missing or unparsable reading counts as 0
		}
		return length;
	}

	public String getWeight_us() {
		return weight_us;
	}

	public void setWeight_us(String weight_us) {
		this.weight_us = weight_us;
	}
	
	/**
	 * Parsed again on every call; nothing is cached.
	 */
	public float getWeightImperical(){
		float weight=0;
		try{
		final String weightReding=weight_us.substring(0, weight_us.indexOf(" "));
		weight=Float.parseFloat(weightReding);
		}catch(Exception e){
			// missing or unparsable reading counts as 0
		}
		return weight;
	}

	public String getLength_metric() {
		return length_metric;
	}

	public void setLength_metric(String length_metric) {
		this.length_metric = length_metric;
	}
	
	public float getLengthMetric(){
		float length=0;
		try{
		final String lengthMetric=length_metric.substring(0, length_metric.indexOf(" "));
		length=Float.parseFloat(lengthMetric);
		}catch(Exception e){
			// missing or unparsable reading counts as 0
		}
		return length;
	}

	public String getWeight_metric() {
		return weight_metric;
	}

	public void setWeight_metric(String weight_metric) {
		this.weight_metric = weight_metric;
	}
	
	public float getWeightMetric(){
		float weight=0;
		try{
		final String weightMetric=weight_metric.substring(0, weight_metric.indexOf(" "));
		weight=Float.parseFloat(weightMetric);
		}catch(Exception e){
			// missing or unparsable reading counts as 0
		}
		return weight;
	}
}
