/*
 * Immutable record: detail, completion, order, key and day are all fixed by the constructor.
 */
package com.hp.pregnancy.model;

/**
 * A to-do item. day 1 to 294 is the daily action of that day; 999 marks the user's own item.
 */
public class ToDo {

	private String detail;
	/**
	 * completed and sequence are plain ints; nothing here checks their range.
	 */
	private int completed;
	private int sequence;
	private int key;
	private int day;

	public ToDo(String detail, int completed, int sequence, int key, int day) {
		this.detail = detail;
		this.completed = completed;
		this.sequence = sequence;
		this.key = key;
		this.day = day;
	}

	public String getDetail() {
		return detail;
	}

	public int getCompleted() {
		return completed;
	}

	public int getSequence() {
		return sequence;
	}

	public int getKey() {
		return key;
	}

	public int getDay() {
		return day;
	}
}
