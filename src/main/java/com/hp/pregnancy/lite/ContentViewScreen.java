/*
 * Loads the page named in the arguments into a WebView with JavaScript on, shows a progress image
 * while each page loads, and keeps links inside the view except store and mail links, which go to
 * other apps. The toolbar shows the heading and a back button that pops this fragment's manager or
 * falls back to the activity's back. It shows an info button only when the info key maps to a help
 * page. On tablets that button opens the activity's help pop-up, whose topic list calls back into
 * onItemClick; on phones it opens the help screen.
 */
package com.hp.pregnancy.lite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Shows one content page: a page of the assets (guides, birth plan, the daily cross links) or a
 * web page. Arguments: "Url" (the full address, e.g. the locale folder of the assets followed by
 * the file name), "Heading" (the title; may be absent), "screen_tag" (the bare file name, kept by
 * the callers for their tablet routing) and "Info_Key" (which help page the info button opens).
 */
public class ContentViewScreen extends PregnancyFragment implements AdapterView.OnItemClickListener {

    private View mMainView;
    private WebView mWebView;
    private ImageView mProgress;
    private Toolbar mTopLayout;
    private ImageView mTopInfoBtn;
    /** Help page of the section the content belongs to, or null when it has none. */
    private String mInfoFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.content_view_screen, container, false);
        Bundle args = getArguments();
        // Without arguments everything stays null: the heading is empty, no page loads and the
        // info button is hidden.
        String heading = null;
        String url = null;
        String infoKey = null;
        if (args != null) {
            heading = args.getString("Heading");
            url = args.getString("Url");
            infoKey = args.getString("Info_Key");
        }
        // Must be set before the info button's visibility is decided below, and it is read again
        // by onClick.
        mInfoFile = getInfoFile(infoKey);

        mTopLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
        ((TextView) mMainView.findViewById(R.id.headingTitle)).setText(heading != null ? heading : "");
        mMainView.findViewById(R.id.iv_openDrawer).setVisibility(View.GONE);
        ImageView back = (ImageView) mMainView.findViewById(R.id.backButton);
        back.setVisibility(View.VISIBLE);
        // Both the back and the info button report here; onClick tells them apart by view id.
        back.setOnClickListener(this);
        mTopInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
        mTopInfoBtn.setVisibility(mInfoFile != null ? View.VISIBLE : View.GONE);
        mTopInfoBtn.setOnClickListener(this);

        mProgress = (ImageView) mMainView.findViewById(R.id.contentProgress);
        mWebView = (WebView) mMainView.findViewById(R.id.contentWebView);
        // The client set next routes every link and drives the progress image, including for this
        // first load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ContentWebViewClient());
        // A null url leaves the view blank, but the toolbar still works.
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return mMainView;
    }

    /**
     * The help page for the "Info_Key" the callers pass; other keys and none give no info button.
     */
    static String getInfoFile(String infoKey) {
        // Example: "GuidesInfo" gives "Info_guides.html"; null or an unknown key gives null, which
        // hides the button in onCreateView.
        if ("BirthPlanInfo".equals(infoKey)) {
            return "Info_birth_plan.html";
        } else if ("GuidesInfo".equals(infoKey)) {
            return "Info_guides.html";
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Content Page");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backButton:
                goBack();
                break;
            case R.id.topInfoBtn:
                // Tablets show the help in the activity's pop-up, anchored to the toolbar and the
                // info button, with this fragment as the item listener of the topic list (see
                // onItemClick).
                if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                    ((PregnancyActivity) getActivity()).showHelpPopUp(PregnancyAppDataManager.getSingleInstance(getActivity()), mTopLayout, mTopInfoBtn, this);
                    PregnancyAppUtils.startWebView(getActivity(), mInfoFile);
                } else {
                    // Phones open the help page as a screen of its own, through openInfoScreen.
                    openInfoScreen(mInfoFile);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back to the screen the page was opened from: the previous entry of this fragment's manager,
     * or, when the page is the first screen there (a tablet tab opened on it), the activity's back.
     */
    private void goBack() {
        // The null checks cover a fragment that is already detached from its manager or activity;
        // then the tap does nothing.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * A topic chosen in the tablet help pop-up opens in the pop-up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PregnancyActivity activity = (PregnancyActivity) getActivity();
        // Only clicks from the activity's help list act; the position indexes the activity's
        // lstInfo.
        if (parent == activity.helpListView) {
            String fileName = activity.lstInfo.get(position).getFileName();
            // The help view is set up again before startWebView loads the chosen file into the
            // activity.
            activity.initHelpView(this);
            PregnancyAppUtils.startWebView(activity, fileName);
        }
    }

    /**
     * Routes link taps and shows or hides the progress image for every page load in the view.
     */
    private class ContentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Store links go to the store app; mail links to a mail app; the rest stays here.
            if (url.startsWith("market://") || url.startsWith("https://play.google.com/store/apps")) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (url.startsWith("mailto:")) {
                PregnancyAppUtils.handleEmail(view, url);
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView that this method handled the URL; ordinary links
            // still load because the branch above calls loadUrl itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown on every navigation, including links followed inside the view.
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden once the WebView reports that the load has finished.
            mProgress.setVisibility(View.GONE);
        }
    }
}
