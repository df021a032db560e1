/*
 * Pairs a week number with a note text and photo bytes; the photo array is stored and returned as
 * the same reference, not copied.
 */
package com.hp.pregnancy.model;

public class WeekNote {

	private int mWeekNo;
	private String mNote;
	private byte[] mPhoto;

	public WeekNote(int weekNo, String notes, byte[] photo) {
		super();
		this.mWeekNo = weekNo;
		this.mNote = notes;
		this.mPhoto = photo;
	}

	public int getmWeekNo() {
		return mWeekNo;
	}

	public void setmWeekNo(int mWeekNo) {
		this.mWeekNo = mWeekNo;
	}

	public String getmNote() {
		return mNote;
	}

	public void setmNote(String mNote) {
		this.mNote = mNote;
	}

	public byte[] getmPhoto() {
		return mPhoto;
	}

	public void setmPhoto(byte[] mPhoto) {
		this.mPhoto = mPhoto;
	}

}
