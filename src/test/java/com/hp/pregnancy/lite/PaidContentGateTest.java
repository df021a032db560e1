package com.hp.pregnancy.lite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.pregnancy.base.PaidContentFragment;
import com.hp.pregnancy.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The paid screens' gate (PaidContentFragment): closed for a user who has not paid, open while the
 * free premium offer runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidContentGateTest {

    @Test
    public void gateIsClosedUnlessPaidOrFreePremium() {
        PaidContentFragment paidScreen = new PaidContentFragment() {
        };
        assertTrue(paidScreen.checkAndDisplayUpgradeDialog());

        PreferencesManager.getInstance().putString("paywall_pref", "true");
        assertFalse(paidScreen.checkAndDisplayUpgradeDialog());
    }
}
