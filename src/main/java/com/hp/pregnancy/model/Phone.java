/*
 * Mutable bean filled through setters; only key has a starting value, so the other fields stay
 * null until set.
 */
package com.hp.pregnancy.model;

/**
 * A phone number the user keeps; key is the row key in the user's database as text.
 */
public class Phone {

	/**
	 * Starts empty rather than null, so getKey returns a string even before a row key is given.
	 */
	private String key = "";
	private String name;
	private String profession;
	private String number;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
