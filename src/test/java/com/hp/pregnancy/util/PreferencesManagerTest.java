package com.hp.pregnancy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hp.pregnancy.base.PregnancyAppDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cipher key of the encrypted preferences is blank in the code, so there is no cipher: an
 * encrypted write must store nothing and an encrypted read must answer its default, not throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class PreferencesManagerTest {

    @Test
    public void encryptedEntryWithoutCipherAnswersDefault() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.putEncryptedString("First Name", "Ann");

        assertFalse(prefs.checkPrefEncryptedKey("First Name"));
        assertEquals("", prefs.getEncryptedString("First Name", ""));
    }
}
