/*
 * Carries one kick_detail row; every field is set once in the constructor and read through the
 * getters.
 */
package com.hp.pregnancy.dao;

/**
 * One kick of a session: the session id, the kick moment in epoch seconds and the seconds elapsed
 * since the session started, both as text.
 */
public class KickTodayDao {

	private int pk;
	/**
	 * The kickcounters key of the session this kick belongs to; pk is the kick's own key.
	 */
	private int id;
	private String kickMoment;
	private String elapsedTime;

	public KickTodayDao(int pk, int id, String kickMoment, String elapsedTime) {
		this.pk = pk;
		this.id = id;
		this.kickMoment = kickMoment;
		this.elapsedTime = elapsedTime;
	}

	public int getPk() {
		return pk;
	}

	public int getId() {
		return id;
	}

	public String getKickMoment() {
		return kickMoment;
	}

	public String getElapsedTime() {
		return elapsedTime;
	}
}
