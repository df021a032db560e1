/*
 * Lists the stored user reviews, connects to the billing service and lets the user buy the single
 * full-version product. The connection runs asynchronously: until its setup callback reports OK,
 * mBillingReady stays false, and Buy only shows the status message. The purchase result arrives in
 * onPurchasesUpdated. When the full-version SKU is among the purchases, that method stores the
 * unlock and closes the screen; otherwise the status message appears. The connection is ended in
 * onDestroy.
 */
package com.hp.pregnancy.lite.IAP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.room_database.entity.IAPModel;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.parse.ParseUser;

import java.util.List;

/**
 * The upgrade offer. Started by PregnancyAppUtils.displayPurchaseDialog with the extras
 * "calling-activity" (the screen that asked) and "IAPSource" (what the user tried to open). Buy
 * starts the store's purchase of the full version; a purchase the store confirms is stored as at
 * login (isAppPurchased on the Parse user, the encrypted preference) and the screen closes, so the
 * calling screen checks its gates again. Any other answer leaves everything locked.
 */
public class UpgradeScreen extends PregnancyActivity implements PurchasesUpdatedListener {

    /** The one in-app product: the full version. */
    static final String SKU_FULL_VERSION = "full_version";

    private BillingClient mBillingClient;
    /**
     * Written only by the billing setup callbacks: false until setup succeeds, and false again
     * after a disconnect.
     */
    private boolean mBillingReady;
    private String mSource;
    private String mCallingActivity;
    private View mCloseBtn, mBuyBtn;
    private TextView mStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_screen);
        // Either extra may be absent; String.valueOf then sends "null" to analytics.
        mSource = getIntent().getStringExtra("IAPSource");
        mCallingActivity = getIntent().getStringExtra("calling-activity");

        mCloseBtn = findViewById(R.id.iapCloseBtn);
        mBuyBtn = findViewById(R.id.iapBuyBtn);
        mStatusText = (TextView) findViewById(R.id.iapStatusText);
        mCloseBtn.setOnClickListener(this);
        mBuyBtn.setOnClickListener(this);
        showReviews();

        // This activity is the purchases listener, so every purchase result comes to
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Any response other than OK leaves buying disabled, and this code makes no new
                // connection attempt.
                mBillingReady = responseCode == BillingClient.BillingResponse.OK;
            }

            @Override
            public void onBillingServiceDisconnected() {
                mBillingReady = false;
            }
        });
        AnalyticsManager.setScreen("Upgrade", "Source", String.valueOf(mSource));
    }

    @Override
    protected void onDestroy() {
        // Ended before super.onDestroy, so the billing connection does not outlive the activity.
        mBillingClient.endConnection();
        super.onDestroy();
    }

    /** The users' reviews of the content database (hp_reviews). */
    private void showReviews() {
        ViewGroup list = (ViewGroup) findViewById(R.id.iapReviewList);
        List<IAPModel> reviews = PregnancyAppDelegate.getInstance().getRoomDB().hp_reviewDao().getUserReviews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each review becomes one inflated row, appended in query order; an empty result leaves
        // the list empty.
        for (IAPModel review : reviews) {
            View row = inflater.inflate(R.layout.iap_review_item, list, false);
            ((TextView) row.findViewById(R.id.iapReviewText)).setText(review.getUserReview());
            ((TextView) row.findViewById(R.id.iapReviewer)).setText(review.getUserName());
            list.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            finish();
        } else if (v == mBuyBtn) {
            buy();
        }
    }

    private void buy() {
        // Any earlier failure message is hidden before the new attempt.
        mStatusText.setVisibility(View.GONE);
        AnalyticsManager.sendEvent("IAP", "Buy", "Source", String.valueOf(mSource),
                "Calling", String.valueOf(mCallingActivity));
        // Starts as a failure code, so a client that is not ready shows the status message just as
        // a refused launch does.
        int response = BillingClient.BillingResponse.BILLING_UNAVAILABLE;
        if (mBillingReady) {
            BillingFlowParams params = BillingFlowParams.newBuilder().setSku(SKU_FULL_VERSION)
                    .setType(BillingClient.SkuType.INAPP).build();
            // This only reports whether the purchase flow started; the outcome arrives later in
            // onPurchasesUpdated.
            response = mBillingClient.launchBillingFlow(this, params);
        }
        if (response != BillingClient.BillingResponse.OK) {
            mStatusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A cancelled or failed purchase, or a null list, falls through to the status message.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // The loop stops at the first full-version purchase; other SKUs are ignored.
                if (SKU_FULL_VERSION.equals(purchase.getSku())) {
                    storePurchase();
                    finish();
                    return;
                }
            }
        }
        mStatusText.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the purchase as the login reads it back: the flag and the purchase date on the Parse
     * user, and the encrypted preference that PregnancyAppUtils.isAppPurchased() checks.
     */
    private void storePurchase() {
        ParseUser user = ParseUser.getCurrentUser();
        // Without a signed-in user, only the local preference below is written.
        if (user != null) {
            user.put("isAppPurchased", true);
            PregnancyAppUtils.savePurchaseDateOnParse(user);
            // Saved in the background with no callback, so a failed save leaves only the local
            // flag set.
            user.saveInBackground();
        }
        // Written whether or not there is a user, so the unlock takes effect on this device at
        // once.
        PregnancyAppUtils.writeToPref("isAppPurchased", "true");
        AnalyticsManager.sendEvent("IAP", "Purchased", "Source", String.valueOf(mSource));
    }
}
