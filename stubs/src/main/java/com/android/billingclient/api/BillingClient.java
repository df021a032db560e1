package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing Library's BillingClient (its 1.x API), with only the members the
 * app calls. No store is behind it: it connects, launches no purchase and reports that nothing is
 * bought. Only a test can make it confirm a purchase (StandInStore, on the test class path).
 */
public class BillingClient {

    /** The store's answers. */
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** Set by a test's own call only (StandInStore): the next billing flow confirms the purchase. */
    static boolean confirmNextPurchase;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
    }

    /**
     * Nothing can be bought here: the flow does not start and BILLING_UNAVAILABLE is returned.
     * After a test's StandInStore.confirmNextPurchase() the purchase of the SKU is confirmed once
     * through the listener instead.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The flag is static, so whichever client launches a flow next uses it up.
        if (!confirmNextPurchase) {
            return BillingResponse.BILLING_UNAVAILABLE;
        }
        confirmNextPurchase = false;
        List<Purchase> purchases = Collections.singletonList(new Purchase(params.getSku()));
        listener.onPurchasesUpdated(BillingResponse.OK, purchases);
        return BillingResponse.OK;
    }
}
