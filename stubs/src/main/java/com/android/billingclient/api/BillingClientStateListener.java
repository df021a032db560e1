/*
 * This stub's BillingClient only ever calls onBillingSetupFinished, always with OK, and never the
 * disconnect callback.
 */
package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing Library's connection callback (see BillingClient).
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
