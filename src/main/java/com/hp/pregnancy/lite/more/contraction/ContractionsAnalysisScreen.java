/*
 * Shows a summary of recorded contractions: two rows of up to ten vertical bars for intervals and
 * durations, axis labels scaled to the largest values, the average duration and interval over the
 * last 3, the last 5 or all contractions, and three lines of labour-stage text picked from the
 * average interval. onCreate loads the full history once into mContractionsList. initUI then runs
 * a fixed sequence that sizes the bars, sets their scale and values, and fills the text, and the
 * same initUI runs again after every contraction is deleted. The 3/5/all buttons store their
 * choice under "LastContractionButtonSelected" and refresh only the averages and labour text; the
 * bars always reflect the whole history. The trash icon deletes all contractions after a
 * confirmation. Sharing either emails the shown figures or opens a Facebook share screen, and a
 * successful result from that screen publishes an image from the external cache.
 */
package com.hp.pregnancy.lite.more.contraction;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.VerticalProgressBar;
import com.hp.pregnancy.dao.ContractionDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity that is also the click listener for every tappable view it wires up. onClick tells the
 * views apart by object identity, except the share area, which it recognizes by id.
 */
public class ContractionsAnalysisScreen extends FragmentActivity implements PregnancyAppConstants, View.OnClickListener {

    /**
     * Request code used to start the Facebook share screen; onActivityResult publishes only when
     * this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE = 111;

    private ImageView mInfoBtn;


    /**
     * Holds the chosen filter under "LastContractionButtonSelected" (3, 5 or 6 for all), the
     * "Unit" choice read by initLaborInfo, and the "isContractionStarted" flag that is cleared on
     * delete-all.
     */
    private PreferencesManager mAppPrefs;

    /**
     * Used both to check that the Facebook app is present before sharing and to publish the cached
     * image after the share screen returns.
     */
    private ShareUtils mfacShareUtils;

    /**
     * Entry i feeds bar i in both rows, so entry 0 is the one drawn with the highlight drawable.
     * Only the first ten entries are drawn, but every entry counts toward the axis maxima.
     */
    private ArrayList<ContractionDao> mContractionsList;

    /**
     * Same view as the header's iv_right; its click opens the delete-all confirmation.
     */
    private ImageView mTrashBtn;


    /**
     * Top and middle axis labels of the interval chart, set from maxIntervalVal and half of it.
     */
    private TextView mUpperLimitText;

    private TextView mMiddleLimitText;


    /**
     * Same pair of axis labels for the duration chart, set from maxDurationVal and half of it.
     */
    private TextView mUpperLimitD;

    private TextView mMiddleLimitD;


    /**
     * Interval bars from left to right. setProgressBarVisibility addresses them one by one, while
     * initVals reaches them by index through mIntervalBars.
     */
    private VerticalProgressBar mIntvP1;
    private VerticalProgressBar mIntvP2;
    private VerticalProgressBar mIntvP3;
    private VerticalProgressBar mIntvP4;
    private VerticalProgressBar mIntvP5;
    private VerticalProgressBar mIntvP6;
    private VerticalProgressBar mIntvP7;
    private VerticalProgressBar mIntvP8;
    private VerticalProgressBar mIntvP9;
    private VerticalProgressBar mIntvP10;

    /**
     * Duration bars from left to right, handled the same way as the interval bars but through
     * mDurationBars.
     */
    private VerticalProgressBar mDurP1;
    private VerticalProgressBar mDurP2;
    private VerticalProgressBar mDurP3;
    private VerticalProgressBar mDurP4;
    private VerticalProgressBar mDurP5;
    private VerticalProgressBar mDurP6;
    private VerticalProgressBar mDurP7;
    private VerticalProgressBar mDurP8;
    private VerticalProgressBar mDurP9;
    private VerticalProgressBar mDurP10;




    /**
     * Label and value pairs for the two averages. The labels change with the filter, and the
     * values are also copied into the email body.
     */
    private TextView mAvgDurationText;
    private TextView mAvgDurationVal;
    private TextView mAvgIntervalText;
    private TextView mAvgIntervalVal;
    /**
     * Three labour-stage lines filled by initLaborInfo; the share email joins their text into one
     * line.
     */
    private TextView mLaborInfo1;
    private TextView mLaborInfo2;
    private TextView mLaborInfo3;

    /**
     * Segmented filter buttons. A click restyles all three so that only the chosen one is filled
     * and has white text.
     */
    private Button mList3Btn;
    private Button mList5Btn;
    private Button mListAllBtn;

    /**
     * Index-ordered lists of the bar views so initVals can loop instead of naming each field; the
     * createDS methods fill them.
     */
    private ArrayList<VerticalProgressBar> mIntervalBars;
    private ArrayList<VerticalProgressBar> mDurationBars;

    /**
     * Largest interval and duration across the whole history, starting at 1 so a bar's max is
     * never 0. setIntervalDurationVals must run before initVals, which uses these values as every
     * bar's max.
     */
    private int maxIntervalVal = 1;
    private int maxDurationVal = 1;

    /**
     * Shared source of the history, the averages for a row count, and the delete-all operation.
     */
    private PregnancyAppDataManager mDataManager;
    private ImageView mBackImg;
    private ImageView mShareIcon;

    /**
     * Reports the resume time to Firebase Performance start-up tracing before calling super, then
     * sets the analytics screen to "Contractions" on every resume, not only the first.
     */
    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(
                "com.hp.pregnancy.lite.more.contraction.ContractionsAnalysisScreen");
        super.onResume();

        AnalyticsManager.setScreen("Contractions");
    }

    /**
     * Order matters here: the history list and the two empty bar lists must exist before initUI,
     * which reads the history and appends the bars. Start-up tracing is recorded before super, as
     * in onStart and onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(
                "com.hp.pregnancy.lite.more.contraction.ContractionsAnalysisScreen");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contraction_ananlysis_screen);

        mDataManager = PregnancyAppDataManager.getSingleInstance(this);
        mAppPrefs = PreferencesManager.getInstance();
        PregnancyAppDelegate application = (PregnancyAppDelegate) getApplicationContext();
        application.getImageLoader();
        application.getImageOptions();

        // Loaded only here and again after delete-all. Filter changes ask the data manager for new
        // averages instead of reusing this list.
        mContractionsList = mDataManager.getAllContractionsHistory();

        mfacShareUtils = new ShareUtils(this);

        // Start empty; createDSForIntervalProgressBars and createDSForDurationProgressBars append
        // the bar views once initUI has found them.
        mIntervalBars = new ArrayList<>(0);
        mDurationBars = new ArrayList<>(0);

        initUI();
    }

    /**
     * Looks up every view, turns the filter stored in preferences into a label suffix and a row
     * count, and then fills the screen in a fixed order: visibility, scale, bar values, labour
     * text, averages. Delete-all runs it again so the screen redraws from the reloaded list.
     */
    private void initUI() {
        mInfoBtn = (ImageView) findViewById(R.id.topInfoBtn);
        mInfoBtn.setOnClickListener(this);

        // Sets up the shared header for this screen: the unlock button is hidden, and the info and
        // right-hand icons are shown.
        findViewById(R.id.unlockBtn).setVisibility(View.GONE);
        findViewById(R.id.topInfoBtn).setVisibility(View.VISIBLE);

        findViewById(R.id.iv_right).setVisibility(View.VISIBLE);


        // The bars must be looked up before createDSForIntervalProgressBars runs, because that
        // method copies the current field values into the list.
        mIntvP1 = (VerticalProgressBar) findViewById(R.id.whiteProgressI1);
        mIntvP2 = (VerticalProgressBar) findViewById(R.id.whiteProgressI2);
        mIntvP3 = (VerticalProgressBar) findViewById(R.id.whiteProgressI3);
        mIntvP4 = (VerticalProgressBar) findViewById(R.id.whiteProgressI4);
        mIntvP5 = (VerticalProgressBar) findViewById(R.id.whiteProgressI5);
        mIntvP6 = (VerticalProgressBar) findViewById(R.id.whiteProgressI6);
        mIntvP7 = (VerticalProgressBar) findViewById(R.id.whiteProgressI7);
        mIntvP8 = (VerticalProgressBar) findViewById(R.id.whiteProgressI8);
        mIntvP9 = (VerticalProgressBar) findViewById(R.id.whiteProgressI9);
        mIntvP10 = (VerticalProgressBar) findViewById(R.id.whiteProgressI10);
        createDSForIntervalProgressBars();


        mDurP1 = (VerticalProgressBar) findViewById(R.id.whiteProgressD1);
        mDurP2 = (VerticalProgressBar) findViewById(R.id.whiteProgressD2);
        mDurP3 = (VerticalProgressBar) findViewById(R.id.whiteProgressD3);
        mDurP4 = (VerticalProgressBar) findViewById(R.id.whiteProgressD4);
        mDurP5 = (VerticalProgressBar) findViewById(R.id.whiteProgressD5);
        mDurP6 = (VerticalProgressBar) findViewById(R.id.whiteProgressD6);
        mDurP7 = (VerticalProgressBar) findViewById(R.id.whiteProgressD7);
        mDurP8 = (VerticalProgressBar) findViewById(R.id.whiteProgressD8);
        mDurP9 = (VerticalProgressBar) findViewById(R.id.whiteProgressD9);
        mDurP10 = (VerticalProgressBar) findViewById(R.id.whiteProgressD10);
        createDSForDurationProgressBars();



        // The header title shows the overviewTxt string.
        TextView mTopHeading = (TextView) findViewById(R.id.headingTitle);
        mTopHeading.setText(getResources().getString(R.string.overviewTxt));

        // The share area has no field, so onClick matches it by its id rather than by reference.
        findViewById(R.id.secondLayout).setOnClickListener(this);



        mUpperLimitText = (TextView) findViewById(R.id.upperLimit);
        mMiddleLimitText = (TextView) findViewById(R.id.middleLimit);


        mUpperLimitD = (TextView) findViewById(R.id.upperLimitI);
        mMiddleLimitD = (TextView) findViewById(R.id.middleLimitI);

        // The trash icon is the iv_right view made visible above, now given the delete image.
        mTrashBtn = (ImageView) findViewById(R.id.iv_right);
        mTrashBtn.setImageResource(R.drawable.ic_delete_white);
        mTrashBtn.setOnClickListener(this);

        String listSelected = "";

            /*based on settings, set default filter*/
        int lastRows = 0;
        // Maps the stored choice to a label suffix and a row count: 3 gives "3" and 3, 5 gives "5"
        // and 5, 6 gives "all" and 6. The data manager is asked with 6 when all contractions are
        // wanted. Any other stored value leaves an empty suffix and 0 rows. The default of 3 means
        // a fresh install starts on the last-three filter.
        if (mAppPrefs.getInt("LastContractionButtonSelected", 3) == 3) {
            listSelected = "3";
            lastRows = 3;
        } else if (mAppPrefs.getInt("LastContractionButtonSelected", 3) == 5) {
            listSelected = "5";
            lastRows = 5;
        }

        // Checked on its own rather than chained to the tests above; since 6 matches neither 3 nor
        // 5, the outcome is the same as an else-if.
        if (mAppPrefs.getInt("LastContractionButtonSelected", 3) == 6) {
            listSelected = "all";
            lastRows = 6; //all
        }


        // Outside Chinese, the label is a generic heading plus the lastcontractiontext format
        // filled with the count. For a Chinese default locale, one dedicated string replaces the
        // whole label, chosen by the same filter.
        mAvgDurationText = (TextView) findViewById(R.id.avgDurationText);
        if (listSelected.equals("all")) {
            mAvgDurationText.setText(getResources().getString(R.string.avgDurationAllContractions));
            // Any locale whose language code is zh, whatever its region, takes this branch.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                mAvgDurationText.setText(getResources().getString(R.string.avgduration_all));
            }
        } else {
            mAvgDurationText.setText(getResources().getString(R.string.avgdurationtext1) + "\n" + getResources().getString(R.string.lastcontractiontext, listSelected));
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                if (listSelected.equals("3")) {
                    mAvgDurationText.setText(getResources().getString(R.string.avgduration_3));
                }
                if (listSelected.equals("5")) {
                    mAvgDurationText.setText(getResources().getString(R.string.avgduration_5));
                }
            }
        }

        // The average duration value is filled in at the end of initUI, after the bars and labour
        // text.
        mAvgDurationVal = (TextView) findViewById(R.id.avgDurationVal);
        // The interval label follows the same locale and filter rules as the duration label above.
        mAvgIntervalText = (TextView) findViewById(R.id.avgintevalText);
        if (listSelected.equals("all")) {
            mAvgIntervalText.setText(getResources().getString(R.string.avgDurationAllInvertals));
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                mAvgIntervalText.setText(getResources().getString(R.string.avginterval_all));
            }
        } else {
            mAvgIntervalText.setText(getResources().getString(R.string.avgintervaltext1) + "\n" + getResources().getString(R.string.lastcontractiontext, listSelected));
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                if (listSelected.equals("3")) {
                    mAvgIntervalText.setText(getResources().getString(R.string.avginterval_3));
                }
                if (listSelected.equals("5")) {
                    mAvgIntervalText.setText(getResources().getString(R.string.avginterval_5));
                }
            }
        }

        mAvgIntervalVal = (TextView) findViewById(R.id.avgintervalVal);
        TextView upperLabel = (TextView) findViewById(R.id.laborInfo);
        mLaborInfo1 = (TextView) findViewById(R.id.laborInfo1);
        mLaborInfo2 = (TextView) findViewById(R.id.laborInfo2);
        mLaborInfo3 = (TextView) findViewById(R.id.laborInfo3);





        // Only the listeners are set here; the filled or unfilled styling of these buttons is
        // applied in onClick.
        mList3Btn = (Button) findViewById(R.id.lst3);
        mList3Btn.setOnClickListener(this);
        mList5Btn = (Button) findViewById(R.id.lst5);
        mList5Btn.setOnClickListener(this);
        mListAllBtn = (Button) findViewById(R.id.allBtn);
        mListAllBtn.setOnClickListener(this);



        // setIntervalDurationVals has to run before initVals, because it computes the maxima used
        // as each bar's max. initLaborInfo and the two averages use lastRows from the stored
        // filter.
        setProgressBarVisibility();
        setIntervalDurationVals();
        initVals();
        initLaborInfo(lastRows);

        // The averages are fetched from the data manager for the chosen row count and formatted by
        // calculateContractionTime; they are not computed from mContractionsList.
        mAvgDurationVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionDuration(lastRows), this));
        mAvgIntervalVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionInterval(lastRows), this));
    }

    /**
     * Appends the ten interval bars in left-to-right order, so index i matches contraction i in
     * initVals.
     */
    private void createDSForIntervalProgressBars() {
        mIntervalBars.add(mIntvP1);
        mIntervalBars.add(mIntvP2);
        mIntervalBars.add(mIntvP3);
        mIntervalBars.add(mIntvP4);
        mIntervalBars.add(mIntvP5);
        mIntervalBars.add(mIntvP6);
        mIntervalBars.add(mIntvP7);
        mIntervalBars.add(mIntvP8);
        mIntervalBars.add(mIntvP9);
        mIntervalBars.add(mIntvP10);
    }

    /**
     * Appends the ten duration bars in left-to-right order, so index i matches contraction i in
     * initVals.
     */
    private void createDSForDurationProgressBars() {
        mDurationBars.add(mDurP1);
        mDurationBars.add(mDurP2);
        mDurationBars.add(mDurP3);
        mDurationBars.add(mDurP4);
        mDurationBars.add(mDurP5);
        mDurationBars.add(mDurP6);
        mDurationBars.add(mDurP7);
        mDurationBars.add(mDurP8);
        mDurationBars.add(mDurP9);
        mDurationBars.add(mDurP10);
    }

    /**
     * Shows one bar per value the row can draw and keeps the rest INVISIBLE, so they still hold
     * their layout space. GONE is used when a row has nothing to show, which removes its bars from
     * the layout. A null or empty list counts as size 0.
     */
    private void setProgressBarVisibility() {

        int size = 0;
        if (mContractionsList != null && mContractionsList.size() > 0) {
            size = mContractionsList.size();
        }


        // Interval row: with 0 or 1 contractions every bar is GONE. For 2 to 11 contractions the
        // first size-1 bars are VISIBLE; for example, 4 contractions show bars 1 to 3. With 12 or
        // more, all ten are shown.
        switch (size) {
            case 0:
            case 1:


                mIntvP1.setVisibility(View.GONE);
                mIntvP2.setVisibility(View.GONE);
                mIntvP3.setVisibility(View.GONE);
                mIntvP4.setVisibility(View.GONE);
                mIntvP5.setVisibility(View.GONE);
                mIntvP6.setVisibility(View.GONE);
                mIntvP7.setVisibility(View.GONE);
                mIntvP8.setVisibility(View.GONE);
                mIntvP9.setVisibility(View.GONE);
                mIntvP10.setVisibility(View.GONE);
                break;

            case 2:

                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.INVISIBLE);
                mIntvP3.setVisibility(View.INVISIBLE);
                mIntvP4.setVisibility(View.INVISIBLE);
                mIntvP5.setVisibility(View.INVISIBLE);
                mIntvP6.setVisibility(View.INVISIBLE);
                mIntvP7.setVisibility(View.INVISIBLE);
                mIntvP8.setVisibility(View.INVISIBLE);
                mIntvP9.setVisibility(View.INVISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);

                break;

            case 3:

                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.INVISIBLE);
                mIntvP4.setVisibility(View.INVISIBLE);
                mIntvP5.setVisibility(View.INVISIBLE);
                mIntvP6.setVisibility(View.INVISIBLE);
                mIntvP7.setVisibility(View.INVISIBLE);
                mIntvP8.setVisibility(View.INVISIBLE);
                mIntvP9.setVisibility(View.INVISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);

                break;

            case 4:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.INVISIBLE);
                mIntvP5.setVisibility(View.INVISIBLE);
                mIntvP6.setVisibility(View.INVISIBLE);
                mIntvP7.setVisibility(View.INVISIBLE);
                mIntvP8.setVisibility(View.INVISIBLE);
                mIntvP9.setVisibility(View.INVISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);
                break;


            case 5:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.VISIBLE);
                mIntvP5.setVisibility(View.INVISIBLE);
                mIntvP6.setVisibility(View.INVISIBLE);
                mIntvP7.setVisibility(View.INVISIBLE);
                mIntvP8.setVisibility(View.INVISIBLE);
                mIntvP9.setVisibility(View.INVISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);
                break;

            case 6:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.VISIBLE);
                mIntvP5.setVisibility(View.VISIBLE);
                mIntvP6.setVisibility(View.INVISIBLE);
                mIntvP7.setVisibility(View.INVISIBLE);
                mIntvP8.setVisibility(View.INVISIBLE);
                mIntvP9.setVisibility(View.INVISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);
                break;

            case 7:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.VISIBLE);
                mIntvP5.setVisibility(View.VISIBLE);
                mIntvP6.setVisibility(View.VISIBLE);
                mIntvP7.setVisibility(View.INVISIBLE);
                mIntvP8.setVisibility(View.INVISIBLE);
                mIntvP9.setVisibility(View.INVISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);
                break;

            case 8:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.VISIBLE);
                mIntvP5.setVisibility(View.VISIBLE);
                mIntvP6.setVisibility(View.VISIBLE);
                mIntvP7.setVisibility(View.VISIBLE);
                mIntvP8.setVisibility(View.INVISIBLE);
                mIntvP9.setVisibility(View.INVISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);
                break;

            case 9:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.VISIBLE);
                mIntvP5.setVisibility(View.VISIBLE);
                mIntvP6.setVisibility(View.VISIBLE);
                mIntvP7.setVisibility(View.VISIBLE);
                mIntvP8.setVisibility(View.VISIBLE);
                mIntvP9.setVisibility(View.INVISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);
                break;

            case 10:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.VISIBLE);
                mIntvP5.setVisibility(View.VISIBLE);
                mIntvP6.setVisibility(View.VISIBLE);
                mIntvP7.setVisibility(View.VISIBLE);
                mIntvP8.setVisibility(View.VISIBLE);
                mIntvP9.setVisibility(View.VISIBLE);
                mIntvP10.setVisibility(View.INVISIBLE);
                break;

            case 11:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.VISIBLE);
                mIntvP5.setVisibility(View.VISIBLE);
                mIntvP6.setVisibility(View.VISIBLE);
                mIntvP7.setVisibility(View.VISIBLE);
                mIntvP8.setVisibility(View.VISIBLE);
                mIntvP9.setVisibility(View.VISIBLE);
                mIntvP10.setVisibility(View.VISIBLE);
                break;

            default:
                mIntvP1.setVisibility(View.VISIBLE);
                mIntvP2.setVisibility(View.VISIBLE);
                mIntvP3.setVisibility(View.VISIBLE);
                mIntvP4.setVisibility(View.VISIBLE);
                mIntvP5.setVisibility(View.VISIBLE);
                mIntvP6.setVisibility(View.VISIBLE);
                mIntvP7.setVisibility(View.VISIBLE);
                mIntvP8.setVisibility(View.VISIBLE);
                mIntvP9.setVisibility(View.VISIBLE);
                mIntvP10.setVisibility(View.VISIBLE);
                break;
        }

        // Duration row: one bar per contraction, so it appears from a single contraction. 0 hides
        // all bars, 1 to 10 show the first size bars (for example, 4 shows bars 1 to 4), and more
        // than 10 show all ten.
        switch (size) {
            case 0:

                mDurP1.setVisibility(View.GONE);
                mDurP2.setVisibility(View.GONE);
                mDurP3.setVisibility(View.GONE);
                mDurP4.setVisibility(View.GONE);
                mDurP5.setVisibility(View.GONE);
                mDurP6.setVisibility(View.GONE);
                mDurP7.setVisibility(View.GONE);
                mDurP8.setVisibility(View.GONE);
                mDurP9.setVisibility(View.GONE);
                mDurP10.setVisibility(View.GONE);
                break;

            case 1:


                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.INVISIBLE);
                mDurP3.setVisibility(View.INVISIBLE);
                mDurP4.setVisibility(View.INVISIBLE);
                mDurP5.setVisibility(View.INVISIBLE);
                mDurP6.setVisibility(View.INVISIBLE);
                mDurP7.setVisibility(View.INVISIBLE);
                mDurP8.setVisibility(View.INVISIBLE);
                mDurP9.setVisibility(View.INVISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);

                break;

            case 2:

                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.INVISIBLE);
                mDurP4.setVisibility(View.INVISIBLE);
                mDurP5.setVisibility(View.INVISIBLE);
                mDurP6.setVisibility(View.INVISIBLE);
                mDurP7.setVisibility(View.INVISIBLE);
                mDurP8.setVisibility(View.INVISIBLE);
                mDurP9.setVisibility(View.INVISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);

                break;

            case 3:

                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.INVISIBLE);
                mDurP5.setVisibility(View.INVISIBLE);
                mDurP6.setVisibility(View.INVISIBLE);
                mDurP7.setVisibility(View.INVISIBLE);
                mDurP8.setVisibility(View.INVISIBLE);
                mDurP9.setVisibility(View.INVISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);

                break;

            case 4:
                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.VISIBLE);
                mDurP5.setVisibility(View.INVISIBLE);
                mDurP6.setVisibility(View.INVISIBLE);
                mDurP7.setVisibility(View.INVISIBLE);
                mDurP8.setVisibility(View.INVISIBLE);
                mDurP9.setVisibility(View.INVISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);
                break;


            case 5:
                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.VISIBLE);
                mDurP5.setVisibility(View.VISIBLE);
                mDurP6.setVisibility(View.INVISIBLE);
                mDurP7.setVisibility(View.INVISIBLE);
                mDurP8.setVisibility(View.INVISIBLE);
                mDurP9.setVisibility(View.INVISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);
                break;

            case 6:
                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.VISIBLE);
                mDurP5.setVisibility(View.VISIBLE);
                mDurP6.setVisibility(View.VISIBLE);
                mDurP7.setVisibility(View.INVISIBLE);
                mDurP8.setVisibility(View.INVISIBLE);
                mDurP9.setVisibility(View.INVISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);
                break;

            case 7:
                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.VISIBLE);
                mDurP5.setVisibility(View.VISIBLE);
                mDurP6.setVisibility(View.VISIBLE);
                mDurP7.setVisibility(View.VISIBLE);
                mDurP8.setVisibility(View.INVISIBLE);
                mDurP9.setVisibility(View.INVISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);
                break;

            case 8:
                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.VISIBLE);
                mDurP5.setVisibility(View.VISIBLE);
                mDurP6.setVisibility(View.VISIBLE);
                mDurP7.setVisibility(View.VISIBLE);
                mDurP8.setVisibility(View.VISIBLE);
                mDurP9.setVisibility(View.INVISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);
                break;

            case 9:
                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.VISIBLE);
                mDurP5.setVisibility(View.VISIBLE);
                mDurP6.setVisibility(View.VISIBLE);
                mDurP7.setVisibility(View.VISIBLE);
                mDurP8.setVisibility(View.VISIBLE);
                mDurP9.setVisibility(View.VISIBLE);
                mDurP10.setVisibility(View.INVISIBLE);
                break;

            case 10:
                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.VISIBLE);
                mDurP5.setVisibility(View.VISIBLE);
                mDurP6.setVisibility(View.VISIBLE);
                mDurP7.setVisibility(View.VISIBLE);
                mDurP8.setVisibility(View.VISIBLE);
                mDurP9.setVisibility(View.VISIBLE);
                mDurP10.setVisibility(View.VISIBLE);
                break;

            default:
                mDurP1.setVisibility(View.VISIBLE);
                mDurP2.setVisibility(View.VISIBLE);
                mDurP3.setVisibility(View.VISIBLE);
                mDurP4.setVisibility(View.VISIBLE);
                mDurP5.setVisibility(View.VISIBLE);
                mDurP6.setVisibility(View.VISIBLE);
                mDurP7.setVisibility(View.VISIBLE);
                mDurP8.setVisibility(View.VISIBLE);
                mDurP9.setVisibility(View.VISIBLE);
                mDurP10.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Draws the first min(size, 10) contractions into both rows; for example, 14 contractions fill
     * indices 0 to 9 and 3 fill indices 0 to 2. Every bar's max is the overall maximum, so heights
     * are relative to the largest value in the whole history, not just among the drawn ten.
     */
    private void initVals() {

        if (mContractionsList != null && mContractionsList.size() > 0) {
            int lmt = 10;
            if (mContractionsList.size() < 10) {
                lmt = mContractionsList.size();
            }
            // The interval row takes values for the same lmt indices as the duration row.
            for (int i = 0; i < lmt; i++) {
                ContractionDao c = mContractionsList.get(i);

                VerticalProgressBar bar = mIntervalBars.get(i);
                // The scale comes from setIntervalDurationVals, which keeps it at least 1.
                bar.setMax(maxIntervalVal);
                // Bar i gets a value even when setProgressBarVisibility has made it INVISIBLE.
                // With 4 contractions, for example, the fourth interval bar holds a value but is
                // not shown.
                bar.setProgress(c.getInterval());
                // Index 0 uses the dark drawable and all other indices use the light one, which
                // sets the first entry apart.
                if (i == 0) {
                    bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.round_progress_bar_blue_dark));
                } else {
                    bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.round_progress_bar_light));
                }
            }
            // Same pass for durations. Here every drawn bar is also visible, because the duration
            // row shows one bar per contraction.
            for (int i = 0; i < lmt; i++) {
                ContractionDao c = mContractionsList.get(i);

                VerticalProgressBar bar = mDurationBars.get(i);
                bar.setMax(maxDurationVal);
                bar.setProgress(c.getDuration());
                // The first duration bar uses its own drawable, separate from the one used by the
                // first interval bar.
                if (i == 0) {
                    bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.round_progress_bar));
                } else {
                    bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.round_progress_bar_light));
                }

            }
        }
        // An empty, non-null list clears the averages and the labour lines. A null list skips both
        // branches and leaves the texts untouched.
        if (mContractionsList != null && mContractionsList.size() == 0) {
            mAvgDurationVal.setText("");
            mAvgIntervalVal.setText("");
            mLaborInfo1.setText("");
            mLaborInfo2.setText("");
            mLaborInfo3.setText("");
        }
    }


    /**
     * Recomputes both maxima from scratch over every contraction, not only the ten drawn, and
     * writes the axis labels. Resetting to 1 first matters when initUI runs again after
     * delete-all, so an empty list cannot keep the old maxima.
     */
    private void setIntervalDurationVals() {
        maxIntervalVal = 1;
        maxDurationVal = 1;
        if (mContractionsList != null && mContractionsList.size() > 0) {
            for (ContractionDao c : mContractionsList) {
                if (c.getInterval() > maxIntervalVal) {
                    maxIntervalVal = c.getInterval();
                }
                if (c.getDuration() > maxDurationVal) {
                    maxDurationVal = c.getDuration();
                }
            }
        }

        mUpperLimitText.setText(DateTimeUtils.calculateElapsedTime(maxIntervalVal));
        // A maximum that formats as "00:00" is shown as "00:01", so the top label is never zero;
        // the bar scale itself does not change.
        if (mUpperLimitText.getText().toString().equals("00:00")) {
            mUpperLimitText.setText("00:01");
        }
        // The middle label uses half the maximum with integer division; for example, a maximum of
        // 125 gives 62.
        mMiddleLimitText.setText(DateTimeUtils.calculateElapsedTime(maxIntervalVal / 2));

        mUpperLimitD.setText(DateTimeUtils.calculateElapsedTime(maxDurationVal));
        if (mUpperLimitD.getText().toString().equals("00:00")) {
            mUpperLimitD.setText("00:01");
        }
        // The duration chart's middle label uses the same halving; for example, a maximum duration
        // of 45 gives 22.
        mMiddleLimitD.setText(DateTimeUtils.calculateElapsedTime(maxDurationVal / 2));
    }

    /**
     * Chooses one of three labour-stage texts from the average interval over lastRows
     * contractions: 300 or more, 180 to 299, or 1 to 179. The third line gets a range appended
     * that depends on the "Unit" preference, which defaults to "LB/IN". An average of 0 or less
     * leaves all three lines as they were.
     */
    private void initLaborInfo(int lastRows) {
        int avgIntVal = mDataManager.getAverageContractionInterval(lastRows);

        //get avg value.
        String distVal = "";
        // Example: an average of 320 with "LB/IN" shows lbinfo7 and lbinfo8, and lbinfo9 followed
        // by " 0 - 1.5 \"". A unit other than "LB/IN" or "KG/CM" leaves distVal empty, so only the
        // text resource is shown.
        if (avgIntVal >= 300) {
            if (mAppPrefs.getString("Unit", "LB/IN").equals("LB/IN")) {
                distVal = " 0 - 1.5 \"";
            } else if (mAppPrefs.getString("Unit", "LB/IN").equals("KG/CM")) {
                distVal = " 0 - 3 cm";
            }
            mLaborInfo1.setText(getResources().getString(R.string.lbinfo7));
            mLaborInfo2.setText(getResources().getString(R.string.lbinfo8));
            mLaborInfo3.setText(getResources().getString(R.string.lbinfo9) + distVal);
        } else if (avgIntVal >= 180 && avgIntVal < 300) {
            if (mAppPrefs.getString("Unit", "LB/IN").equals("LB/IN")) {
                distVal = " 1.5 - 3 \"";
            } else if (mAppPrefs.getString("Unit", "LB/IN").equals("KG/CM")) {
                distVal = " 4 - 7 cm";
            }
            mLaborInfo1.setText(getResources().getString(R.string.lbinfo4));
            mLaborInfo2.setText(getResources().getString(R.string.lbinfo5));
            mLaborInfo3.setText(getResources().getString(R.string.lbinfo6) + distVal);
        } else if (avgIntVal > 0) {
            if (mAppPrefs.getString("Unit", "LB/IN").equals("LB/IN")) {
                distVal = " 3 - 4 \"";
            } else if (mAppPrefs.getString("Unit", "LB/IN").equals("KG/CM")) {
                distVal = " 8 - 10 cm";
            }
            mLaborInfo1.setText(getResources().getString(R.string.lbinfo1));
            mLaborInfo2.setText(getResources().getString(R.string.lbinfo2));
            mLaborInfo3.setText(getResources().getString(R.string.lbinfo3) + distVal);
        }
    }


    /**
     * Single dispatcher for all the listeners set in initUI. The three filter branches store the
     * choice so the next start opens on it, restyle the segmented buttons, relabel, and query the
     * averages and labour text again for 3, 5 or 6 rows. They do not touch the bars, which always
     * show the whole history.
     */
    @Override
    public void onClick(View v) {
        if (v == mInfoBtn) {
            Bundle args = new Bundle();
            // HelpViewScreen receives the page to show through the "filename" extra.
            args.putString("filename", "Info_contraction_counter.html");
            Intent helpOptions = new Intent(this, HelpViewScreen.class);
            helpOptions.putExtras(args);
            LandingScreenPhoneActivity.isDbBackupNeeded = false;
            startActivity(helpOptions);
        } else if (v == mList3Btn) {
            // Stored value 3 is read back by initUI the next time the screen starts.
            mAppPrefs.putInt("LastContractionButtonSelected", 3);
            mList3Btn.setBackgroundResource(R.drawable.segment_bt_left_fill_c);
            mList5Btn.setBackgroundResource(R.drawable.segment_bt_middel_c);

            mList3Btn.setTextColor(Color.WHITE);
            mList5Btn.setTextColor(Color.parseColor("#5DCBDA"));
            mListAllBtn.setTextColor(Color.parseColor("#5DCBDA"));
            mListAllBtn.setBackgroundResource(R.drawable.segment_bt_right_c);


            // Builds the same labels that initUI builds when the stored filter is 3, including the
            // Chinese override.
            mAvgDurationText.setText(getResources().getString(R.string.avgdurationtext1) + "\n" + getResources().getString(R.string.lastcontractiontext, "3"));
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                mAvgDurationText.setText(getResources().getString(R.string.avgduration_3));
            }
            mAvgIntervalText.setText(getResources().getString(R.string.avgintervaltext1) + "\n" + getResources().getString(R.string.lastcontractiontext, "3"));
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                mAvgIntervalText.setText(getResources().getString(R.string.avginterval_3));
            }
            mAvgDurationVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionDuration(3), this));
            mAvgIntervalVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionInterval(3), this));

            initLaborInfo(3);

        } else if (v == mList5Btn) {
            // Stored value 5, matching the five-row mapping in initUI.
            mAppPrefs.putInt("LastContractionButtonSelected", 5);
            mList3Btn.setBackgroundResource(R.drawable.segment_bt_left_c);
            mList5Btn.setBackgroundResource(R.drawable.segment_bt_middelfill_c);
            mListAllBtn.setBackgroundResource(R.drawable.segment_bt_right_c);

            mList3Btn.setTextColor(Color.parseColor("#5DCBDA"));
            mList5Btn.setTextColor(Color.WHITE);
            mListAllBtn.setTextColor(Color.parseColor("#5DCBDA"));

            mAvgDurationText.setText(getResources().getString(R.string.avgdurationtext1) + "\n" + getResources().getString(R.string.lastcontractiontext, "5"));
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                mAvgDurationText.setText(getResources().getString(R.string.avgduration_5));
            }
            mAvgIntervalText.setText(getResources().getString(R.string.avgintervaltext1) + "\n" + getResources().getString(R.string.lastcontractiontext, "5"));
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                mAvgIntervalText.setText(getResources().getString(R.string.avginterval_5));
            }
            mAvgDurationVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionDuration(5), this));
            mAvgIntervalVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionInterval(5), this));


            initLaborInfo(5);
        } else if (v == mListAllBtn) {
            // 6 is both the stored value and the queried row count for all contractions, matching
            // the mapping in initUI.
            mAppPrefs.putInt("LastContractionButtonSelected", 6);

            mList3Btn.setBackgroundResource(R.drawable.segment_bt_left_c);
            mList5Btn.setBackgroundResource(R.drawable.segment_bt_middel_c);
            mListAllBtn.setBackgroundResource(R.drawable.segment_bt_right_fill_c);

            mList3Btn.setTextColor(Color.parseColor("#5DCBDA"));
            mList5Btn.setTextColor(Color.parseColor("#5DCBDA"));
            mListAllBtn.setTextColor(Color.WHITE);


            mAvgDurationText.setText(getResources().getString(R.string.avgDurationAllContractions));
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                mAvgDurationText.setText(getResources().getString(R.string.avgduration_all));
            }
            mAvgIntervalText.setText(getResources().getString(R.string.avgDurationAllInvertals));

            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                mAvgIntervalText.setText(getResources().getString(R.string.avginterval_all));
            }

            mAvgDurationVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionDuration(6), this));
            mAvgIntervalVal.setText(DateTimeUtils.calculateContractionTime(mDataManager.getAverageContractionInterval(6), this));
            initLaborInfo(6);
        } else if (v.getId() == R.id.secondLayout) {
            if (mContractionsList.size() > 0) {
                displayDialogWithShareChoice();
            } else {
                displayNoDataDialog();
            }
        } else if (v == mTrashBtn) {
            deleteAllRecordedSessionsDialog();
        }
    }

    /**
     * Asks for confirmation first. Yes dismisses, deletes every stored contraction, clears
     * "isContractionStarted" and then shows the success alert, whose OK reloads the data and
     * redraws. No only dismisses.
     */
    private void deleteAllRecordedSessionsDialog() {
        AlertDialogStub.getAlertDialogBuilder(this, getResources().getString(R.string.alert), getResources().getString(R.string.deleteAllContractions), getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
                mDataManager.deleteAllContractions();
                // Reset together with the data so this flag does not stay true once the history is
                // gone.
                mAppPrefs.putBoolean("isContractionStarted", false);
                deleteAllRecordedSessionsSuccessDialog();

            }
        }, getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        }, false);
        AlertDialogStub.show();
    }

    /**
     * OK reloads the now-empty history and runs initUI again, which hides both bar rows, resets
     * the maxima to 1 and rewrites every label.
     */
    private void deleteAllRecordedSessionsSuccessDialog() {
        AlertDialogStub.getAlertDialogBuilder(this, getResources().getString(R.string.alert), getResources().getString(R.string.deletedAllContractions), getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
                mContractionsList = mDataManager.getAllContractionsHistory();
                initUI();
            }
        });
        AlertDialogStub.show();
    }


    /**
     * Shown when share is tapped with an empty history; OK only dismisses it.
     */
    private void displayNoDataDialog() {
        AlertDialogStub.getAlertDialogBuilder(this, getResources().getString(R.string.alert), getResources().getString(R.string.nocontractionsdata), getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        });
        AlertDialogStub.show();

    }

    /**
     * Offers the entries of the shareOptions array. Index 0 sends email and index 1 starts the
     * Facebook path; any other index does nothing. Cancel dismisses the chooser.
     */
    private void displayDialogWithShareChoice() {

        String[] list = getResources().getStringArray(R.array.shareOptions);
        AlertDialogStub.getSocialShareDialog(this, getResources().getString(R.string.shareDialogTitle), list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        //Email option selected.
                        StringBuilder bodyText = new StringBuilder();

                        // The email body is HTML and copies the averages and labour lines exactly
                        // as currently displayed, so it reflects whichever filter is active.
                        bodyText.append(getResources().getString(R.string.contractionemailmsg1)).append("<br><br>");
                        bodyText.append("<b>").append(getResources().getString(R.string.contractionemailmsg3)).append("</b><br><br>");
                        bodyText.append(getResources().getString(R.string.contractionemailmsg4)).append(mAvgIntervalVal.getText().toString()).append("<br>");
                        bodyText.append(getResources().getString(R.string.contractionemailmsg5)).append(mAvgDurationVal.getText().toString()).append("<br>");
                        // The three labour lines are appended back to back with no separator
                        // between them.
                        bodyText.append(getResources().getString(R.string.contractionemailmsg6)).append(mLaborInfo1.getText().toString()).append(mLaborInfo2.getText().toString()).append(mLaborInfo3.getText().toString()).append("<br><br>");
                        // The closing string takes four format arguments: an opening and a closing
                        // anchor around the app URL from PregnancyAppDelegate, followed by a
                        // second anchor pair.
                        bodyText.append("<br><br>").append(getResources().getString(R.string.contractionemailmsg7,"<a href=\"" + PregnancyAppDelegate.getInstance().getmAppUrl() + "\">","</a>","<a href=\"https://www.appmaker.example/\">","</a>"));
                        ShareUtils.shareDataViaEmail(getResources().getString(R.string.contractionemailtitle), bodyText.toString(), null, true, getResources().getString(R.string.select));
                        break;
                    case 1:
                        //Facebook Option Selected.
                        if (PregnancyAppDelegate.isNetworkAvailable()) {
                            // Facebook sharing requires both a network and the Facebook app. Each
                            // failed check dismisses the chooser and shows its own alert.
                            if (mfacShareUtils.isFacebookPresent()) {
                                Intent intent = new Intent();
                                intent.setClassName(ContractionsAnalysisScreen.this, ShareFBContractionScreen.class.getName());
                                // The result comes back tagged with REQUEST_CODE and is handled in
                                // onActivityResult.
                                startActivityForResult(intent, REQUEST_CODE);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                ShareUtils.displayAppNotInstallDialog("Facebook",ContractionsAnalysisScreen.this);
                            }

                        } else {
                            dialog.dismiss();
                            PregnancyAppUtils.showNetworkAlertDialog(ContractionsAnalysisScreen.this);
                        }
                        break;
                    default:

                        break;
                }
            }
        }, getResources().getString(R.string.backCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, true);
        AlertDialogStub.show();
    }

    /**
     * Publishes only when the Facebook share screen returns RESULT_OK with this screen's request
     * code.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    try {
                        // The image is expected at "PregContractionImg.jpg" in the external cache
                        // directory. Any exception from building the path or publishing is printed
                        // and swallowed, so the screen stays open.
                        String mPath = getExternalCacheDir() + "/PregContractionImg.jpg";
                        mfacShareUtils.publishStoryToFacebook(mPath);
                    }catch (Exception e){
                        e.printStackTrace();
                        e.printStackTrace();
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Reports the start time to Firebase Performance start-up tracing before calling super, as
     * onCreate and onResume do.
     */
    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(
                "com.hp.pregnancy.lite.more.contraction.ContractionsAnalysisScreen");
        super.onStart();
    }
}
