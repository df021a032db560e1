/*
 * Activity where the user types a new question and saves it to the app database. onCreate sets the
 * layout, gets the data-manager singleton and wires the toolbar and the expandable list to
 * AddQuestionAdapter. The typed text is kept in the adapter's newQuesText field, and onClick reads
 * it when the done button is tapped. The info button opens the appointments help page. The
 * group-expand listener and the indicator bounds set on window focus control how the list behaves
 * and looks.
 */
package com.hp.pregnancy.lite.me.appointment.questions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.adapter.me.appointments.questions.AddQuestionAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.Locale;

/**
 * @file AddQuestionScreen.java
 * Screen for adding new Question screen  
 * Allows user to add new Questions and select from previous set of Questions  
 */

public class AddQuestionScreen extends PregnancyActivity implements View.OnClickListener,PregnancyAppConstants{
	
    private ImageView mInfoBtn;
    private ImageView mSaveBtn;
    private ExpandableListView lv;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    /**
     * Holds the text being entered in newQuesText, which onClick reads at save time.
     */
    private AddQuestionAdapter questionListAdapter;
	
	@Override
	protected void onResume() {
		// Records the resume time with Firebase Performance before the superclass call; onCreate
		// and onStart do the same for their stages.
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.me.appointment.questions.AddQuestionScreen");
		super.onResume();
		AnalyticsManager.setScreen("Appointments");
	}
	/**
	 * OnCreate method of the Screen
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.me.appointment.questions.AddQuestionScreen");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_questionscreen);
        initDB();
        initUI();
    }
	
	/**
	 * Initialize Database object
	 */
	private void initDB(){
		mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);
	}
	
	/**
	 * Initialize UI Views 
	 */
	private void initUI(){  
        findViewById(R.id.unlockBtn).setVisibility(View.GONE);		
        findViewById(R.id.topInfoBtn).setVisibility(View.VISIBLE);
        TextView mHeadingText = (TextView)findViewById(R.id.headingTitle);
        mHeadingText.setText(getResources().getString(R.string.addQuestion));
        mSaveBtn = (ImageView)findViewById(R.id.iv_right);
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setImageResource(R.drawable.ic_done_white);
        mSaveBtn.setOnClickListener(this);
        mInfoBtn = (ImageView) findViewById(R.id.topInfoBtn); 
		// The help button is hidden when the device's default language is Chinese ("zh") and shown
		// otherwise; the click listener is attached either way.
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
        	mInfoBtn.setVisibility(View.GONE);
		}else{
        	mInfoBtn.setVisibility(View.VISIBLE);
		}
		mInfoBtn.setOnClickListener(this);
        lv = (ExpandableListView) findViewById(R.id.allQuestionList);
        questionListAdapter = new AddQuestionAdapter(this);

        lv.setAdapter(questionListAdapter);
        lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The first group stays open; other groups collapse when one of them expands
            	if (groupPosition != 0) {
                    // Example: with four groups, expanding group 2 collapses groups 1 and 3, while
                    // group 0 keeps whatever state it had. Expanding group 0 itself collapses
                    // nothing.
                    for (int i = 1; i < questionListAdapter.getGroupCount(); i++) {
                        if (i != groupPosition)
                            lv.collapseGroup(i);
                    }
                }
            }
        });

	}
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs here and not in initUI because the list's right edge and width are only known
        // after layout. Below API 18 the absolute setter is used with a 45dp left offset;
        // otherwise the relative setter is used with 35dp. Example at 3x density with a list
        // spanning 0 to 1080px: the relative bounds are 1080-105=975 to 1080-45=1035.
        if (Build.VERSION.SDK_INT < 18)
            lv.setIndicatorBounds(lv.getRight() - PregnancyAppUtils.dpToPx(45, getApplication()), lv.getWidth() - PregnancyAppUtils.dpToPx(15, getApplication()));
        else
            lv.setIndicatorBoundsRelative(lv.getRight() - PregnancyAppUtils.dpToPx(35, getApplication()), lv.getWidth() - PregnancyAppUtils.dpToPx(15, getApplication()));
    }
	
	
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard first, so it does not stay up after the screen finishes or the
		// help screen opens.
		if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		if(v==mSaveBtn){
			// Only non-blank text is stored: null, empty or whitespace-only input skips the save.
			// finish() runs in every case, so tapping done always closes the screen.
			if(questionListAdapter!=null  && questionListAdapter.newQuesText !=null && questionListAdapter.newQuesText.trim().length() > 0)
				mPregnancyAppDataManager.saveNewQuestion(new Question("", questionListAdapter.newQuesText, "", 0, 1));
			finish();
		}else{
			if(v==mInfoBtn){
				Bundle data = new Bundle();
				data.putString("filename", "Info_appointments.html");

				Intent intent = new Intent(this,HelpViewScreen.class);
				intent.putExtras(data);
				// Clears the shared static flag on LandingScreenPhoneActivity before leaving this
				// screen, as the other question screens also do when they start an activity.
				LandingScreenPhoneActivity.isDbBackupNeeded = false;
				startActivity(intent);
			}
		}
	}
	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.me.appointment.questions.AddQuestionScreen");
		super.onStart();
	}
	
}
