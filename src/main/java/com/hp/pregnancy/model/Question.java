/*
 * Immutable once built and Serializable, so a whole Question can travel in an Intent extra or a
 * Bundle.
 */
package com.hp.pregnancy.model;

import java.io.Serializable;

/**
 * A question for the doctor. selected is 1 for a chosen question in the category lists; in
 * "my questions" it tells the record type (0 = a question of the content list, 1 = the user's own).
 */
public class Question implements Serializable {

	private String category;
	private String questionText;
	private String answerText;
	private int key;
	/**
	 * Its meaning depends on the list the question came from; the getter gives the raw number.
	 */
	private int selected;

	public Question(String category, String questionText, String answerText, int key, int selected) {
		this.category = category;
		this.questionText = questionText;
		this.answerText = answerText;
		this.key = key;
		this.selected = selected;
	}

	public String getCategory() {
		return category;
	}

	public String getQuestionText() {
		return questionText;
	}

	public String getAnswerText() {
		return answerText;
	}

	public int getKey() {
		return key;
	}

	public int getSelected() {
		return selected;
	}
}
