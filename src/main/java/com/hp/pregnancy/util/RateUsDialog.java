package com.hp.pregnancy.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;

/**
 * "Rate us": takes the user to the app's page in the store, where the rating is given. The links
 * in the daily texts and the rate-us check (PregnancyAppUtils.preRateUsPopCheck) call it.
 */
public class RateUsDialog {

    private final Context mContext;

    public RateUsDialog(Context context) {
        mContext = context;
    }

    /**
     * Opens the store app on the app's page, or the store's web page when there is no store app.
     */
    public void toRateUsAction() {
        AnalyticsManager.sendEvent("Rate Us", "Opened");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(PregnancyAppDelegate.getInstance().getmAppUrl()));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(web);
        }
    }
}
