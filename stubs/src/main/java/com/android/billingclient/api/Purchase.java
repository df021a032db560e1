/*
 * Holds only the SKU, without the purchase token, order id or signed data of the library's
 * purchase.
 */
package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing Library's record of a purchase (see BillingClient); only a test
 * can have one made.
 */
public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
