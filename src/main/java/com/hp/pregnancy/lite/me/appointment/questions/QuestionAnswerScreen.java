/*
 * Activity that shows one question and lets the user type or edit its answer. onCreate inflates
 * the layout and builds the views. It then fills them from the Question passed as a serializable
 * extra, keeping its key and selected value in fields. The done button writes the answer through
 * PregnancyAppDataManager using those two fields and closes the screen. The info button opens the
 * appointments help page.
 */
package com.hp.pregnancy.lite.me.appointment.questions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.model.Question;

import java.util.Locale;

/**
 * @file QuestionAnswerScreen.java
 * Screen for showing answers of an Question   
 * Allows user to view details of an Question and also its answer
 */


public class QuestionAnswerScreen extends PregnancyActivity implements View.OnClickListener,PregnancyAppConstants {
    private TextView mQuestionText;
	private EditText mAnswerText;
    private ImageView mSaveBtn,mInfoBtn;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    /**
     * key and recordType identify the record that saveAnswer updates. Both stay 0 if the intent
     * has no extras or no Question.
     */
    private int key;
    private int recordType;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.me.appointment.questions.QuestionAnswerScreen");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_answer);
	   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);      
        initDB();
        // initUI must run before the extras are read, because it assigns the text views filled
        // below.
        initUI();

        Intent int_getQuestionValues = getIntent();
        if(int_getQuestionValues.getExtras()!=null){
            // The extra's name is the string resource R.string.model, so the sender must use the
            // same resource.
            Question listItem = (Question)int_getQuestionValues.getSerializableExtra(getString(R.string.model));
            if(listItem != null){
                key = listItem.getKey();
                mQuestionText.setText(listItem.getQuestionText());
                mAnswerText.setText(listItem.getAnswerText());
                recordType = listItem.getSelected();
            }
        }
    }	
	private void initDB(){
		mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);
	}
	private void initUI(){
        
		findViewById(R.id.unlockBtn).setVisibility(View.GONE);		
        findViewById(R.id.topInfoBtn).setVisibility(View.VISIBLE);
        TextView mHeadingText = (TextView)findViewById(R.id.headingTitle);
        mHeadingText.setText(getResources().getString(R.string.answer));
        mSaveBtn = (ImageView)findViewById(R.id.iv_right);
        mSaveBtn.setImageResource(R.drawable.ic_done_white);
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setOnClickListener(this); 
        mInfoBtn = (ImageView) findViewById(R.id.topInfoBtn); 
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
        	mInfoBtn.setVisibility(View.GONE);
		}else{
        	mInfoBtn.setVisibility(View.VISIBLE);
		}
		mInfoBtn.setOnClickListener(this);
        mQuestionText = (TextView)findViewById(R.id.questionText);
        mAnswerText = (EditText)findViewById(R.id.answerText);
        // Lets the answer wrap over several lines.
        mAnswerText.setSingleLine(false);		
	}
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the screen closes or the help screen opens.
        if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        if(v==mSaveBtn) {
        	// Only a non-empty answer is saved, and whitespace counts as content here. An empty
        	// box skips the save while the screen still closes, so this screen leaves the stored
        	// answer unchanged.
        	if(mAnswerText.getText().toString().length() > 0 ){
        		mPregnancyAppDataManager.saveAnswer(key, recordType,mAnswerText.getText().toString());        		
        	}
            finish();
        }else{
			if(v==mInfoBtn){
				Bundle data = new Bundle();
				data.putString("filename", "Info_appointments.html");

				Intent intent = new Intent(this,HelpViewScreen.class);
				intent.putExtras(data);
				// Clears the shared static flag on LandingScreenPhoneActivity before starting the
				// help screen, as the other question screens do.
				LandingScreenPhoneActivity.isDbBackupNeeded = false;
				startActivity(intent);
			}
		}
	}
	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.me.appointment.questions.QuestionAnswerScreen");
		super.onResume();		
	}
	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.me.appointment.questions.QuestionAnswerScreen");
		super.onStart();
	}
}
