package com.android.billingclient.api;

/**
 * Test-side control of the billing stand-in (BillingClient): on the test class path only, so
 * nothing in the app can make the stand-in confirm a purchase.
 */
public final class StandInStore {

    private StandInStore() {
    }

    /** The next billing flow confirms its purchase. */
    public static void confirmNextPurchase() {
        // The library's BillingClient has no confirmNextPurchase field; only this one does.
        BillingClient.confirmNextPurchase = true;
    }

    /** Back to the stand-in's own answer: nothing is bought. */
    public static void reset() {
        BillingClient.confirmNextPurchase = false;
    }
}
