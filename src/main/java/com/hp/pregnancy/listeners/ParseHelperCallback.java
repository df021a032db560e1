/*
 * One completion callback; LandingScreenPhoneActivity, for example, turns the error into a
 * saved-or-not flag.
 */
package com.hp.pregnancy.listeners;

import com.parse.ParseException;

/**
 * End of a ParseHelper save; the error is null on success.
 */
public interface ParseHelperCallback {

    void onTaskCompleted(ParseException e);
}
