/*
 * Runs under Robolectric with the app's own application class, writes one entry through the
 * PreferencesManager singleton and then inspects the raw preferences file that the test expects
 * the manager to use.
 */
package com.hp.pregnancy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hp.pregnancy.base.PregnancyAppDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An encrypted entry reads back, and neither its key nor its value is stored in plain text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class PreferencesManagerTest {

    @Test
    public void encryptedEntryReadsBackAndIsNotStoredInPlainText() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.putEncryptedString("First Name", "Ann");

        // The lookup is made with the plain name, so the check must turn it into the same stored
        // key that the write produced.
        assertTrue(prefs.checkPrefEncryptedKey("First Name"));
        assertEquals("Ann", prefs.getEncryptedString("First Name", ""));
        // getAll().toString() dumps every stored key and value, so either plain string would
        // appear in it; the assertion message prints this dump when the test fails.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("PregnancyAppPreferences", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("Ann") || stored.contains("First Name"));
    }
}
