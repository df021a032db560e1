/*
 * Shows the top-level guide categories, those stored with parent id "0", in a list, and opens a
 * GuideSubConentScreen for a tapped category by passing its page title and primary key. On tablets
 * it reuses the toolbar, title and info button owned by the parent MeScreenTab instead of its own
 * layout's views. The info button opens help: on phones this starts a separate HelpViewScreen
 * activity. On tablets it shows a popup from PregnancyActivity whose shared web view startWebView
 * loads, and items tapped in that popup's list come back through the AdapterView click handler.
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

import com.hp.pregnancy.adapter.me.guides.GuideOptionListAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.room_database.entity.Guide;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class GuideScreen extends NestedBaseFragment implements AdapterView.OnItemClickListener, PregnancyAppConstants {
    /**
     * Root view inflated in onCreateView; initUI finds the list in it and, on phones, the toolbar
     * views as well.
     */
    private View guideView;
    private Toolbar topLayout;//info top bar
    /**
     * Either this layout's own info button or, on tablets, the parent MeScreenTab's, so the check
     * in onClick compares against whichever one initUI chose.
     */
    private ImageView mInfoBtn;
    private PreferencesManager mAppPrefs;
    private PregnancyAppDataManager mPregnancyDataManager;

    /**
     * Kept so onItemClick(int) can turn an adapter position back into its Guide row.
     */
    private GuideOptionListAdapter adapter;


    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen name on every resume, so returning from a sub screen or from help
        // counts again.
        AnalyticsManager.setScreen("Guide");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        guideView = inflater.inflate(R.layout.guide_screen_layout, container, false);
        // Must be set before initUI, which reads the stored LOCALE preference to filter
        // categories.
        mAppPrefs = PreferencesManager.getInstance();
        initUI();
        // Runs after initUI; the data manager is needed only later, when the info button opens the
        // tablet popup.
        initDBDetails();
        return guideView;
    }

    private void initDBDetails() {
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
    }


    private void initUI() {

        TextView headerText;

        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            // Throws ClassCastException under any other parent. On tablets the header views belong
            // to MeScreenTab, so visibility changes made here stay on the parent's toolbar after
            // this screen is replaced.
            MeScreenTab parent = (MeScreenTab) getParentFragment();
            mInfoBtn = parent.mTopInfoBtn;
            headerText = parent.mTitle;
            topLayout = parent.topLayout;
            parent.mIvRight.setVisibility(View.GONE);
            parent.mDrawerToggle.setVisibility(View.VISIBLE);
            parent.mTopUnlockBtn.setVisibility(View.GONE);
        } else {
            topLayout = guideView.findViewById(R.id.topLayout);
            mInfoBtn = guideView.findViewById(R.id.topInfoBtn);
            headerText = guideView.findViewById(R.id.headingTitle);
        }

        // Locale language codes are lowercase, so this matches every Chinese locale and hides the
        // info button for it; the click listener is attached either way.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            mInfoBtn.setVisibility(View.GONE);
        } else {
            mInfoBtn.setVisibility(View.VISIBLE);
        }
        mInfoBtn.setOnClickListener(this);

        headerText.setText(getResources().getString(R.string.guideScreenTitle));


        RecyclerView listView = guideView.findViewById(R.id.guideOptionList);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Parent id "0" selects the top-level rows; the cast requires the DAO to return an
        // ArrayList.
        ArrayList<Guide> parentCategoryList = (ArrayList<Guide>) PregnancyAppDelegate.getInstance().getRoomDB().guideDao().getParentGuideOptions("0");

        //remove "Imetys" category for Finnish
        if (mAppPrefs.getString("LOCALE", "en_US").startsWith("fi")) {
            ArrayList<Guide> parentCategoryTempList = new ArrayList<>();
            for (Guide parentCategory : parentCategoryList) {
                if (!parentCategory.getTitle().equalsIgnoreCase("Imetys"))
                    parentCategoryTempList.add(parentCategory);
            }
            // The list is emptied and refilled in place, so the same object handed to the adapter
            // holds only the kept categories.
            parentCategoryList.clear();
            parentCategoryList.addAll(parentCategoryTempList);
        }
        adapter = new GuideOptionListAdapter(this, parentCategoryList);
        listView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // Only clicks from the activity's help list are handled, and position indexes the
        // activity's lstInfo that feeds that list.
        if (parent == ((PregnancyActivity) getActivity()).helpListView) {
            String filename = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
            ((PregnancyActivity) getActivity()).initHelpView(this);
            // The help view is set up for this fragment first, and only then is the chosen file
            // loaded into the shared web view.
            startWebView(filename);
        }
    }

    public void onItemClick(int position) {
        // Position 0 never navigates. From 1 up, the adapter maps the position to a Guide whose
        // title and key become the "pagetitle" and "parent" arguments that GuideSubConentScreen
        // reads.
        if (position > 0) {
            GuideSubConentScreen guideScreen = new GuideSubConentScreen();
            Bundle bundleToSend = new Bundle();
            Guide object = (Guide) adapter.getItem(position);
            bundleToSend.putString("pagetitle", object.getPageTitle());
            bundleToSend.putInt("parent", object.getPrimaryKey());
            guideScreen.setArguments(bundleToSend);


            // The sub screen replaces the tablet detail pane, or the main tab content on phones.
            if (LandingScreenPhoneActivity.isTablet(getActivity()))
                replaceFragmentWithDelay(getFragmentManager(), new GuideSubConentScreen(), R.id.detailFragmentMe, bundleToSend, null);
            else
                replaceFragmentWithDelay(getFragmentManager(), new GuideSubConentScreen(), R.id.realtabcontent, bundleToSend, null);

        }
    }

    @Override
    public void onClick(View v) {
        if (v == mInfoBtn) {
            // Tablets show help as an in-activity popup; phones start HelpViewScreen with the same
            // help file name.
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
        // Help pages live in a per-locale folder, so the URL is that folder followed by the file
        // name.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + filename;
        (((PregnancyActivity) getActivity())).mMainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Because true is returned below, the WebView never follows a link by itself:
                // store links go out as ACTION_VIEW intents, and everything else is loaded
                // explicitly.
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

                    // Mail links are passed to handleEmail and then still loaded in the view.
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            // onPageStarted and onPageFinished show and hide the activity's rotating progress
            // indicator around each page load.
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
