/*
 * Serializable story card holding title, description, call-to-action text, a click URL and an
 * expanded URI.
 */
package com.hp.pregnancy.model;

import java.io.Serializable;

/**
 * Model for story
 */
public class StoryModel implements Serializable {

	private String title = "";
	private String desc = "";
	private String expClickURL = "";
	private String callToAction = "";
	private String expandedUri = "";

	/**
	 * Every argument, null included, replaces the empty-string field default, and the fourth
	 * argument, viewUrl, is stored as expClickURL.
	 */
	public StoryModel(String title, String desc, String callToAction, String viewUrl,
			String expandedUri) {
		super();
		this.title = title;
		this.desc = desc;
		this.callToAction = callToAction;
		this.expClickURL = viewUrl;
		this.expandedUri = expandedUri;
	}

	public String getExpandedUri() {
		return expandedUri;
	}

	public void setExpandedUri(String expandedUri) {
		this.expandedUri = expandedUri;
	}

	/**
	 * expClickURL and callToAction have no setters, so they keep their constructor values.
	 */
	public String getExpClickURL() {
		return expClickURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCallToAction() {
		return callToAction;
	}

}
