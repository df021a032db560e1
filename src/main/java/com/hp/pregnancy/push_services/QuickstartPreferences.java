/*
 * Two shared string constants naming push-registration states.
 */
package com.hp.pregnancy.push_services;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

}
