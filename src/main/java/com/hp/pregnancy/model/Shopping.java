/*
 * Shopping list row holding a key, category, details text and three int values, plus a custom-item
 * flag that can only be set through the seven-argument constructor.
 */
package com.hp.pregnancy.model;

public class Shopping {
	
	private int key;
	private String category;
	private String details;
	/**
	 * Plain ints; this class puts no range on toBuy, gotIt or customRecord.
	 */
	private int toBuy;
	private int gotIt;
	private int customRecord;
	private boolean isCustomItem;
	
	/**
	 * Leaves isCustomItem false; use the other constructor to mark an item as custom.
	 */
	public Shopping(int key, String category, String details, int toBuy, int gotIt, int customRecord){
		this.key= key;
		this.category=category;
		this.details=details;
		this.toBuy=toBuy;
		this.gotIt=gotIt;
		this.customRecord=customRecord;
	}

	public Shopping(int key, String category, String details, int toBuy, int gotIt, int customRecord, boolean isCustomItem){
		this.key= key;
		this.category=category;
		this.details=details;
		this.toBuy=toBuy;
		this.gotIt=gotIt;
		this.customRecord=customRecord;
		this.isCustomItem=isCustomItem;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public int getToBuy() {
		return toBuy;
	}

	public void setToBuy(int toBuy) {
		this.toBuy = toBuy;
	}

	public int getGotIt() {
		return gotIt;
	}

	public void setGotIt(int gotIt) {
		this.gotIt = gotIt;
	}

	public int getCustomRecord() {
		return customRecord;
	}

	public void setCustomRecord(int customRecord) {
		this.customRecord = customRecord;
	}


	/**
	 * No setter exists, so this value is fixed once the object is built.
	 */
	public boolean isCustomItem() {
		return isCustomItem;
	}
	
	
}
