/*
 * Pairs a day number with a dailyLike integer and an optional key. The no-argument constructor and
 * the two-argument constructor leave key at 0 until setKey is called.
 */
package com.hp.pregnancy.model;

public class DailyArticle {
	private int day, dailyLike;
	private int key;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public DailyArticle() {
	}

	public DailyArticle(int key, int day, int dailyLike) {
		super();
		this.key = key;
		this.day = day;
		this.dailyLike = dailyLike;
	}

	public DailyArticle(int day, int dailyLike) {
		this.day = day;
		this.dailyLike = dailyLike;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getDailyLike() {
		return dailyLike;
	}

	public void setDailyLike(int dailyLike) {
		this.dailyLike = dailyLike;
	}
}
