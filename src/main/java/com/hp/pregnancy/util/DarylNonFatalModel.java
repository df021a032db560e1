/*
 * A Serializable class with no fields, so it can be carried in an intent extra.
 */
package com.hp.pregnancy.util;

import java.io.Serializable;

/**
 * Passed to WebViewScreen in the intent extra "DarylNonFatalModel" and to
 * PregnancyAppUtils.isAppURLValid; no field of it is read in the code.
 */
public class DarylNonFatalModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
