/*
 * Serializable record of one appointment: who and what profession, a date string, blood readings,
 * heart rate, optional weight and note, a sync flag, a bell value and an int key; values come in
 * through the constructor and are then read or replaced field by field.
 */
package com.hp.pregnancy.model;

import java.io.Serializable;

public class MyAppointment implements Serializable {

	private int bloodLow;
	private int bloodHigh;
	/**
	 * The empty default is always overwritten by the constructor, so a null passed there stays
	 * null.
	 */
	private String date = "";
	private int heartRate;
	private String name;
	private String note;
	/**
	 * Boxed, so it may be null when no weight was given.
	 */
	private Double weightKg;
	private String profession;
	private boolean sync;
	private int showBell;
	private int key;

	public MyAppointment(int key, String name, String profession, String date, int bloodLow,
			int bloodHigh, int heartRate, Double weightKg, String note, boolean sync, int showBell) {
		super();
		this.key = key;
		this.name = name;
		this.profession = profession;
		this.date = date;
		this.bloodLow = bloodLow;
		this.bloodHigh = bloodHigh;
		this.heartRate = heartRate;
		this.weightKg = weightKg;
		this.note = note;
		this.sync = sync;
		this.showBell = showBell;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}
	
	public int getShowBell() {
		return showBell;
	}

	public void setShowBell(int showBell) {
		this.showBell = showBell;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfession() {
		return this.profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	/**
	 * Drops everything from the first dot on and writes the shorter text back into the field, so
	 * the trim is permanent; e.g. "2016-03-04 10:30:00.0" becomes "2016-03-04 10:30:00". Null and
	 * dot-free values come back unchanged.
	 */
	public String getDate() {
		if (date != null && date.contains(".")) {
			date = date.substring(0, date.indexOf("."));
		}
		return this.date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getBloodLow() {
		return this.bloodLow;
	}

	public void setBloodLow(int bloodLow) {
		this.bloodLow = bloodLow;
	}

	public int getBloodHigh() {
		return this.bloodHigh;
	}

	public void setBloodHigh(int bloodHigh) {
		this.bloodHigh = bloodHigh;
	}

	public int getHeartRate() {
		return this.heartRate;
	}

	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	public Double getWeightKg() {
		return this.weightKg;
	}

	public void setWeightKg(Double weightKg) {
		this.weightKg = weightKg;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
	public boolean getSync() {
		return this.sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	
}
