/*
 * Mutable holder for one week's size guide entry, with every value kept as a String, weekNo
 * included; it has only the default constructor, so each field stays null until its setter runs.
 */
package com.hp.pregnancy.model;

public class SizeGuide {

	private String desc;
	private String fruitImage;
	private String fruitName;
	private String lengthImperial;
	private String lengthMetric;	
	/**
	 * Unlike the int number in Size, the week is text here, so numeric comparison or sorting needs
	 * a parse first.
	 */
	private String weekNo;
	private String weightImperial;
	private String weightMetric;

	
	public String getWeekNo() {
		return weekNo;
	}

	public void setWeekNo(String weekNo) {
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

	public String getFruitImage() {
		return fruitImage;
	}

	public void setFruitImage(String fruitImage) {
		this.fruitImage = fruitImage;
	}

	public String getFruitName() {
		return fruitName;
	}

	public void setFruitName(String fruitName) {
		this.fruitName = fruitName;
	}

	
}
