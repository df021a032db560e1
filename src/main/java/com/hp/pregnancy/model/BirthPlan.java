/*
 * Holds one birth plan entry: a title and detail text, an integer key, and selected and
 * customRecord values that are stored as ints rather than booleans. The constructor sets all five
 * of these. The isEllipsized flag is not a constructor argument, so it starts false and changes
 * only through setEllipsized.
 */
package com.hp.pregnancy.model;

public class BirthPlan {
	private String title, detail;

	private int key, selected, customRecord;

    private boolean isEllipsized;
	public BirthPlan(String title, String detail, int key, int selected,
			int customRecord) {
		this.title = title;
		this.detail = detail;
		this.key = key;
		this.selected = selected;
		this.customRecord = customRecord;

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getCustomRecord() {
		return customRecord;
	}

	public void setCustomRecord(int customRecord) {
		this.customRecord = customRecord;
	}

	public boolean isEllipsized() {
		return isEllipsized;
	}

	public void setEllipsized(boolean ellipsized) {
		isEllipsized = ellipsized;
	}
}
