/*
 * Builds the header by hand on a shared content layout and loads one locale-specific page into a
 * WebView whose client decides where each tapped link goes.
 */
package com.hp.pregnancy.menudrawer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * The drawer's "other apps" page: a page of the assets, in the folder of the device's locale,
 * whose store links open the store app.
 */
public class OtherAppsByUsScreen extends PregnancyFragment {

    static final String PAGE = "Other_apps.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_view_screen, container, false);
        ((TextView) view.findViewById(R.id.headingTitle)).setText(R.string.other_apps_title);
        // The info button of the shared layout is hidden; this page has none.
        view.findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
        setupDrawer(view);
        // Back is shown and handled in onClick, which pops this screen.
        ImageView back = (ImageView) view.findViewById(R.id.backButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        WebView webView = (WebView) view.findViewById(R.id.contentWebView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Store links, by either scheme, go through ACTION_VIEW to whichever app handles
                // them, started from the WebView's context.
                if (url.startsWith("market://") || url.startsWith("https://play.google.com/store/apps")) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    // Any other link is loaded in this same WebView.
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the link is handled here, so it never loads a
                // URL on its own.
                return true;
            }
        });
        // The locale folder plus PAGE forms the page's address, the same way the drawer's privacy
        // entry builds its own.
        webView.loadUrl(PregnancyAppUtils.getFolderAccordingToDeviceLocale(getActivity()) + PAGE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened from the drawer over the tab content, it is shown without the tabs like the other
        // drawer screens; inside a tablet screen (a daily link) the tabs stay.
        if (getParentFragment() == null) {
            ((LandingScreenPhoneActivity) getActivity()).slideOutTabBar();
        }
        AnalyticsManager.setScreen("Side Menu", "SubMenu", "Other Apps");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // getFragmentManager is null once the fragment is detached, so a late click does nothing.
        if (v.getId() == R.id.backButton && getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
