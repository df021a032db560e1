/*
 * Pairs a month number with image bytes; the array is kept and handed back as the same reference,
 * never copied.
 */
package com.hp.pregnancy.model;

public class MyBellyImage {

	private int month;
	private byte[] photopath;

	public MyBellyImage(int month, byte[] path) {
		super();
		this.month = month;
		this.photopath = path;
	}

	public int getMonth() {
		return this.month;
	}

	public void setMonth(int no) {
		this.month = no;
	}

	public byte[] getPath() {
		return this.photopath;
	}

	public void setPath(byte[] path) {
		this.photopath = path;
	}
	
}
