/*
 * Lists the child entries of one guide category, whose primary key and title arrive as the
 * "parent" and "pagetitle" arguments, and opens a ContentViewScreen for a tapped entry with its
 * heading and the locale-specific URL of its file. On tablets it borrows MeScreenTab's toolbar,
 * title and info button; on phones it uses its own layout's. The info button, the help popup list
 * and startWebView behave as in GuideScreen. Phones start HelpViewScreen, while tablets show
 * PregnancyActivity's popup and load the help file into its shared web view, redirecting store and
 * mail links.
 */
package com.hp.pregnancy.lite.me.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.adapter.me.guides.GuideOptionSubListAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.room_database.entity.Guide;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class GuideSubConentScreen extends NestedBaseFragment implements AdapterView.OnItemClickListener, PregnancyAppConstants {
    private View guideView;
    /**
     * Rows loaded in initUI; onItemClick(int) indexes this list directly, so it has to be filled
     * before an entry can be opened.
     */
    private ArrayList<Guide> mSubCategoryList;
    private Toolbar topLayout;
    private ImageView mInfoBtn;
    /**
     * Needed only when the info button opens the tablet help popup.
     */
    private PregnancyAppDataManager mPregnancyDataManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        guideView = inflater.inflate(R.layout.guide_screen_layout, container, false);
        // Unlike GuideScreen, the data manager is set before the UI is built.
        initDBDetails();
        initUI();
        return guideView;
    }


    private void initDBDetails() {
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
    }

    @SuppressLint("InflateParams")
    private void initUI() {
        TextView headerText;
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            // Throws ClassCastException under any other parent. Only the drawer toggle is changed
            // here, so the parent's right icon and unlock button keep whatever state an earlier
            // screen left.
            MeScreenTab parent = (MeScreenTab) getParentFragment();
            mInfoBtn = parent.mTopInfoBtn;
            headerText = parent.mTitle;
            topLayout = parent.topLayout;
            parent.mDrawerToggle.setVisibility(View.VISIBLE);
        } else {
            topLayout = guideView.findViewById(R.id.topLayout);
            mInfoBtn = guideView.findViewById(R.id.topInfoBtn);
            headerText = guideView.findViewById(R.id.headingTitle);
        }

        Bundle pageData = getArguments();
        // The toolbar, which on tablets is the parent's, is forced visible whichever view it is.
        topLayout.setVisibility(View.VISIBLE);

        // Any Chinese locale hides the info button, since language codes are lowercase; the
        // listener is attached regardless.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            mInfoBtn.setVisibility(View.GONE);
        } else {
            mInfoBtn.setVisibility(View.VISIBLE);
        }
        mInfoBtn.setOnClickListener(this);

        // Without arguments neither the title nor the list is filled in.
        if (pageData != null) {
            String pageTitle = pageData.getString("pagetitle");
            // Bundle.getInt returns 0 for a missing key, which would query the same top-level rows
            // GuideScreen shows.
            Integer parentId = pageData.getInt("parent");

            headerText.setText(pageTitle);

            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.country_name_list_item, null);
            footerView.setVisibility(View.INVISIBLE);

            // The parent key is queried as a string: a category with key 12 loads the rows whose
            // parent id is "12".
            mSubCategoryList = (ArrayList<Guide>) PregnancyAppDelegate.getInstance().getRoomDB().guideDao().getParentGuideOptions(parentId.toString());

            RecyclerView listView = guideView.findViewById(R.id.guideOptionList);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter receives the parent id alongside the rows.
            GuideOptionSubListAdapter adapter = new GuideOptionSubListAdapter(this, mSubCategoryList, parentId);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same screen name as GuideScreen, so both levels report as one screen.
        AnalyticsManager.setScreen("Guide");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // Handles only taps in the activity's help list, opening the help file at the same
        // position of lstInfo.
        if (parent == ((PregnancyActivity) getActivity()).helpListView) {
            String filename = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
            ((PregnancyActivity) getActivity()).initHelpView(this);
            startWebView(filename);
        }
    }

    public void onItemClick(int position) {
        ContentViewScreen contentViewFrag;
        Bundle bundleToSend = new Bundle();
        contentViewFrag = new ContentViewScreen();
        // The position indexes mSubCategoryList directly, with no skipped row as in GuideScreen. A
        // row with file name a.html gives Url = locale folder + a.html.
        bundleToSend.putString("Heading", (mSubCategoryList.get(position).getPageTitle()));
        bundleToSend.putString("Url", PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + mSubCategoryList.get(position).getFileName());
        // The content screen receives the key "GuidesInfo" together with the heading and URL.
        bundleToSend.putString("Info_Key", "GuidesInfo");

        contentViewFrag.setArguments(bundleToSend);


        // Tablets show the content in the detail pane, phones in the main tab content.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            replaceFragmentWithDelay(getFragmentManager(), new ContentViewScreen(), R.id.detailFragmentMe, bundleToSend, null);
        } else {
            replaceFragmentWithDelay(getFragmentManager(), new ContentViewScreen(), R.id.realtabcontent, bundleToSend, null);
        }

    }


    @Override
    public void onClick(View v) {
        if (v == mInfoBtn) {
            // Tablets open the help popup; phones start HelpViewScreen with Info_guides.html.
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                showHelpPopUp();
            } else {
                Bundle bundle_Data = new Bundle();
                bundle_Data.putString("filename", "Info_guides.html");
                Intent start_help = new Intent(getActivity(), HelpViewScreen.class);
                start_help.putExtras(bundle_Data);
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                getActivity().startActivity(start_help);
            }
        }
    }

    private void showHelpPopUp() {
        ((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoBtn, this);
        startWebView("Info_guides.html");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String filename) {
        // The help file URL is the per-locale folder followed by the file name.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + filename;
        (((PregnancyActivity) getActivity())).mMainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Because true is returned, the WebView never follows links itself: store links
                // open through ACTION_VIEW intents, and others are loaded explicitly.
                if (url.startsWith("market://")) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    view.getContext().startActivity(marketIntent);

                } else if (url.startsWith("https://play.google.com/store/apps")) {

                    if (url.contains("=")) {
                        String[] playurl = url.split("=");
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + playurl[1]));
                        view.getContext().startActivity(marketIntent);
                    } else {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else {

                    // Mail links go to handleEmail and are then still loaded in the view.
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            // The progress indicator spins from page start until page finish.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                (((PregnancyActivity) getActivity())).progressDialog.startAnimation((((PregnancyActivity) getActivity())).getRotateAnimation());
                (((PregnancyActivity) getActivity())).progressDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                (((PregnancyActivity) getActivity())).progressDialog.clearAnimation();
                (((PregnancyActivity) getActivity())).progressDialog.setVisibility(View.GONE);
            }
        });

        (((PregnancyActivity) getActivity())).mMainWebView.getSettings().setJavaScriptEnabled(true);
        (((PregnancyActivity) getActivity())).mMainWebView.loadUrl(url);
    }
}
