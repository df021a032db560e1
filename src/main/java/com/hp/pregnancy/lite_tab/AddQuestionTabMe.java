/*
 * Lets the user type a new question into an expandable list and save it, using the title, toolbar,
 * info button and right-hand action button that belong to the parent MeScreenTab. The action
 * button saves the adapter's pending question text through the data manager and pops this screen
 * off the back stack. The info button opens the activity's shared help web view on a
 * locale-specific page. A WebViewClient installed on that web view routes store and mail links and
 * shows or hides the activity's spinner while pages load. Picking a help topic from the activity's
 * list reloads the web view with that topic's file.
 */
package com.hp.pregnancy.lite_tab;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.adapter.me.appointments.questions.AddQuestionAdapter;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.Info;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class AddQuestionTabMe extends PregnancyFragment implements OnItemClickListener,PregnancyAppConstants,OnClickListener {
    private ImageView mInfoBtn, mSaveBtn;
    private PregnancyAppDataManager mPregDataManager;
    private View view;
    private TextView  mHeadingText;
    private Toolbar topLayout;
    private InputMethodManager imm;
    private ExpandableListView lv;
    private AddQuestionAdapter questionListAdapter;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    private Typeface tfLight;
    private ListView helpListView;
    private ArrayList<Info> lstInfo;
	private WebView mMainWebView;
	private ImageView progressDialog;
  private Dialog helpDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.add_new_questionscreen, container, false);

        // The keyboard is kept hidden on entry. initUI runs before initDB because it only wires
        // views, and the data manager is first needed on a click.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initUI();
        initDB();
        return view;
    }

    private void initDB() {
        mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The save button sits in the parent's toolbar, so it is shown only while this tab is
        // resumed and hidden again in onStop.
        mSaveBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSaveBtn.setVisibility(View.GONE);
    }

    private void initUI() {

        // The parent fragment must be a MeScreenTab, or this cast throws. The header views are
        // read from the parent, not inflated here.
        MeScreenTab meScreenTab = (MeScreenTab) getParentFragment();
        mHeadingText = meScreenTab.mTitle;
        topLayout = meScreenTab.topLayout;
        mInfoBtn = meScreenTab.mTopInfoBtn;
        mSaveBtn = meScreenTab.mIvRight;

        // The info button is hidden when the default locale's language is "zh", and shown for
        // every other language.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            mInfoBtn.setVisibility(View.GONE);
        } else {
            mInfoBtn.setVisibility(View.VISIBLE);
        }

        mInfoBtn.setOnClickListener(this);
        tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());

        mHeadingText.setText(getResources().getString(R.string.addQuestion));

        mSaveBtn.setImageResource(R.drawable.ic_done_white);
        mSaveBtn.setOnClickListener(this);

        lv = (ExpandableListView) view.findViewById(R.id.allQuestionList);
        questionListAdapter = new AddQuestionAdapter(getActivity());
        lv.setAdapter(questionListAdapter);

        // Keeps at most one group from index 1 upward open: expanding group 3 collapses 1, 2, 4
        // and beyond. Group 0 is never collapsed here, and expanding it leaves the others as they
        // are.
        lv.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != 0) {
                    int len = questionListAdapter.getGroupCount();
                    for (int i = 1; i < len; i++) {
                        if (i != groupPosition) {
                            lv.collapseGroup(i);
                        }
                    }
                }
            }
        });

        // Posted so it runs after layout, when getRight and getWidth have real values; before
        // layout they are 0 and the bounds would be negative. The indicator spans from 40dp to
        // 10dp inside the right edge: for width 1080px at left 0 and density 3, that is 960 to
        // 1050.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Relative indicator bounds are only available from SDK 18.
                if (Build.VERSION.SDK_INT < 18) {
                    lv.setIndicatorBounds(lv.getRight() - PregnancyAppUtils.dpToPx(40, getActivity()), lv.getWidth() - PregnancyAppUtils.dpToPx(10, getActivity()));
                } else {
                    lv.setIndicatorBoundsRelative(lv.getRight() - PregnancyAppUtils.dpToPx(40, getActivity()), lv.getWidth() - PregnancyAppUtils.dpToPx(10, getActivity()));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden from whichever view holds focus before either action runs, so it
        // does not stay open over the help page or the previous screen.
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getApplicationWindowToken(), 0);
        }

        if (v == mInfoBtn) {
            showHelpPopUp();
        }

        if (v == mSaveBtn) {
            // Only non-null text with at least one non-whitespace character is saved; blank input
            // saves nothing, but the screen is popped either way.
            if (questionListAdapter!=null && questionListAdapter.newQuesText!= null  && questionListAdapter.newQuesText.trim().length() > 0){
                mPregnancyAppDataManager.saveNewQuestion(new Question("", questionListAdapter.newQuesText, "", 0, 1));
            }

            getFragmentManager().popBackStack();
        }
    }

    private void showHelpPopUp() {
		((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyAppDataManager,topLayout,mInfoBtn,this);
		// The web view and spinner belong to the activity; they are read only after showHelpPopUp
		// returns.
		mMainWebView =  ((PregnancyActivity) getActivity()).mMainWebView;
		progressDialog = ((PregnancyActivity) getActivity()).progressDialog;
		startWebView("Info_appointments.html");
    }

	/**
	 * Prefixes the file name with the folder chosen for the device locale, installs the
	 * link-routing client, enables JavaScript and loads the page, all on the activity's single web
	 * view, so each call replaces the previous client.
	 */
	private void startWebView(String url) {

		url = PregnancyAppUtils
				.getFolderAccordingToDeviceLocale(getContext()) + url;
		((PregnancyActivity) getActivity()).mMainWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is handled here and true is returned, so the WebView never follows a
				// link by itself; market links open through an ACTION_VIEW intent.
				if (url.startsWith("market://")) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else if (url.startsWith("https://play.google.com/store/apps")) {
					if (url.contains("=")) {
						String pkgName = url.split("=")[1];
						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id="+pkgName)));
					} else {
						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}

				} else {
					// mailto links go to handleEmail and are then still loaded in the web view;
					// all other links load in place.
					if (url.startsWith("mailto:")) {
						PregnancyAppUtils.handleEmail(view, url);
					}
					view.loadUrl(url);
				}
				return true;
			}

			// The spinner turns with the activity's rotate animation while a page loads and is
			// cleared again in onPageFinished.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				((PregnancyActivity) getActivity()).progressDialog
						.startAnimation(((PregnancyActivity) getActivity())
								.getRotateAnimation());
				((PregnancyActivity) getActivity()).progressDialog
						.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				((PregnancyActivity) getActivity()).progressDialog
						.clearAnimation();
				((PregnancyActivity) getActivity()).progressDialog
						.setVisibility(View.GONE);
			}

		});
		((PregnancyActivity) getActivity()).mMainWebView.getSettings()
				.setJavaScriptEnabled(true);
		((PregnancyActivity) getActivity()).mMainWebView.loadUrl(url);
	}

    /**
     * Replaces the help dialog's content with the centered topic layout and sets its heading in
     * the light typeface with subpixel text.
     */
    private void initAllHelpTopic() {
        helpDialog.setContentView(LayoutInflater.from(getActivity())
                .inflate(R.layout.all_help_topics_screen_center, null));
        TextView mHeadingTxt = (TextView) helpDialog
                .findViewById(R.id.topHeading);
        mHeadingTxt.setTypeface(tfLight);
        mHeadingTxt.setPaintFlags(mHeadingTxt.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        mHeadingTxt.setText(R.string.information_page_title);
    }

    /**
     * Looks up the topic file by the clicked position in the activity's list and clears this
     * fragment's cached help references. It then asks the activity to rebuild its help view with
     * this fragment as listener, and loads the file through startWebView.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position)
                .getFileName();
        mMainWebView = null;
        progressDialog = null;
        helpListView = null;
        lstInfo = null;
        ((PregnancyActivity) getActivity()).initHelpView(this);
        startWebView(fileName);
    }

}
