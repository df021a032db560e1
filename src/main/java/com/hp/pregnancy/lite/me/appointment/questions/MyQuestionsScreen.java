/*
 * Fragment that lists the user's saved questions, with swipe-to-delete backed by an undo Snackbar
 * and sharing of the list as HTML email. initUI takes toolbar views from the parent MeScreenTab on
 * tablets or from its own layout on phones, then builds the adapter over questionDetails and
 * attaches the swipe helper. getData refills that list from DaoHelper on every resume. A swipe
 * removes the row from the list at once, but the database delete happens only when the Snackbar is
 * dismissed without undo. The info button and help-list clicks load local help pages into the host
 * activity's web view.
 */
package com.hp.pregnancy.lite.me.appointment.questions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.me.appointments.QuestionListAdpter;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.AddQuestionTabMe;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.room_database.DaoHelper;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @file MyQuestionsScreen.java
 * Screen for my Question List management details screen  
 * Allows user to create, edit or delete list of Question and also its answer cane be entered in this screen
 */

public class MyQuestionsScreen extends PregnancyFragment implements AdapterView.OnItemClickListener, PregnancyAppConstants, ItemTouchHelperAdapter {
	
    private QuestionListAdpter questionListAdapter;
    private ImageView mInfoBtn, mAddItem;
    private RecyclerView mQuestionsRecyclerView;
    private PregnancyAppDataManager mPregnancyDataManager;
    /**
     * Backing list given to the adapter. getData refills it in place, and delete and undo edit it
     * in place; it is never reassigned after initUI.
     */
    private ArrayList<Question> questionDetails;
    private TextView centerText;     
    private SimpleItemTouchHelperCallback callback;
    /**
     * Holds only one pending deletion. Swiping stays disabled while a deletion is pending, so a
     * second swipe cannot overwrite this field before the Snackbar settles.
     */
    private Question mLastDeleted;
    private View mMainView;
    private Toolbar topLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.my_question_list, container, false);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());        
		initUI();        
		return mMainView;
	}



	@Override
	public void onResume() {
		super.onResume();
		mAddItem.setVisibility(View.VISIBLE);
		// Reloads on each resume, so a question added or answered in another screen shows up when
		// the user returns. It then switches between the empty-state text and the list.
		getData();
		initListVisibility();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Initialize UI Views 
	 */
	private void initUI() {
        TextView headingText;
        // On tablets this fragment sits inside MeScreenTab and reuses its toolbar, title, info and
        // add views, so these casts require that parent. Phones use the views from this fragment's
        // own layout.
        if(LandingScreenPhoneActivity.isTablet(getActivity())){
        	mInfoBtn = ((MeScreenTab)getParentFragment()).mTopInfoBtn;
        	headingText = ((MeScreenTab)getParentFragment()).mTitle;
        	topLayout = ((MeScreenTab)getParentFragment()).topLayout;
        	mAddItem = ((MeScreenTab)getParentFragment()).mIvRight;
        	((MeScreenTab)getParentFragment()).mTopUnlockBtn.setVisibility(View.GONE);
        }else{
        	topLayout  = (Toolbar) mMainView.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
            headingText = (TextView)mMainView.findViewById(R.id.headingTitle);
            mAddItem = (ImageView)mMainView.findViewById(R.id.iv_right);
        }
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
        	mInfoBtn.setVisibility(View.GONE);
		}else{
        	mInfoBtn.setVisibility(View.VISIBLE);
		}
		mInfoBtn.setOnClickListener(this);
		mAddItem.setImageResource(R.drawable.plus_icon);
		mAddItem.setOnClickListener(this);
		headingText.setText(getResources().getString(R.string.questions));
		centerText = (TextView) mMainView.findViewById(R.id.centerText);
		mQuestionsRecyclerView = (RecyclerView) mMainView.findViewById(R.id.questionList);
		mQuestionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		// The list must exist before the adapter is built and before getData runs, because getData
		// clears and fills this same instance.
		questionDetails = new ArrayList<>();
		questionListAdapter = new QuestionListAdpter(this, questionDetails);

        callback = new SimpleItemTouchHelperCallback(this);
        // Long-press dragging is off, so only the swipe path of the callback reaches this
        // fragment, through onItemDelete.
        callback.setLongPressDragEnabled(false);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mQuestionsRecyclerView);

		mQuestionsRecyclerView.setAdapter(questionListAdapter);
		getData();
	}
	
	@Override
	public void onClick(View v) {
		if(v==mAddItem){
            // Tablets show the add form as a fragment in the detail pane. Phones open
            // AddQuestionScreen, and the saved question appears here through the getData call in
            // onResume.
            if(LandingScreenPhoneActivity.isTablet(getActivity())){
            	replaceFragmentWithDelay(getFragmentManager(), new AddQuestionTabMe(), R.id.detailFragmentMe, null, null);
            }else{
				Intent addQuestionScreen = new Intent(getActivity(),AddQuestionScreen.class);
				LandingScreenPhoneActivity.isDbBackupNeeded = false;
				getActivity().startActivity(addQuestionScreen);
            }
		}else{
			if(v==mInfoBtn){
		        if(LandingScreenPhoneActivity.isTablet(getActivity()))
					showHelpPopUp();	        		                    
	        	else{
	    			Bundle data = new Bundle();
	    			data.putString("filename", "Info_appointments.html");

	    			Intent intent = new Intent(getActivity(),HelpViewScreen.class);
	    			intent.putExtras(data);
	    			LandingScreenPhoneActivity.isDbBackupNeeded = false;
	    			getActivity().startActivity(intent);
	    		}
			}
		}
	}	
	
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long arg3) {
		// The clicked position indexes the host activity's lstInfo, so this handler needs the
		// clicked list to be backed by that same data.
		String filename = ((PregnancyActivity)getActivity()).lstInfo.get(pos).getFileName();
		((PregnancyActivity)getActivity()).initHelpView(this);        		
		startWebView(filename);
	}
		
	
	/**
	 * Share your information via email 
	 */
	public void shareData(){
		try{
			String emailText = null;			
			Boolean isItemPresent = false;

			// Builds an HTML body: a bold heading, then for each question a "Q- " line, plus an
			// "A- " line only when the answer is non-empty. Example: one question "When?" answered
			// "Soon" gives <b>heading</b><br/>Q- When?<br/>A- Soon<br/>. An empty list gives the
			// heading, then <br/> and the no-records text.
			StringBuilder emailData = new StringBuilder();
			emailData.append("<b>");
			emailData.append(getResources().getString(R.string.myQuestions));
			emailData.append("</b>");
			for(int i=0;i<questionDetails.size();i++){

				emailData.append("<br/>Q- ");
				emailData.append(questionDetails.get(i) .getQuestionText());
				emailData.append("<br/>");
				if(questionDetails.get(i).getAnswerText().length() > 0){
					emailData.append("A- ");
					emailData.append(questionDetails.get(i).getAnswerText());
					emailData.append("<br/>");
				}				
				isItemPresent = true;
			}

			if(!isItemPresent){
				emailData.append("<br/>");
				emailData.append(getResources().getString(R.string.noRecords));
			}
			
			emailText = emailData.toString();
			ShareUtils.
			shareDataViaEmail(getResources().getString(R.string.myQuestions), emailText, null, true, getResources().getString(R.string.select));
		}catch(Exception exception){
			// Any exception while building or sharing is printed, and the share is dropped without
			// telling the user.
			exception.printStackTrace();
		}
	}
	
	private void showHelpPopUp(){
		((PregnancyActivity)getActivity()).showHelpPopUp(mPregnancyDataManager,topLayout,mInfoBtn,this);
		startWebView("Info_appointments.html");
	}

	private void startWebView(String filename){
		// The page path is the locale-dependent help folder prefix followed by the file name.
		String completeFileName = PregnancyAppUtils.getFolderAccordingToDeviceLocale(this.getContext())+ filename;
		((PregnancyActivity)getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL means this client handles each load itself. Store
				// links go to an external app, and all other links are loaded explicitly into this
				// same view.
				if (url.startsWith("market://")) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else if (url.startsWith("https://play.google.com/store/apps")) {

					if (url.contains("=")) {
						String packageName = url.split("=")[1];
						view.getContext().startActivity(
								new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ packageName)));
					} else {
						// This code is for when google play link does not
						// contain an id.
						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				} else {
					if (url.startsWith("mailto:")) {
						// Mail links go to handleEmail and then still fall through to loadUrl like
						// any other link.
						PregnancyAppUtils.handleEmail(view, url);
					}
					view.loadUrl(url);
				}
				return true;
			}

			// The host's progress view spins while a page loads and is hidden again when the page
			// finishes.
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
		((PregnancyActivity)getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
		((PregnancyActivity)getActivity()).mMainWebView.loadUrl(completeFileName);
	}
	public void getData(){
		// Clears and refills the list in place instead of replacing the field, so the instance
		// handed to the adapter in initUI is the one that changes. Each call queries DaoHelper
		// again.
		questionDetails.clear();
		questionDetails.addAll(new DaoHelper().getMyQuestions());
		questionListAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Every move is reported as not handled, so rows are not reordered.
		return false;
	}

	@Override
	public void onItemDismiss(int position) {

	}

	@Override
	public void onItemDelete(final int pos) {
		// Swiping stays blocked until the Snackbar is dismissed or undo runs, which keeps
		// mLastDeleted to a single row.
		callback.setSwipeEnabled(false);
		// The incoming position is one higher than the list index. Example: pos 3 removes
		// questionDetails index 2, and undo reinserts at that same index.
		int position = pos - 1;
		mLastDeleted = questionDetails.get(position);
		questionDetails.remove(position);
		questionListAdapter.notifyItemRemoved(position);
		showSnackbar(position);
		questionListAdapter.notifyDataSetChanged();
	}

	public void showSnackbar(final int position) {
		Snackbar snackbar = Snackbar
				.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
				.setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						undoDelete(position);
					}
				}).setCallback(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						LogUtils.e("Dismissed", "position : " + position);
						// Every dismissal except tapping undo commits the delete to the database,
						// using the removed question's key and selected value. This includes
						// timeout, swipe-away and replacement by another Snackbar. An undo
						// dismissal leaves the database untouched, because the row was never
						// deleted there.
						if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
							mPregnancyDataManager.deleteQuestionRecord(mLastDeleted.getKey(), mLastDeleted.getSelected());
							initListVisibility();
						}
						super.onDismissed(snackbar, event);
						// Swiping is re-enabled on every dismissal, including after undo, which
						// also re-enables it itself.
						callback.setSwipeEnabled(true);
					}
				});
		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
		// When the bottom-navigation visibility flag is set, the Snackbar is made 130dp tall.
		if (BottomNavigationBehavior.bottomVisbility)
			params.height = PregnancyAppUtils.dpToPx(130);
		snackbar.getView().setLayoutParams(params);
		snackbar.show();
	}
	private void undoDelete(int position){
		// Puts the row back at its old index. The database still has the row, because the delete
		// is only sent when the Snackbar is dismissed without undo.
		questionDetails.add(position, mLastDeleted);
		questionListAdapter.notifyItemInserted(position);
		questionListAdapter.notifyDataSetChanged();
		initListVisibility();
		callback.setSwipeEnabled(true);
	}

	private void initListVisibility(){
		// With no questions, the centre text replaces the list.
		if (questionDetails.size() == 0){
			centerText.setVisibility(View.VISIBLE);
			mQuestionsRecyclerView.setVisibility(View.GONE);
		}else {
			mQuestionsRecyclerView.setVisibility(View.VISIBLE);
			centerText.setVisibility(View.GONE);
		}
	}
}
