/*
 * Checks that checkAndDisplayUpgradeDialog on a bare anonymous PaidContentFragment answers true,
 * which marks the gate as closed for a user who has not paid.
 */
package com.hp.pregnancy.lite;

import static org.junit.Assert.assertTrue;

import com.hp.pregnancy.base.PaidContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The paid screens' gate (PaidContentFragment): closed for a user who has not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidContentGateTest {

    @Test
    public void gateIsClosedForAnUnpaidUser() {
        PaidContentFragment paidScreen = new PaidContentFragment() {
        };
        // No activity is attached and no purchase has been made, so the answer comes from the
        // gate's default unpaid state.
        assertTrue(paidScreen.checkAndDisplayUpgradeDialog());
    }
}
