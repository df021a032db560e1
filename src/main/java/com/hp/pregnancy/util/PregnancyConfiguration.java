/*
 * Process-wide static state. It holds the current Parse user and a country name that other classes
 * assign and read directly, plus lazily created Typefaces. Each font getter loads its asset on
 * first call, caches it in a static field, and returns the cached object afterwards. Because the
 * fonts load through the application context, the cache keeps no Activity alive.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.graphics.Typeface;

import com.parse.ParseUser;

/**
 * App-wide state shared between screens: the signed-in Parse user, the country found at sign-up,
 * and the app's fonts (assets at the asset root, loaded once and cached).
 */
public class PregnancyConfiguration {

    /**
     * Set to null by LogoutUtils when the user logs out.
     */
    public static ParseUser mCurrentUser;
    public static String countryName;

    private static Typeface helveticaLight;
    private static Typeface helveticaMedium;
    private static Typeface helveticaNeue;
    private static Typeface gothamMedium;
    private static Typeface robotoLight;
    private static Typeface robotoMedium;

    public static Typeface getHelviticaLight(Context context) {
        // Only the first call loads the asset; later calls return the cached object and do not use
        // their context.
        if (helveticaLight == null) {
            helveticaLight = load(context, "HelveticaNeueLight.ttf");
        }
        return helveticaLight;
    }

    public static Typeface getHelviticaMedium(Context context) {
        if (helveticaMedium == null) {
            helveticaMedium = load(context, "HelveticaNeueMedium.ttf");
        }
        return helveticaMedium;
    }

    public static Typeface getHelveticaNeue(Context context) {
        if (helveticaNeue == null) {
            helveticaNeue = load(context, "HelveticaNeue.ttf");
        }
        return helveticaNeue;
    }

    public static Typeface getHelviticaRegular(Context context) {
        // Returns the same cached object as getHelveticaNeue.
        return getHelveticaNeue(context);
    }

    public static Typeface getGothamMedium(Context context) {
        if (gothamMedium == null) {
            gothamMedium = load(context, "GothamMedium.ttf");
        }
        return gothamMedium;
    }

    public static Typeface getRobotoLight(Context context) {
        if (robotoLight == null) {
            robotoLight = load(context, "RobotoLight.ttf");
        }
        return robotoLight;
    }

    public static Typeface getRobotoMedium(Context context) {
        if (robotoMedium == null) {
            robotoMedium = load(context, "RobotoMedium.ttf");
        }
        return robotoMedium;
    }

    private static Typeface load(Context context, String asset) {
        return Typeface.createFromAsset(context.getApplicationContext().getAssets(), asset);
    }
}
