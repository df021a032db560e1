/*
 * Loads one help page into a WebView from the folder PregnancyAppUtils picks for the device's
 * locale, and routes the page's links. onCreate reads the page name from the intent. It sets up
 * the header with back and an all-topics text, then installs a WebViewClient that hands store and
 * mail links to other apps and keeps every other link in this view. Back finishes the activity;
 * the right-hand text opens AllHelpTopicsScreen, whose rows open this screen again with another
 * page.
 */
package com.hp.pregnancy.lite.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * A help page from the assets, in the folder of the device's locale. Extra "filename": the page's
 * file name (the drawer's information page when absent). The header's right button lists all
 * help topics.
 */
public class HelpViewScreen extends PregnancyActivity implements View.OnClickListener {

    private static final String DEFAULT_PAGE = "Info_menu.html";

    private ImageView mBackButton;
    private TextView mAllTopics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view_screen);

        String fileName = null;
        // The intent or its extras may be null; either leaves fileName null, so the default page
        // is used.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fileName = getIntent().getExtras().getString("filename");
        }
        // An empty extra counts as absent: "" and null both load Info_menu.html.
        if (fileName == null || fileName.length() == 0) {
            fileName = DEFAULT_PAGE;
        }

        ((TextView) findViewById(R.id.headingTitle)).setText(R.string.help_title);
        findViewById(R.id.iv_openDrawer).setVisibility(View.GONE);
        findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
        mBackButton = (ImageView) findViewById(R.id.backButton);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(this);
        // The header's right-hand text view becomes the all-topics button.
        mAllTopics = (TextView) findViewById(R.id.tv_right);
        mAllTopics.setText(R.string.help_topics);
        mAllTopics.setVisibility(View.VISIBLE);
        mAllTopics.setOnClickListener(this);

        WebView webView = (WebView) findViewById(R.id.helpWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Store links go to the store app, mail links to a mail app; the rest stays here.
                if (url.startsWith("market://") || url.startsWith("https://play.google.com/store/apps")) {
                    // Opens the URL unchanged with ACTION_VIEW, started from the WebView's own
                    // context.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.startsWith("mailto:")) {
                    PregnancyAppUtils.handleEmail(view, url);
                } else {
                    // The method returns true for every URL, telling the WebView the link is
                    // handled. This loadUrl is therefore what makes ordinary links open at all.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // The folder and file name are joined with no separator, so the folder value has to end
        // with one.
        webView.loadUrl(PregnancyAppUtils.getFolderAccordingToDeviceLocale(this) + fileName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Help");
    }

    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            finish();
        } else if (v == mAllTopics) {
            // Cleared before opening the topic list, the same way AllHelpTopicsScreen does before
            // opening a page.
            LandingScreenPhoneActivity.isDbBackupNeeded = false;
            startActivity(new Intent(this, AllHelpTopicsScreen.class));
        }
    }
}
