/*
 * Adds or removes an upgrade banner in a screen's root view, depending on whether the app is
 * bought, and sends taps on its button to the purchase flow. The constructor does all the work. It
 * maps the feature to a calling-screen name, a source label and an offer text. Then it either
 * removes an existing banner, or reuses or inflates one and places it according to the root's
 * layout type. Because it first looks the banner up by id, building it again on each resume never
 * adds a second copy.
 */
package com.hp.pregnancy.lite.IAP;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * The upgrade offer laid over the paid content of a screen (root), for a user who has not bought
 * the app. The paid screens build it again on each resume: it then adds the offer to root, or,
 * once the app is bought, takes it away. Its button opens the upgrade screen for the feature
 * ("HospitalBag", "BirthPlan"), or the no-network notice when offline.
 */
public class IAPScreen implements View.OnClickListener {

    /**
     * Lower-case screen name passed to displayPurchaseDialog, for example "hospitalbag".
     */
    private final String mCallingActivity;
    /**
     * Readable source label for the purchase dialog, for example "Hospital Bag".
     */
    private final String mSource;
    private final Activity mActivity;

    public IAPScreen(View root, String feature, Activity activity) {
        this(root, feature, activity, null);
    }

    /**
     * On tablets the callers also pass the tab's child fragment manager; the offer lives in root
     * and needs no fragment of its own.
     */
    public IAPScreen(View root, String feature, Activity activity, FragmentManager fragmentManager) {
        mActivity = activity;
        int offerText;
        if ("HospitalBag".equals(feature)) {
            mCallingActivity = "hospitalbag";
            mSource = "Hospital Bag";
            offerText = R.string.iap_offer_hospital_bag;
        } else if ("BirthPlan".equals(feature)) {
            mCallingActivity = "birthplan";
            mSource = "Birth Plan";
            offerText = R.string.iap_offer_birth_plan;
        } else {
            // Other features pass through unchanged: "Journal" gives "journal", the source
            // "Journal" and the generic offer text; a null feature throws here.
            mCallingActivity = feature.toLowerCase();
            mSource = feature;
            offerText = R.string.iap_offer_other;
        }

        // Null when root has no banner yet; found when an earlier build left one there.
        View offer = root.findViewById(R.id.iapOfferLayout);
        // The offer goes with the blurred, unscrollable content, which isAppPurchased() alone
        // decides.
        if (PregnancyAppUtils.isAppPurchased()) {
            // The banner is removed through its own parent, which need not be root itself.
            if (offer != null) {
                ((ViewGroup) offer.getParent()).removeView(offer);
            }
            return;
        }
        if (offer == null) {
            // Inflated with root only for its layout params and not attached, so that addOver can
            // choose the params and the position.
            offer = LayoutInflater.from(activity).inflate(R.layout.iap_screen, (ViewGroup) root, false);
            addOver((ViewGroup) root, offer);
        }
        ((TextView) offer.findViewById(R.id.iapOfferText)).setText(PregnancyAppUtils.spanBlurredScreenIAPText(
                activity.getString(R.string.iap_offer_title), activity.getString(offerText),
                ContextCompat.getColor(activity, R.color.iap_accent)));
        // The listener is set on every build, so the newest IAPScreen handles the taps.
        offer.findViewById(R.id.iapUpgradeBtn).setOnClickListener(this);
    }

    /**
     * Over the content in the middle of a FrameLayout or RelativeLayout root; in a vertical
     * LinearLayout root, just above its last child (the list).
     */
    private static void addOver(ViewGroup root, View offer) {
        if (root instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            root.addView(offer, params);
        } else if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            root.addView(offer, params);
        } else {
            // Example: a root with three children gets the banner at index 2, before the last
            // child; an empty root gets index 0.
            root.addView(offer, Math.max(0, root.getChildCount() - 1));
        }
    }

    @Override
    public void onClick(View v) {
        // When offline, the no-network dialog shows instead of the purchase dialog.
        if (!PregnancyAppDelegate.isNetworkAvailable()) {
            PregnancyAppUtils.displayNoNetworkDialog(mActivity);
        } else {
            PregnancyAppUtils.displayPurchaseDialog(mCallingActivity, mSource, mActivity);
        }
    }
}
