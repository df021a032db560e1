/*
 * Shows a heading and a web page that the launching intent names, either as string resource ids or
 * as the texts themselves. The page loads in a WebView whose client sends `tel:`, Play Store and
 * `mailto:` links to other apps and keeps every other link inside the view. The info button opens
 * help. On tablets this uses the base class's popup and its WebView. On phones it starts a
 * `HelpViewScreen` with a fixed HTML file. `onCreate` binds the views, and `onResume` reads the
 * extras and reloads the page each time the screen returns.
 */
package com.hp.pregnancy.lite.onboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * TAndCActivity - This class extends PregnancyActivity
 * Displaying privacy policy and eula 
 */
public class TAndCActivity extends PregnancyActivity implements PregnancyAppConstants, View.OnClickListener, AdapterView.OnItemClickListener{

	private ImageView mBackBtn;
	private Context mContext;
    private PregnancyAppDataManager mPregDataManager;
    private TextView mHeadingTxt;
    private ImageView mInfoBtn;
    private WebView mMainWebView;
    private ImageView mDialogprogressDialog;
    private ProgressBar progressDialog;
    private String previousURL = "";
	private Toolbar topLayout;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// Records the onCreate time in the Firebase Performance start trace before the base class
		// starts its own setup.
		AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.onboarding.TAndCActivity"); //Trace

		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_and_c_screen);
		mContext = this;
		// Cleared so that `handleTelephone` never reloads a page left from an earlier instance of
		// this screen.
		previousURL = "";
		//initialize db details
		initDBDetails();
		//method to initialize UI or View controllers
		initUI();

	}

	@Override
	protected void onResume() {

		AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.onboarding.TAndCActivity"); // trace

		super.onResume();
		Bundle headingAndUrls = getIntent().getExtras();
		// The launching intent carries "Heading" and "Url" as string resource ids, or (the sign-up
		// form's links) as the texts themselves. They are read on every resume, so the page reloads
		// each time this screen returns to the foreground.
		Object heading = headingAndUrls.get("Heading"), link = headingAndUrls.get("Url");
		// Needs extras on the intent. A `String` value is shown as it is, and any other value is
		// cast to an `Integer` resource id, so a value of some other type throws
		// `ClassCastException`.
		mHeadingTxt.setText(heading instanceof String ? (String) heading : getResources().getString((Integer) heading));
		String url = link instanceof String ? (String) link : getResources().getString((Integer) link);
		startWebView(url);

	}

	private void initDBDetails() {
		mPregDataManager = PregnancyAppDataManager.getSingleInstance(mContext);

	}

	/**
	 * initialize the UI controllers
	 */
	private void initUI() {

		// The shared toolbar layout is reused here: the unlock button is hidden and the info
		// button is shown.
		findViewById(R.id.unlockBtn).setVisibility(View.GONE);
        findViewById(R.id.topInfoBtn).setVisibility(View.VISIBLE);
		topLayout = (Toolbar) findViewById(R.id.topLayout);
		mInfoBtn = (ImageView) findViewById(R.id.topInfoBtn);
		mInfoBtn.setOnClickListener(this);
		mMainWebView = (WebView) findViewById(R.id.webView1);
		progressDialog = (ProgressBar) findViewById(R.id.progressIcon);
        mHeadingTxt = (TextView)findViewById(R.id.headingTitle);
		mBackBtn = (ImageView) findViewById(R.id.backButton);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
	}

	/**
	 * The browser for the webview
	 */
	private void startWebView(String url) {

		// A new client is set on every call, so each resume replaces the previous one.
		mMainWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This check comes before `previousURL` is updated, so `previousURL` still holds
				// the page that contained the phone link.
				if (url.startsWith("tel:")) {
					handleTelephone(view, url);
					return true;
				}
				// Remembered so that, after a phone number is handed to the dialer,
				// `handleTelephone` can reload this page in the WebView.
				previousURL = url;

				if (url.startsWith("market://")) {// Downloads this application
													// or other application from
													// play store.
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else if (url.startsWith("https://play.google.com/store/apps")) {// Downloads
																					// other
																					// application
																					// from
																					// play
																					// store
																					// when
																					// NO
																					// app
																					// available.
					if(url.contains("=")){
					String appId = url.split("=")[1];
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
					}
					else{
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				} else if (url.startsWith("mailto:")) {
					// `mailto:` links are handed to the shared email helper rather than loaded in
					// the page.
					PregnancyAppUtils.handleEmail(view, url);
				} else {
					// Any other link stays inside this WebView.
					view.loadUrl(url);
				}

				// Every branch returns true, telling the WebView that this client has handled the
				// navigation itself.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Starts the progress dialog when page starts to load
				progressDialog.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Stops the progress dialog when page fully loads
				progressDialog.clearAnimation();
				// Hides the spinner that `onPageStarted` showed, once the page has loaded.
				progressDialog.setVisibility(View.GONE);
			}

		});
		// JavaScript is enabled before the first load, so the page's scripts run from the start.
		mMainWebView.getSettings().setJavaScriptEnabled(true);
		mMainWebView.loadUrl(url);
		LogUtils.d("url", url);

	}

	/**
	 * Implemented clicklisteners
	 */
	@Override
	public void onClick(View v) {
		// On tablets the help opens as a popup over this screen. On phones it opens as a separate
		// screen showing `Info_other_Settings.html`.
		if (v == mInfoBtn) {
			if (LandingScreenPhoneActivity.isTablet(this)) {
				showHelpPopUp();
			} else {
				Bundle argument = new Bundle();
				argument.putString("filename", "Info_other_Settings.html");
				Intent infoViewIntent = new Intent(this, HelpViewScreen.class);
				infoViewIntent.putExtras(argument);
				startActivity(infoViewIntent);
			}
		} else if (v == mBackBtn) {
			finish();
		}
	}

	private void handleTelephone(WebView view, String url) {
		if (url.startsWith("tel:")) {
			Intent dialerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			LandingScreenPhoneActivity.isDbBackupNeeded = false;
			startActivity(dialerIntent);
			// Reloads the page only if one was recorded; `previousURL` is empty until a
			// non-telephone link has been followed.
			if (previousURL != null && !previousURL.isEmpty()) {
				view.loadUrl(previousURL);
			}
		}
	}


	private void showHelpPopUp() {
		// After the base class builds the popup, this class's `mMainWebView` and
		// `mDialogprogressDialog` are pointed at the popup's WebView and progress image, and the
		// help file is loaded there.
		showHelpPopUp(mPregDataManager, topLayout, mInfoBtn, this);
        String filename = "Info_other_Settings.html";
        mMainWebView = super.mMainWebView;
        mDialogprogressDialog = super.progressDialog;
        startDilaogWebView(filename);
	}

    private void startDilaogWebView(String filename){
        // The help file path is the locale-specific folder followed by the file name.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(TAndCActivity.this);
        String filePath = url + filename;

        // Unlike `startWebView`, this client loads every link in the same view and rotates the
        // progress image while a page loads.
        super.mMainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mDialogprogressDialog.startAnimation(getRotateAnimation());
                mDialogprogressDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the progress dialog when page fully loads
                mDialogprogressDialog.clearAnimation();
                mDialogprogressDialog.setVisibility(View.GONE);

            }

        });
        super.mMainWebView.getSettings().setJavaScriptEnabled(true);
        super.mMainWebView.loadUrl(filePath);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The file name is read before `lstInfo` is cleared. `initHelpView` then rebuilds the help
        // view, and the fresh base-class views are fetched again before the file loads.
        String filename = lstInfo.get(position).getFileName();
        mDialogprogressDialog = null;

        lstInfo = null;
        initHelpView(TAndCActivity.this);
        mMainWebView = super.mMainWebView;
        mDialogprogressDialog = super.progressDialog;
        startDilaogWebView(filename);
    }

	@Override
	protected void onStart() {

		// Records the onStart time in the same start trace before the base class runs.
		AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.onboarding.TAndCActivity"); //trace

		super.onStart();
	}
}
