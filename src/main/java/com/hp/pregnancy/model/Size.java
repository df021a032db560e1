package com.hp.pregnancy.model;

/**
 * Week-by-week size record: a number plus eight text values for the week label, imperial and
 * metric length and weight, a description, an image name and a fruit name.
 */
public class Size {

	private int number;
	private String weekText;
	private String lengthImperialText;
	private String weightImperialText;
	private String lengthMetricText;
	private String weightMetricText;
	private String desciptionText;
	private String imageNameText;
	private String fruitNameText;

	/**
	 * Arguments map by position: text1 week, text2 and text3 imperial length and weight, text4 and
	 * text5 metric length and weight, text6 description, text7 image name, text8 fruit name;
	 * swapping any two silently stores them in the wrong fields.
	 */
	public Size(int no, String text1, String text2, String text3, String text4, String text5,
			String text6, String text7, String text8) {
		super();
		this.number = no;
		this.weekText = text1;
		this.lengthImperialText = text2;
		this.weightImperialText = text3;
		this.lengthMetricText = text4;
		this.weightMetricText = text5;
		this.desciptionText = text6;
		this.imageNameText = text7;
		this.fruitNameText = text8;
	}

	public int getNumber() {
		return this.number;
	}

	public void setNumber(int no) {
		this.number = no;
	}

	public String getWeekText() {
		return this.weekText;
	}

	public void setWeekText(String text1) {
		this.weekText = text1;
	}

	public String getLengthImperialText() {
		return this.lengthImperialText;
	}

	public void setLengthImperialText(String text2) {
		this.lengthImperialText = text2;
	}

	public String getWeightImperialText() {
		return this.weightImperialText;
	}

	public void setWeightImperialText(String text3) {
		this.weightImperialText = text3;
	}

	public String getLengthMetricText() {
		return this.lengthMetricText;
	}

	public void setLengthMetricText(String text4) {
		this.lengthMetricText = text4;
	}

	public String getWeightMetricText() {
		return this.weightMetricText;
	}

	public void setWeightMetricText(String text5) {
		this.weightMetricText = text5;
	}

	public String getDesciptionText() {
		return this.desciptionText;
	}

	/**
	 * The parameter name text5 is reused here and in the setters below, though each writes a
	 * different field than setWeightMetricText does.
	 */
	public void setDesciptionText(String text5) {
		this.desciptionText = text5;
	}

	public String getImageNameText() {
		return this.imageNameText;
	}

	public void setImageNameText(String text5) {
		this.imageNameText = text5;
	}

	public String getFruitNameText() {
		return this.fruitNameText;
	}

	public void setFruitNameText(String text5) {
		this.fruitNameText = text5;
	}

}
