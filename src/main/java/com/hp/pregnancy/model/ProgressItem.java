/*
 * Plain public fields with no constructor; callers assign both directly.
 */
package com.hp.pregnancy.model;

/**
 * One coloured segment of a CustomSeekBar: a colour resource id and its share of the bar in percent.
 */
public class ProgressItem {
	public int color;
	public float progressItemPercentage;
}
