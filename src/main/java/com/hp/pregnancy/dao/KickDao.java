/*
 * Carries one kickcounters row; every field is set once in the constructor and read through the
 * getters.
 */
package com.hp.pregnancy.dao;

/**
 * One kick counting session: start time in epoch seconds (as text), duration in seconds (-1 while
 * the session is still running) and the number of kicks.
 */
public class KickDao {

	/**
	 * The session's key; at 0 or below, saveKickSessionData inserts a new session.
	 */
	private int id;
	private String startTime;
	private int duration;
	private int kicks;

	public KickDao(int id, String startTime, int duration, int kicks) {
		this.id = id;
		this.startTime = startTime;
		this.duration = duration;
		this.kicks = kicks;
	}

	public int getId() {
		return id;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getDuration() {
		return duration;
	}

	public int getKicks() {
		return kicks;
	}
}
