/*
 * Shows one web page inside the app. onCreate reads the launch extras, sets up a header that has
 * only a back arrow and a title, configures a WebView and starts loading the page; if the intent
 * has no extras it closes at once. A WebViewClient then manages one shared "please wait" dialog:
 * link taps and page starts show it, and a page becoming visible or finishing hides it. The
 * lifecycle methods report their timings to Firebase Performance before calling the base class.
 */
package com.hp.pregnancy.menudrawer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.util.DarylNonFatalModel;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Shows one web page taken from the launching intent: the "url" extra is loaded and the "title"
 * extra becomes the heading. Links are followed inside this screen; mail links open the mail app.
 */
public class WebViewScreen extends PregnancyActivity implements View.OnClickListener {

    private Intent intent;
    private TextView mPageTitle;
    private ImageView mBtnBack;
    String mURL;
    private String mTitle;
    /**
     * Shared by the WebViewClient callbacks below. It is set when a wait dialog is shown and set
     * back to null once a page becomes visible or finishes loading.
     */
    private ProgressDialog dialog;
    private DarylNonFatalModel darylNonFatalModel;
    private String pageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reports this activity's create time to Firebase Performance's app start trace before the
        // base class runs; onStart and onResume report their own times the same way.
        AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.menudrawer.WebViewScreen");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_screen);
        intent = getIntent();
        // The shared header layout includes an unlock button, which this screen hides.
        findViewById(R.id.unlockBtn).setVisibility(View.GONE);
        mBtnBack = (ImageView) findViewById(R.id.backButton);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);
        mPageTitle = (TextView) findViewById(R.id.headingTitle);
        AnalyticsManager.setScreen("Web Content");
        if (intent != null && intent.getExtras() != null) {
            darylNonFatalModel = (DarylNonFatalModel) intent.getSerializableExtra("DarylNonFatalModel");
            mURL = intent.getExtras().getString("url");
            mTitle = intent.getExtras().getString("title");
            mPageTitle.setText(mTitle);
            WebView myWebView = (WebView) findViewById(R.id.webview);


            WebSettings webSettings = myWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // setMixedContentMode exists only from API 21 on. Compatibility mode lets a secure
            // page load some insecure content instead of blocking all of it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Loading runs asynchronously and its callbacks arrive on the main thread after
            // onCreate returns, so the client set on the next line still receives the first page's
            // start and finish.
            myWebView.loadUrl(mURL);
            myWebView.setWebViewClient(new WebViewClient() {
                // Returning true stops the WebView's own handling. The link is loaded here
                // instead, so navigation stays in this view rather than leaving the app; a mail
                // link goes to the mail app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                        return true;
                    }
                    view.loadUrl(url);
                    // A dialog that is already showing is reused, so quick repeated taps never
                    // stack two dialogs.
                    if (dialog == null || !dialog.isShowing()) {

                        dialog = new ProgressDialog(WebViewScreen.this, true);
                        dialog.setMessage(getResources().getString(R.string.pleaseWait));
                        // Showing a dialog on an activity that is finishing can fail, so in that
                        // case the dialog is built but not shown.
                        if (!isFinishing())
                            dialog.show();
                    }

                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Covers loads that do not start with a link tap, such as the first loadUrl.
                    // After a tap, shouldOverrideUrlLoading has already shown the dialog, so this
                    // call finds it showing and does nothing.
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = new ProgressDialog(WebViewScreen.this, true);
                        dialog.setMessage(getResources().getString(R.string.pleaseWait));
                        if (!isFinishing())
                            dialog.show();
                    }
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    // Called from API 23 on when the new page first paints, so the dialog closes
                    // before every resource has loaded. Setting the field to null makes the next
                    // load build a new dialog.
                    if (!isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Covers versions that lack onPageCommitVisible. When both callbacks run, the
                    // visible callback has already cleared the dialog, so this one finds null and
                    // skips.
                    if (!isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
        } else {
            finish();
        }

    }


    @Override
    public void onClick(final View v) {
        // onCreate gives mBtnBack this listener. The base class sees the click first, and then the
        // screen closes as it would on a system back press.
        super.onClick(v);
        onBackPressed();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.menudrawer.WebViewScreen");
        super.onResume();

    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.menudrawer.WebViewScreen");
        super.onStart();
    }

}
