/*
 * Serializable user profile: names, email, password text, unit and display settings, due dates, a
 * profile image both as bytes and as a Bitmap, and two int flags, each read and written through
 * its own getter and setter.
 */
package com.hp.pregnancy.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * Previous due date kept as a long, unlike mDueDate, which is a boxed Double.
	 */
	private long mPrevDueDate;
	/**
	 * Image bytes are stored and returned by reference, and unlike the Bitmap they survive Java
	 * serialization.
	 */
	private byte[] profileImage;
	private String mUnits;
	private String mEmail;
	private String mFirstName;
	private String mLastName;
	private Double mDueDate;
	private String mPassword;
	/**
	 * android.graphics.Bitmap is not java.io.Serializable, so this field is transient and is not
	 * kept when a User is Java-serialized.
	 */
	private transient Bitmap Bitmap;
	/**
	 * Gender, relationship, unit, week-display and location settings are free text with no checked
	 * values.
	 */
	private String mGender;
	private String mRelationWithBaby;
	private String mLenghtUnits;
	private String mWeightUnits;
	private String mShowWeek;
	private String mLocation;
	/**
	 * Stored as plain ints; this class gives no meaning to their values.
	 */
	private int mPregnancyLoss;
	private int mReminderFlag;

	public long getmPrevDueDate() {
		return mPrevDueDate;
	}

	public void setmPrevDueDate(long mPrevDueDate) {
		this.mPrevDueDate = mPrevDueDate;
	}

	public byte[] getProfileImage() {
		return profileImage;
	}

	public void setProfileImage(byte[] profileImage) {
		this.profileImage = profileImage;
	}

	public String getmUnits() {
		return mUnits;
	}

	public void setmUnits(String mUnits) {
		this.mUnits = mUnits;
	}

	/**
	 * Returns null until setmDueDate runs; unboxing that null into a double throws
	 * NullPointerException.
	 */
	public Double getmDueDate() {
		return mDueDate;
	}

	/**
	 * Takes a primitive, so the due date can be set but never cleared back to null through this
	 * setter.
	 */
	public void setmDueDate(double mDueDate) {
		this.mDueDate = mDueDate;
	}

	public String getmEmail() {
		return mEmail;
	}

	public void setmEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	public String getmFirstName() {
		return mFirstName;
	}

	public void setmFirstName(String mFirstName) {
		this.mFirstName = mFirstName;
	}

	public String getmLastName() {
		return mLastName;
	}

	public void setmLastName(String mLastName) {
		this.mLastName = mLastName;
	}

	public String getmPassword() {
		return mPassword;
	}

	public void setmPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	/**
	 * After a User is deserialized this returns null, so callers have to handle a missing image
	 * here.
	 */
	public Bitmap getBitmap() {
		return Bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		Bitmap = bitmap;
	}

	public String getmGender() {
		return mGender;
	}

	public void setmGender(String mGender) {
		this.mGender = mGender;
	}

	public String getmRelationWithBaby() {
		return mRelationWithBaby;
	}

	public void setmRelationWithBaby(String mRelationWithBaby) {
		this.mRelationWithBaby = mRelationWithBaby;
	}

	public String getmLenghtUnits() {
		return mLenghtUnits;
	}

	public void setmLenghtUnits(String mLenghtUnits) {
		this.mLenghtUnits = mLenghtUnits;
	}

	public String getmWeightUnits() {
		return mWeightUnits;
	}

	public void setmWeightUnits(String mWeightUnits) {
		this.mWeightUnits = mWeightUnits;
	}

	public String getmShowWeek() {
		return mShowWeek;
	}

	public void setmShowWeek(String mShowWeek) {
		this.mShowWeek = mShowWeek;
	}

	public String getmLocation() {
		return mLocation;
	}

	public void setmLocation(String mLocation) {
		this.mLocation = mLocation;
	}

	public int getmPregnancyLoss() {
		return mPregnancyLoss;
	}

	public void setmPregnancyLoss(int mPregnancyLoss) {
		this.mPregnancyLoss = mPregnancyLoss;
	}

	public int getmReminderFlag() {
		return mReminderFlag;
	}

	public void setmReminderFlag(int mReminderFlag) {
		this.mReminderFlag = mReminderFlag;
	}

}
