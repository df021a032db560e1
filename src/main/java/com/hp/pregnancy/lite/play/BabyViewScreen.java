/*
 * Shows a rendered baby view that steps through pregnancy weeks, with the week number, length and
 * weight shown beneath it. onCreateView picks a starting week, loads per-week length and weight
 * rows from the Room database, and seeds the renderer's shared data object with that week;
 * rendering only starts after the first global layout pass. A Handler loop then runs about every
 * 33 ms, reads the rounded week back from the shared data under its lock, applies the free-week
 * limit unless the app is purchased or free premium is enabled, and refreshes the progress bar and
 * text. The play button toggles play mode in the shared data and slides the title and tab bars.
 * onPause stops rendering and the loop, and onResume restarts both.
 */
package com.hp.pregnancy.lite.play;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalviTix.AutomatedTestHook;
import com.RalviTix.HPSharedUtils;
import com.RalviTix.ResourceManager;
import com.crashlytics.android.Crashlytics;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PaidContentFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.room_database.entity.WeightLength;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.OverlayWithHoleImageView;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.Locale;
import java.util.Vector;

/**
 * Acts as click listener for the info and play buttons, and as item click listener for the help
 * list owned by the host activity.
 */
public class BabyViewScreen extends PaidContentFragment implements PregnancyAppConstants, View.OnClickListener, AdapterView.OnItemClickListener 
{

	/**
	 * Interval between RegularUpdate runs, about 30 refreshes a second; also used for the first
	 * post of the loop.
	 */
	static final int weightDisplayUpdateDelay = 33; // milliseconds
	/**
	 * Duration of the title bar slide in pauseVideo and playVideo.
	 */
	static final int slideAnimationDuration = 300; // milliseconds
	
	
	// Views and Variables
	// -------------------
	private RelativeLayout mMainView;
	/**
	 * Renders the baby and owns the shared data object that this fragment reads and writes.
	 */
	private BabySurfaceView mBabyView;
	private TextView mHeadingTitle;
	private TextView mWeekText;
	private TextView mLengthText;
	private TextView mWeightText;
	private ImageButton mPlayButton;
	private View mScrubBar;
	private Toolbar mTopLayout;
	private ImageView mInfoBtn;
	private PregnancyAppDataManager mPregDataManager;

	// Animation state
	private boolean mLayoutComplete;
	/**
	 * Indexed by week number, so index 0 holds day 0; entries up to week 10 may be null
	 * placeholders.
	 */
	private Vector<WeightLength> mWeightLengthData;
	/**
	 * Seeded by InitDefaultWeek, then overwritten on every RegularUpdate from the renderer's
	 * rounded week, and capped at lastFreeWeek while locked.
	 */
	private int mCurrentWeekNo;
	private Runnable mRegularUpdateRunnable;
    private PreferencesManager mAppPrefs;
    private ProgressBar mProgressBar;
    private Typeface mTypefaceLight;
    private ImageView mTopUnlockBtn;
    private Button mMayBeLater;
    private View mDialogView;
    // For the tip popup
    private OverlayWithHoleImageView mTooltopOverlayMask;
    private Handler mHandler;
    private View mTitleBar;
    /**
     * Touched by both the UI thread and the renderer, so every access here is inside synchronized
     * blocks.
     */
    private BabyViewRendererSharedData mSharedRendererData;
    private FragmentManager mFragmentManager;

	// Last Click Check
	private long mLastClickTime;
    /**
     * "LB" or "ST" selects the US weight strings; any other value selects the metric strings.
     */
    private String weightUnits;
    private String lengthUnits;
    
    // Freemium stuff
    static final int  lastFreeWeek  = 14;
    /**
     * Static, so the out-of-memory message is logged at most once per process, not once per
     * fragment instance.
     */
    private static boolean mLoggedOutOfMemoryError = false;
    
	// -------------------------------------------------------------------------//
	// Parent Overloads
	// -------------------------------------------------------------------------//
    @Override
    public void onCreate( Bundle savedInstanceState ) 
    {		
    	// Automated Testing
    	AutomatedTestHook.setInstance( new AutomatedTests());
    	
		// The test hook is installed before super.onCreate so it already exists while the fragment
		// is being created.
		super.onCreate(savedInstanceState);
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = (RelativeLayout) inflater.inflate(R.layout.baby_view,
				container, false);
		mTopLayout = (Toolbar) mMainView
				.findViewById(R.id.topLayout);
		mAppPrefs = PreferencesManager.getInstance();
        mFragmentManager = getActivity().getSupportFragmentManager();
		mTypefaceLight = PregnancyConfiguration
				.getHelviticaLight( getActivity());
		mInfoBtn = (ImageView) mMainView
				.findViewById(R.id.topInfoBtn);
		
		mMainView.findViewById(R.id.iv_openDrawer).setVisibility(View.VISIBLE);
		mInfoBtn.setOnClickListener(this);
		mMainView.findViewById(R.id.topInfoBtn).setVisibility(View.VISIBLE);
		String language = Locale.getDefault().getLanguage();
		// The info button is hidden when the device language is Polish, Finnish or Romanian, and
		// shown with a listener otherwise.
		if (language.equalsIgnoreCase("pl") || language.equalsIgnoreCase("fi") || language.equalsIgnoreCase("ro")) {
			mMainView.findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
		} else {
			mInfoBtn.setOnClickListener(this);
			mMainView.findViewById(R.id.topInfoBtn).setVisibility(View.VISIBLE);
		}
		mTopUnlockBtn = (ImageView) mMainView
				.findViewById(R.id.unlockBtn);
		mTopUnlockBtn.setOnClickListener(this);
		setLockButton(mTopUnlockBtn);

		// Must be looked up before InitDefaultWeek, which reads the week count from this view's
		// shared data.
		mBabyView = (BabySurfaceView) mMainView
				.findViewById(R.id.babySurfaceView);

		// Get the pregnancy information
		mPregDataManager = PregnancyAppDataManager
				.getSingleInstance(getActivity());
		// -- Non Rendering
		// Find out what week it is
        InitDefaultWeek();

		// Must exist before InitWeightLengthData appends to it.
		mWeightLengthData = new Vector<WeightLength>();
		 
		InitWeightLengthData();
		// The preference key is read with this exact spelling; "IN" is the default when nothing is
		// stored.
		lengthUnits = mAppPrefs.getString("Lenght_Unit", "IN");
		weightUnits = PregnancyAppUtils.getWeightUnit(mPregDataManager);


		mMainView.findViewById(R.id.iv_openDrawer).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!LandingScreenPhoneActivity.isTablet(getActivity())) {
							LandingScreenPhoneActivity.playSelected = false;
						}
						// Assumes the host is a LandingScreenPhoneActivity; the drawer opens only
						// if that activity has one.
						if (((LandingScreenPhoneActivity) getActivity()).drawerLayout != null)
							((LandingScreenPhoneActivity) getActivity()).drawerLayout
									.openDrawer(Gravity.START);
					}
				});

		mScrubBar = mMainView.findViewById(R.id.scrubBar);
		mProgressBar = (ProgressBar) mMainView.findViewById(R.id.weekProgressBar);
		// The surface view keeps this bar and updates it from shared data in RegularUpdate.
		mBabyView.setProgressBar(mProgressBar);
		// First title
		PregnancyConfiguration.getHelviticaRegular(getActivity());

		mHeadingTitle = (TextView) mMainView.findViewById(R.id.headingTitle);

		// middle text
		mWeekText = (TextView) mMainView.findViewById(R.id.weekText);
		mLengthText = (TextView) mMainView.findViewById(R.id.lengthText);
		mWeightText = (TextView) mMainView.findViewById(R.id.weightText);

		mPlayButton = (ImageButton) mMainView.findViewById(R.id.babyViewPlay);
		mPlayButton.setOnClickListener(this);
		mTitleBar = mMainView.findViewById(R.id.topLayout);

		// -- Init the rendering

		// This data object is shared between here and the renderer
		// and must be synchronized.
		mSharedRendererData = mBabyView.getSharedData();
		// Gives the renderer its starting week; from then on the renderer holds the authoritative
		// week and RegularUpdate copies it back.
		mSharedRendererData.setFloatWeek( mCurrentWeekNo);

		// An update that runs regularly to refresh the week and stats text
		mRegularUpdateRunnable = new Runnable() {
			public void run() {
				RegularUpdate();
			}

		};

		mHandler = new Handler();
        // The update loop starts right away, before layout, while rendering waits for the layout
        // callback below.
        mHandler.postDelayed(mRegularUpdateRunnable, weightDisplayUpdateDelay );

		// Wait until layout to start rendering
		mLayoutComplete = false;
		

		// Add Layouting Callbacks
		ViewTreeObserver observer = mMainView.getViewTreeObserver();

		// Runs on every layout pass; the mLayoutComplete flag limits the setup to the first pass,
		// when mMainView has real width and height.
		observer.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() 
			{
				// Don't do this twice
	        	if ( !mLayoutComplete )
	        	{

	    			// Needs the measured size of mMainView to place the highlight circle, which is
	    			// why it runs here and not earlier.
	    			ShowFirstTimeQuickTip();

					mBabyView.setScrubBar( mScrubBar);
					mBabyView.startRendering();
					mLayoutComplete = true;

	        	}		
			}
		});

		// The scrub bar stays hidden until playVideo shows it.
		mScrubBar.setVisibility(View.INVISIBLE);
        ((LandingScreenPhoneActivity) getActivity()).lockNavigationDrawer();
		return mMainView;

	}

	/**
	 * The shown count is stored as a string; it is incremented and saved before showing, so the
	 * tip appears on the first eligible layout only, even if no overlay host is found.
	 */
	private void ShowFirstTimeQuickTip()
	{
		// See how often we have shown the popup
		String shownCount = mAppPrefs.getString("PlaySectionTipShown", "0");
		int dialogShownCount = Integer.parseInt(shownCount);

		if (dialogShownCount<=0)
		{
		    dialogShownCount++;
		    mAppPrefs.putString("PlaySectionTipShown",String.valueOf(dialogShownCount));
	
		    // Add a view to the frame, so we can blank out the screen and make a hole
		    // - Assumes we are at the top of the screen
		    mTooltopOverlayMask = new OverlayWithHoleImageView( getContext());
	
		    // Uses the system display density to turn dp values into pixels.
		    float density = Resources.getSystem().getDisplayMetrics().density;
	
		    // The circle is 90dp in radius and centred horizontally; centerY puts its bottom edge
		    // at the vertical middle of the main view.
		    float radius = 90*density;
		    float screenCenterY = mMainView.getHeight()/2;
		    float centerX = mMainView.getWidth()/2;
		    float centerY = screenCenterY-radius;
	
		    // Top band, 84dp, that the circle must not cover.
		    float minY = 84*density;
	
		    // Shrink the circle so it stays below the blank area at the top
		    if (centerY - radius < minY)
		    {
		    	// Keeps the bottom edge fixed and moves the top to minY. Example with density 2
		    	// and height 600: radius 180, centerY 120, top -60 is below minY 168, so radius
		    	// becomes (120+180-168)/2 = 66 and centerY becomes 234; bottom stays at 300.
		    	radius = (centerY + radius - minY)/2;
		    	centerY = minY + radius;
		    }
	
		    // Bounding box of the circle; the overlay darkens everything outside it.
		    mTooltopOverlayMask.setCircle( new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), radius );
	
		    // Width and height are then set to MATCH_PARENT so the mask covers the whole top
		    // frame.
		    ViewGroup.LayoutParams params = new Toolbar.LayoutParams(0,0);
		    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
	
		    mTooltopOverlayMask.setLayoutParams(params);
	
		    // If no top FrameLayout is found, neither the overlay nor the tip dialog is shown.
		    FrameLayout topWindow = PregnancyAppUtils.getTopFrameLayout( mMainView );
		    if ( topWindow != null )
		    {
		    	// Add the overlay
		        topWindow.addView( mTooltopOverlayMask );
	
		        // Start the popup
		        PregnancyAppUtils.displayQuickTipDialog(getActivity(), R.layout.first_time_play_popup, centerY + radius - 20*density, new PregnancyAppUtils.DisplayQuickTipDialogCallback() {
	
					// The overlay is added before the dialog opens and removed only when the
					// dialog reports it is closed.
					@Override
					public void onClosed() 
					{
						// Remove the overlay
				        topWindow.removeView( mTooltopOverlayMask );
				        // Cleared so the field holds no reference to a detached view.
				        mTooltopOverlayMask = null;
					}
		        	
		        });
		    }
		    
		}
	}
        
	/**
	 * One tick of the update loop: sync the week from the renderer, enforce the free limit, update
	 * the progress bar, then the text, then schedule the next tick unless the paywall froze the
	 * loop.
	 */
	private void RegularUpdate()
	{

		// Set only when the purchase dialog is opened; then no further tick is posted until
		// onResume posts one.
		boolean freeze = false;
		// Reads and writes to the shared data and the play state are kept under one lock so the
		// renderer sees a consistent state.
		synchronized ( mSharedRendererData )
		{
			// Update the week
			mCurrentWeekNo = mSharedRendererData.getRoundedWeek();

			ImageButton playModeBtn = (ImageButton) mMainView.findViewById( R.id.babyViewPlay );

			// If the week is at max while playing, stop playback.
			if (mCurrentWeekNo == mSharedRendererData.getViewData().getWeekCount() && mPlayButton.isSelected())
			{
				// The button is selected here, so toggling pauses playback once the last week is
				// reached.
				togglePlayMode();
			}

			// If there a freemium limitation in place
			if ( !PregnancyAppUtils.freePremiumEnabledOrNot() )
			{
				// The limit applies only when free premium is off and the app is not purchased.
				if ( !PregnancyAppUtils.isAppPurchased() )
				{
					if ( mCurrentWeekNo > lastFreeWeek )
					{
						// Caps the week at 14, stops playback and any scrubbing, then writes the
						// capped week back so the renderer cannot move past it.
						mCurrentWeekNo = lastFreeWeek;
				        pauseVideo();
				        mBabyView.cancelScrubbing();
				        
						mSharedRendererData.setFloatWeek(mCurrentWeekNo);

						// Show the Paywall if it is not already up
						if ( !AlertDialogStub.isShowing())
						{
							// With a network the purchase dialog opens and the loop freezes;
							// without one a simple alert is shown and the loop keeps running.
							if (PregnancyAppDelegate.isNetworkAvailable())
							{
								((LandingScreenPhoneActivity) getActivity()).closeDrawer();
								PregnancyAppUtils.displayPurchaseDialog( "play", "Video", getActivity());

								// Stop queuing further updates while the purchase dialog is up
								freeze = true;
							}
							else
							{
								String title = PregnancyAppDelegate.getInstance().getResources().getString(R.string.alert);
								String msg   = PregnancyAppDelegate.getInstance().getResources().getString(R.string.no_internet_msg);
								String positiveText = PregnancyAppDelegate.getInstance().getResources().getString(R.string.ok);
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								builder.setTitle(title)
								.setMessage(msg)
								.setCancelable(true)
								.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface alertDialog, int which) 
									{
										alertDialog.dismiss();
									}
								});

								AlertDialog alert = builder.create();
								alert.show();
							}
						}
					}
				}	
			}

			// Update the progress bar
			mBabyView.UpdateProgressBar( mSharedRendererData);
			
		}

		// Update the text			
		UpdateWeekAndStatsText();

		// After the paywall, onResume is what restarts the loop.
		if ( !freeze )
		{
			// Queue up the next update
			mHandler.postDelayed(mRegularUpdateRunnable, weightDisplayUpdateDelay );
		}

		// Automated testing hook
		AutomatedTestHook.getInstance().doLowMemoryTest();
		
	}
	
	// Shows the current week with its length and weight in the chosen units
	private void UpdateWeekAndStatsText()
	{
        // getResources needs the fragment to be attached, so nothing is updated once it is
        // detached.
        if ( isAdded() ) {
            mHeadingTitle.setText(getResources().getString(R.string.weekC) + " " + mCurrentWeekNo);
            mWeekText.setText("" + mCurrentWeekNo);
            // Uses the week directly as the index, so the week must be below the number of loaded
            // rows; a null row leaves both texts empty.
            WeightLength weightLength = mWeightLengthData.get(mCurrentWeekNo);
            String lengthText = "";
            String weightText = "";
            if (weightLength != null) {
                // US strings for pounds or stones, metric strings for everything else.
                if (weightUnits.equalsIgnoreCase("LB")
                        || weightUnits.equalsIgnoreCase("ST")) {
                    weightText = weightLength.getWeight_us();
                } else {
                    weightText = weightLength.getWeight_metric();
                }

                // "IN" gives US length, "CM" gives metric length; any other unit leaves the length
                // blank.
                if (lengthUnits.equalsIgnoreCase("IN"))
                {
                    lengthText = weightLength.getLength_us();

                    // The plural is replaced first; doing the singular first would turn "pulgadas"
                    // into "inchs".
                    if (lengthText.contains("pulgadas")){

                        lengthText = lengthText.replace("pulgadas", "inch");
                    }

                    if (lengthText.contains("pulgada")){

                        lengthText = lengthText.replace("pulgada", "inch");
                    }

                } else if (lengthUnits.equalsIgnoreCase("CM")) {
                    lengthText = weightLength.getLength_metric();
                }
            }
            mLengthText.setText(lengthText);
            mWeightText.setText(weightText);
        }
	}

	/**
	 * Queries by day number, week times 7, so week 3 asks for day 21. Nulls up to week 10 are
	 * stored so that the index stays equal to the week; the first null after week 10 ends the loop
	 * and is not stored.
	 */
	private void InitWeightLengthData()
	{
		int week = 0;
		while( true )
		{
			WeightLength wl = PregnancyAppDelegate.getInstance().getRoomDB().weightLengthDao().getWeightLengthData( week*7);

			// Stop at the first missing week after week 10
			if ( wl == null && week >10 )
			{
				break;
			}
			mWeightLengthData.add( wl );

			week++;
		}
	}

	/**
	 * With a due date set, the week is the number of weeks already past, clamped to 1 through the
	 * renderer's week count; otherwise it is week 1.
	 */
	private void InitDefaultWeek() 
	{
		if (mAppPrefs.getString("isDueDate", "")
				.equals("Yes")) 
		{
			String date = PregnancyAppUtils.getDueDate();
			mCurrentWeekNo = DateTimeUtils.pastWeeks(date);
			mCurrentWeekNo = HPSharedUtils.clamp(mCurrentWeekNo, 1, mBabyView.getSharedData().getViewData().getWeekCount());

			if ( !PregnancyAppUtils.freePremiumEnabledOrNot() )
			{
				if ( !PregnancyAppUtils.isAppPurchased() )
				{
					if ( mCurrentWeekNo > lastFreeWeek )
					{
						// Goes back to week 1, not to the last free week, when the due date is
						// past the free range.
						mCurrentWeekNo = 1; // Reset the week if we are over the limit. 
					}
				}
			}
		} else 
		{
			mCurrentWeekNo = 1;
		}
		
		// A week passed in the arguments overrides the default
		if ( getArguments() != null )
		{
			// A "WEEK_NO" argument replaces the default, and 0 counts as unset; a week above the
			// free limit is still capped on the next RegularUpdate through the shared data.
			Integer weekNo = getArguments().getInt( "WEEK_NO",mCurrentWeekNo );
			if ( weekNo != 0)
				mCurrentWeekNo = weekNo.intValue();
		}
		
		
	}
		

	/**
	 * The tab bar follows play state: hidden while playing, shown while paused.
	 */
	@Override
	public void onResume() 
	{
        super.onResume();

        // slide in the tab bar if we are paused
        if ( mSharedRendererData.isPlaying() )
        {
        	((LandingScreenPhoneActivity) getActivity()).slideOutTabBar();
        }
        else
        {
        	((LandingScreenPhoneActivity) getActivity()).slideInTabBar();
        }
        
        // Reports this screen as "Play" to analytics.
        AnalyticsManager.setScreen("Play");
        // The unlock button shows only when the app is not purchased and free premium is off.
        if (!PregnancyAppUtils.isAppPurchased())
            mTopUnlockBtn.setVisibility(View.VISIBLE);
        else
            mTopUnlockBtn.setVisibility(View.GONE);

        if (PregnancyAppUtils.freePremiumEnabledOrNot())
			mTopUnlockBtn.setVisibility(View.GONE);
		
		// Restarts the update loop that onPause removed, and also the loop frozen by the paywall.
		if (mRegularUpdateRunnable != null)
			mHandler.postDelayed(mRegularUpdateRunnable, weightDisplayUpdateDelay );

		// Resume the rendering system
		if ( mLayoutComplete)
			mBabyView.startRendering();
	}
	
    /**
     * Stops rendering and the update loop, logs an out-of-memory error once, then frees unused
     * textures.
     */
    @Override
    public void onPause() {

        super.onPause();
        mBabyView.stopRendering();
        if (mRegularUpdateRunnable != null)
        	mHandler.removeCallbacks(mRegularUpdateRunnable);
		
		// If out of memory, log it to crashlytics
		ResourceManager resourceManager = ResourceManager.getInstance( getContext());
		if ( resourceManager.didGetOutOfMemoryError() && !mLoggedOutOfMemoryError )
		{
			Crashlytics.log("Out of memory Loading Bitmaps");
			mLoggedOutOfMemoryError = true;
		}
		
		resourceManager.freeUnusedTextures(true);
    }

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		
		// Ignores clicks that come within CONST_LAST_CLICK_TIME ms of the previous accepted click.
		if (SystemClock.elapsedRealtime() - mLastClickTime > CONST_LAST_CLICK_TIME) {
			mLastClickTime = SystemClock.elapsedRealtime();

			if (view == mInfoBtn) {
				
				  // Tablets show help inside the activity; phones open HelpViewScreen with the
				  // page name as the "filename" extra.
				  if ( LandingScreenPhoneActivity.isTablet(getActivity())){
				 
				  showHelpPopUp(); }
				  else { 
					  Bundle bundle = new Bundle();	  
				 
				  bundle.putString( "filename", "Info_foetus_video.html" );					  
					  Intent intent = new Intent(getActivity(), HelpViewScreen.class); 
				  
				  intent.putExtras(bundle); 
				  LandingScreenPhoneActivity.isDbBackupNeeded = false; 
				  getActivity().startActivity(intent); }
				
			}
			else if (view == mPlayButton) {
				togglePlayMode();
			} 
		}
	}


    /**
     * Undoes playVideo under the shared lock: hides the scrub bar, deselects the button, clears
     * play mode, and slides the title and tab bars back.
     */
    private void pauseVideo() {
        synchronized (mSharedRendererData) {
            mScrubBar.setVisibility( View.INVISIBLE);
            mPlayButton.setSelected(false);
            mSharedRendererData.setPlayMode( false);
            mTitleBar.animate().setDuration(slideAnimationDuration)
                    .translationY(0);


            ((LandingScreenPhoneActivity) getActivity()).slideInTabBar();

        }
    }


  
    
    /**
     * Sets play mode under the shared lock, shows the scrub bar, and slides the title bar up by
     * its own height while the tab bar slides out.
     */
    private void playVideo()
    {
    	 synchronized ( mSharedRendererData )
         {
			
         	mScrubBar.setVisibility( View.VISIBLE);
         	mPlayButton.setSelected(true);    	 
             mSharedRendererData.setPlayMode( true);

            
             ((LandingScreenPhoneActivity)getActivity()).slideOutTabBar();
             mTitleBar.animate().setDuration(slideAnimationDuration)              
              .translationY( -mTitleBar.getHeight()); 

         }
    }


	/**
	 * The play button's selected state decides the direction, so it must stay in step with the
	 * shared play mode.
	 */
	private void togglePlayMode() 
	{
		if (mPlayButton.isSelected()) {
			pauseVideo();
		} else {
			playVideo();
		}
	}

	
	 /**
	  * Opens the activity's help panel, then loads the page for this screen into its web view.
	  */
	 private  void showHelpPopUp() 
	 {
		  
		((PregnancyActivity) getActivity()).showHelpPopUp( mPregDataManager, mTopLayout, mInfoBtn, this);
		startWebView("Info_foetus_video.html");
		
	}
	
	/**
	 * Loads the locale folder plus the file name into the activity's shared web view, showing its
	 * spinner while the page loads.
	 */
	private void startWebView(String url)
	{
			
			String path = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext())+url;
			((PregnancyActivity) getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links load in the same web view rather than opening a browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				((PregnancyActivity) getActivity()).progressDialog.startAnimation(((PregnancyActivity) getActivity())
						.getRotateAnimation());
				((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				((PregnancyActivity) getActivity()).progressDialog.clearAnimation();
				((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.GONE);
			}
		});

		((PregnancyActivity) getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);

		((PregnancyActivity) getActivity()).mMainWebView.loadUrl(path);
	}
	
	/**
	 * Builds a full-screen dialog with a transparent background from the tiny_beats_dialog layout,
	 * hiding its thank-you text and image; both buttons dismiss it, and one also starts the
	 * Twitter share.
	 */
	public void displayTellFriendPopUp() {

		final Dialog dialog = new Dialog(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		mDialogView = inflater.inflate(R.layout.tiny_beats_dialog, null);
		dialog.setContentView(mDialogView);
		dialog.setCancelable(true);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Colour 0 is fully transparent, so only the inflated layout is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		TextView requestText = (TextView) dialog
				.findViewById(R.id.requestText);
		requestText.setText(getResources().getString(
				R.string.tell_friend_request_text));
		// Adds subpixel text positioning to the existing paint flags.
		requestText.setPaintFlags(requestText.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);

		TextView thankuText = (TextView) dialog.findViewById(R.id.thankuText);
		thankuText.setVisibility(View.GONE);
		ImageView babyImage = (ImageView) dialog.findViewById(R.id.babyImage);
		babyImage.setVisibility(View.GONE);

		TextView tellFriendTextFirst = (TextView) dialog
				.findViewById(R.id.tellFriendText1);
		tellFriendTextFirst.setVisibility(View.VISIBLE);
		tellFriendTextFirst.setTypeface(mTypefaceLight);
		
		TextView tellFriendTextSecond = (TextView) dialog
				.findViewById(R.id.tellFriendText2);
		tellFriendTextSecond.setVisibility(View.VISIBLE);
		tellFriendTextSecond.setTypeface(mTypefaceLight);

		mMayBeLater = (Button) mDialogView
				.findViewById(R.id.mayBeLaterBtn);
		mMayBeLater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		Button tellFriendBtn = (Button) mDialogView
				.findViewById(R.id.appBtn);
		tellFriendBtn.setText(getResources().getString(
				R.string.tell_friend_btn_text));
		tellFriendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				PregnancyAppUtils.shareTwitter( getActivity());
			}
		});

		dialog.show();
	}

	/**
	 * The position indexes the activity's lstInfo list; the help view is set up before the chosen
	 * page loads.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		String url = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
		((PregnancyActivity) getActivity()).initHelpView(this);
		startWebView(url);
		
	}
	

	/**
	 * Nothing extra is released here; rendering and the update loop are already stopped in
	 * onPause.
	 */
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		
	}
}
