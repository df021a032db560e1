/*
 * Immutable style settings fixed by the constructor; the points of a graph are carried separately,
 * as Coordiantes segments with their own colours.
 */
package com.hp.pregnancy.model;

/**
 * How a line graph is drawn: stroke width, gradient colours, point radius and shading.
 */
public class LineGraph {

	private float strokeWidth;
	private int startColor;
	private int endColor;
	private float pointRadius;
	private boolean gradientShade;

	public LineGraph(float strokeWidth, int startColor, int endColor, float pointRadius, boolean gradientShade) {
		this.strokeWidth = strokeWidth;
		this.startColor = startColor;
		this.endColor = endColor;
		this.pointRadius = pointRadius;
		this.gradientShade = gradientShade;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getStartColor() {
		return startColor;
	}

	public int getEndColor() {
		return endColor;
	}

	public float getPointRadius() {
		return pointRadius;
	}

	public boolean isGradientShade() {
		return gradientShade;
	}
}
