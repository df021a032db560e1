/*
 * Called here only by a test-confirmed launchBillingFlow, with OK and a single purchase.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing Library's purchase callback (see BillingClient).
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
