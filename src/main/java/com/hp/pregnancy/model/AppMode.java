/*
 * Names three app mode constants, LITE, PLUS and DEBUG; they carry no data or behaviour.
 */
package com.hp.pregnancy.model;

public enum AppMode {
	LITE, PLUS, DEBUG
}
