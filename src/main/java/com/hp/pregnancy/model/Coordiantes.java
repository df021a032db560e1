/*
 * Immutable value holder: every field is set once in the constructor and read only through
 * getters; nothing here draws anything or checks that the points or colours make sense.
 */
package com.hp.pregnancy.model;

/**
 * One segment of a line graph, from (x1, y1) to (x2, y2), with its line and point colours.
 */
public class Coordiantes {

	private float x1, y1, x2, y2;
	private int lineColor;
	private int pointColor;

	public Coordiantes(float x1, float y1, float x2, float y2, int lineColor, int pointColor) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.lineColor = lineColor;
		this.pointColor = pointColor;
	}

	public float getX1() {
		return x1;
	}

	public float getY1() {
		return y1;
	}

	public float getX2() {
		return x2;
	}

	public float getY2() {
		return y2;
	}

	public int getLineColor() {
		return lineColor;
	}

	public int getPointColor() {
		return pointColor;
	}
}
