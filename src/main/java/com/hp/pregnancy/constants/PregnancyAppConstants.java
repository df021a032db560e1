package com.hp.pregnancy.constants;

/**
 * Constants shared by the screens and utilities that implement this interface.
 */
public interface PregnancyAppConstants {

    /** Minimum time in milliseconds between two accepted clicks (double-tap guard). */
    long CONST_LAST_CLICK_TIME = 1000;

    /** Shorter click guard in milliseconds, for toggles inside dialogs. */
    long CONST_LAST_CLICK_TIME_MINI = 300;
}
