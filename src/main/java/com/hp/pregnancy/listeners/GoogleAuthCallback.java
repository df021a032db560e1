/*
 * One callback through which the Google sign-in code hands its result back to its caller.
 */
package com.hp.pregnancy.listeners;

import com.hp.pregnancy.model.GoogleData;
import com.parse.ParseException;

/**
 * Outcome of a Google sign-in: whether it created a new account, the Google profile, and the
 * Parse error if any (null on success).
 */
public interface GoogleAuthCallback {

    void googleLoginUtilsCallback(boolean newSignUp, GoogleData googleData, ParseException parseError);
}
