/*
 * Shows a two-button dialog through AlertDialogStub. Each button dismisses it and updates
 * "rateUsPopUpWeekCount" in preferences. The "rate now" button also opens the store, falling back
 * to the app's web URL when no app handles market links. Every start uses NEW_TASK, so the
 * caller's context need not be an Activity.
 */
package com.hp.pregnancy.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.R;

/**
 * "Rate us": a dialog that asks for a rating and takes the user to the app's page in the store,
 * where the rating is given. The links in the daily texts and the weekly rate-us check
 * (PregnancyAppUtils.preRateUsPopCheck, which stops asking once "rateUsPopUpWeekCount" is 2) open
 * it: "rate now" sets that count to 2, "later" adds one.
 */
public class RateUsDialog {

    private final Context mContext;

    public RateUsDialog(Context context) {
        mContext = context;
    }

    public void toRateUsAction() {
        AnalyticsManager.sendEvent("Rate Us", "Opened");
        // Final so both button listeners can use it.
        final PreferencesManager prefs = PreferencesManager.getInstance();
        AlertDialogStub.getAlertDialogBuilder(mContext, mContext.getString(R.string.rate_us_title),
                mContext.getString(R.string.rate_us_message), mContext.getString(R.string.rate_us_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                        // Setting 2 outright, rather than adding one, ends further prompts at
                        // once.
                        prefs.putInt("rateUsPopUpWeekCount", 2);
                        openStore();
                    }
                }, mContext.getString(R.string.rate_us_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                        // Counts from 0 when the key is unset: the first "later" stores 1, the
                        // second 2.
                        prefs.putInt("rateUsPopUpWeekCount", prefs.getInt("rateUsPopUpWeekCount", 0) + 1);
                    }
                }, true);
        AlertDialogStub.show();
    }

    /**
     * The store app on the app's page, or the store's web page when there is no store app.
     */
    private void openStore() {
        // The market scheme opens the store app on this package's page.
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
