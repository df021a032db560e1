/*
 * Holds one contractions row as it is read from or written to the table; every field is set once
 * in the constructor.
 */
package com.hp.pregnancy.dao;

/**
 * One contraction: start time in epoch seconds (as text), its duration and the interval since the
 * start of the one before, both in seconds.
 */
public class ContractionDao {

	private int pk;
	private String startTime;
	/**
	 * -1 while the contraction is still being timed.
	 */
	private int duration;
	/**
	 * 0 for the very first contraction.
	 */
	private int interval;

	public ContractionDao(int pk, String startTime, int duration, int interval) {
		this.pk = pk;
		this.startTime = startTime;
		this.duration = duration;
		this.interval = interval;
	}

	public int getPk() {
		return pk;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getDuration() {
		return duration;
	}

	public int getInterval() {
		return interval;
	}
}
