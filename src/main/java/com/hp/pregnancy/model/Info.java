/*
 * Immutable: both values are fixed by the constructor and only read afterwards.
 */
package com.hp.pregnancy.model;

/**
 * A help topic: its title and the help page file it opens.
 */
public class Info {

	private String title;
	private String fileName;

	public Info(String title, String fileName) {
		this.title = title;
		this.fileName = fileName;
	}

	public String getTitle() {
		return title;
	}

	public String getFileName() {
		return fileName;
	}
}
