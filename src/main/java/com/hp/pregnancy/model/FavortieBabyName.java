/*
 * Immutable: name, gender and id are fixed by the constructor and read through getters only.
 */
package com.hp.pregnancy.model;

/**
 * A favourite baby name; id -1 marks a header row of the favourites list.
 */
public class FavortieBabyName {

	private String name;
	private String gender;
	private int id;

	public FavortieBabyName(String name, String gender, int id) {
		this.name = name;
		this.gender = gender;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public int getId() {
		return id;
	}
}
