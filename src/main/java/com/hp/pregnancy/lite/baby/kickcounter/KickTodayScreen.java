/*
 * Shows the kicks recorded in one kick-counter session as a list where a row can be swiped away,
 * and lets the user share that session by email or Facebook. onCreateView reads the session id and
 * a timestamp in seconds from the arguments. initUI then binds the header views and loads the list
 * from the data manager; on tablets the header views come from the parent BabyScreenTab, on phones
 * from this fragment's own layout. A swipe removes the row from the list at once, but the database
 * row is deleted only when the undo snackbar closes without its action, and swiping stays off
 * until then. Facebook sharing opens ShareFBKickCounter, which saves a screenshot that a
 * background thread posts later.
 */
package com.hp.pregnancy.lite.baby.kickcounter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.baby.kickcounter.KicksTodayAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dao.KickTodayDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class KickTodayScreen extends PregnancyFragment implements
        PregnancyAppConstants, AdapterView.OnItemClickListener,ItemTouchHelperAdapter {
    
   
    
    private ImageView mTopInfoBtn, mShareBtn;
    private Toolbar mTopLayout;
    private PregnancyAppDataManager mDataManager;
    /**
     * Backs the adapter, so a delete or an undo edits this same list in place; initUI replaces the
     * empty list with the rows loaded from the database.
     */
    private ArrayList<KickTodayDao> mKicksTodayList = new ArrayList<KickTodayDao>();
    private View mMainView;
    private ShareUtils mfacShareUtils;
    /**
     * Session timestamp in seconds, kept as text; it is multiplied by 1000 to give milliseconds
     * wherever it is used.
     */
    private String mDateText;
    private int mSessionId;
    /**
     * Fragment whose FragmentManager hosts the Facebook share screen: the parent fragment on
     * tablets, this fragment on phones.
     */
    private Fragment parentFragment;
    private KicksTodayAdapter mAdapter;
	private SimpleItemTouchHelperCallback mCallback;
	private ItemTouchHelper mItemTouchHelper;
	/**
	 * Kick most recently swiped away, kept so that undo can put it back.
	 */
	private KickTodayDao mLastDeleted;

    @Override
    public void onResume() {
        super.onResume();
        // The share button is hidden again in onStop; on tablets it is the parent's toolbar view.
        mShareBtn.setVisibility(View.VISIBLE);
        AnalyticsManager.setScreen("Kick Counter");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.kick_today_screen, container, false);
    
        mDataManager = PregnancyAppDataManager
                .getSingleInstance(getActivity());
        mfacShareUtils = new ShareUtils(container.getContext());
        Bundle bundle = getArguments();
        mSessionId = bundle.getInt("id", 0);
        // The "dt" value must be a numeric string, or Long.parseLong in initUI throws
        // NumberFormatException.
        mDateText = bundle.getString("dt");
        initUI();
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            parentFragment = getParentFragment();
        } else {
            parentFragment = this;
        }
        return mMainView;
    }

    private void initUI() {
        TextView mTopHeadingText;
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            // On tablets the parent must be a BabyScreenTab, or this cast throws; the parent's
            // toolbar views are reused and its right-hand text is hidden.
            BabyScreenTab parent = (BabyScreenTab) getParentFragment();
            mTopLayout = parent.topLayout;
            mTopInfoBtn = parent.mTopInfoBtn;
            parent.mRightText.setVisibility(View.GONE);
            mTopHeadingText = parent.mTitle;
            mShareBtn = parent.mIvRight;
        } else {
            mTopLayout = (Toolbar) mMainView
                    .findViewById(R.id.topLayout);
            mTopHeadingText = (TextView) mMainView
                    .findViewById(R.id.headingTitle);
            mTopInfoBtn = (ImageView) mMainView
                    .findViewById(R.id.topInfoBtn);
            mShareBtn = (ImageView) mMainView
                    .findViewById(R.id.iv_right);
        }

        mTopInfoBtn.setOnClickListener(this);
        mTopInfoBtn.setVisibility(View.VISIBLE);
        mShareBtn.setImageResource(R.drawable.share_icon_white);
        mShareBtn.setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        // Seconds become milliseconds, so "1500000000" becomes 1500000000000.
        c.setTimeInMillis(Long.parseLong(mDateText) * 1000);
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM",
                Locale.getDefault());
        mTopHeadingText.setText(getResources().getString(R.string.kicktodayscreentitle));
        // For today's date the title depends on the language. Chinese uses kicktextNew and other
        // languages use kicktext plus "today". The Italian check runs after that choice, so
        // kicktext1 replaces the joined text.
        if(DateTimeUtils.isDayToday((Long.parseLong(mDateText) * 1000))){
            if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
            	mTopHeadingText.setText(getResources().getString(R.string.kicktextNew));
            }else{
            mTopHeadingText.setText(getResources().getString(R.string.kicktext) + " " + getResources().getString(R.string.today_new));
            }
            if(Locale.getDefault().getLanguage().equalsIgnoreCase("it")){
            	mTopHeadingText.setText(getResources().getString(R.string.kicktext1));
            }
        } else{
            // On any other day the date is added in "dd MMM" form, for example "05 Mar".
            mTopHeadingText.setText(getResources().getString(R.string.kicktext) + " " +fmt.format(c.getTime()));
        }

        ImageView mBackView = (ImageView) mMainView
                .findViewById(R.id.imgBack);
        // The background image is loaded only on phones.
        if (!LandingScreenPhoneActivity.isTablet(getActivity())) {
            ImageLoader.getInstance().displayImage(getString(R.string.drawable_path)+R.drawable.screen_backgrnd_bg2,
                    mBackView, PregnancyAppDelegate.getInstance()
                            .getImageOptions());
        }
        RecyclerView mTodayList = (RecyclerView) mMainView
                .findViewById(R.id.kicksTodayList);
		mTodayList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mKicksTodayList = mDataManager
                .getAllKickTodayHistory(mSessionId);
        mAdapter = new KicksTodayAdapter(getActivity(), mKicksTodayList);
		// The callback and touch helper are created once per fragment instance and reused if the
		// view is rebuilt. Each time they are attached to the new RecyclerView.
		if (mCallback == null) {
			mCallback = new SimpleItemTouchHelperCallback(this);
		}
		// Long-press drag is turned off, so only swiping acts on rows; onItemMove refuses moves in
		// any case.
		mCallback.setLongPressDragEnabled(false);
		if (mItemTouchHelper == null) {
			mItemTouchHelper = new ItemTouchHelper(mCallback);
		}
		mItemTouchHelper.attachToRecyclerView(mTodayList);
        mTodayList.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_right:
            displayDialogWithShareChoice();
            break;
        case R.id.topInfoBtn:
            // Tablets show help inside the current screen. Phones start HelpViewScreen with the
            // file name as an extra, and isDbBackupNeeded is cleared before leaving.
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                showHelpPopUp();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("filename", "info_kickcounter.html");
                Intent intent = new Intent(getActivity(), HelpViewScreen.class);
                intent.putExtras(bundle);
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                getActivity().startActivity(intent);
            }
            break;
        default:
            break;
        }
    }

    private void displayDialogWithShareChoice() {
        AlertDialogStub.getSocialShareDialog(getActivity(),
                getResources().getString(R.string.shareDialogTitle),
                getResources().getStringArray(R.array.shareOptions),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // Position 0 shares by email. Position 1 needs both a network and an
                        // installed Facebook app; if either is missing, the matching alert is
                        // shown instead. Any other position leaves the dialog open.
                        switch (position) {
                        case 0:
                            shareGmailData();
                            AlertDialogStub.dismiss();
                            break;
                        case 1: {
                        	if (PregnancyAppDelegate.isNetworkAvailable()) {
                        		if (mfacShareUtils.isFacebookPresent()) {
                        			displayShareFBScreen();
                        			AlertDialogStub.dismiss();
                        		}else{
									AlertDialogStub.dismiss();
									ShareUtils.displayAppNotInstallDialog("Facebook",getActivity());
                        		}
                            } else {
                                AlertDialogStub.dismiss();
                                PregnancyAppUtils
                                        .showNetworkAlertDialog(getActivity());
                            }
                        }
                            break;
                        }
                    }
                }, getResources().getString(R.string.backCancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, true);
        AlertDialogStub.show();
    }

    public void shareGmailData() {
        // The session and its kicks are read again from the database, not from the list on screen,
        // so a kick whose removal can still be undone is still included.
        KickDao k = mDataManager.getKickSession(mSessionId);
        ArrayList<KickTodayDao> list = mDataManager
                .getAllKickTodayHistory(mSessionId);
        Calendar ct = Calendar.getInstance();
        ct.setTimeInMillis(Long.parseLong(k.getStartTime()) * 1000);
        SimpleDateFormat fmt = new SimpleDateFormat(getString(R.string.dd_mmm_yy),
                Locale.getDefault());
        SimpleDateFormat fmt1 = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
        StringBuilder build = new StringBuilder();
        build.append(getResources().getString(R.string.kickTodaytopTitle)+" "+fmt.format(ct.getTime()))
                .append("<br/><br/>");
        build.append(getResources().getString(R.string.startTimeText)+" "+fmt1.format(ct.getTime()))
                .append("<br/>");
        // A duration of -1 marks a session that is still running, and it is shown as "active".
        if (k.getDuration() == -1)
	        build.append(getResources().getString(R.string.durationTimeText)+" "+getResources().getString(R.string.active))
                    .append("<br/><br/>");
        else
	        build.append(getResources().getString(R.string.durationTimeText)+" "+k.getDuration())
                    .append("<br><br/>");
                    

        for (int i = 0; i < list.size(); i++) {
            KickTodayDao k1 = list.get(i);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(k1.getKickMoment()) * 1000);
            String elapsedTime = PregnancyAppUtils
			        .calculateElapsedTime(Integer.parseInt(k1.getElapsedTime()));
			build.append("<b>").append(
			        getResources().getString(R.string.kicknumber))
			.append("</b>").append(" = ")
			.append(list.size() - i).append(",")
	        .append("<br>")
	        .append("<b>").append(
	                getResources().getString(R.string.kickmoment))
			.append("</b>").append(" = ")
			.append(DateTimeUtils.getDateTimeFromCalender(c, "hh:mm:ss a", getContext())).append(",")
	        .append("<br>")
	        .append("<b>").append(
	                getResources().getString(R.string.elapsedTimetext))
	        .append("</b>").append(" = ")
			.append(elapsedTime)
			.append("<br><br>");                                
        }
        // Footer links are placed into the bottomText placeholders as opening and closing anchor
        // tags.
        build.append("<br><br>")
        .append(getResources()
                .getString(R.string.bottomText,
                        "<a href=\""+PregnancyAppDelegate.getInstance().getmAppUrl()+"\">" ,"</a>",
                        "<a href=\"https://www.vendor.example/\">",
                        "</a>"));

        // The subject uses the same session start date as the body heading.
        ShareUtils.shareDataViaEmail(
                getResources().getString(R.string.kickTodayMsgTitle) + " "
                        + fmt.format(ct.getTime()), build.toString(),
                null, true, getResources().getString(R.string.select));
    }

    private void showHelpPopUp() {
        ((PregnancyActivity) getActivity()).showHelpPopUp(mDataManager, mTopLayout,
                mTopInfoBtn, this);
        PregnancyAppUtils.startWebView(getActivity(), "info_kickcounter.html");
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        // The position indexes the activity's lstInfo help list, and the file at that position is
        // opened in the web view.
        String fileName = ((PregnancyActivity) getActivity()).lstInfo
                .get(position).getFileName();
        ((PregnancyActivity) getActivity()).initHelpView(this);
        PregnancyAppUtils.startWebView(getActivity(), fileName);

    }

    private void displayShareFBScreen() {
        // Does nothing if there are no kicks.
        if (mKicksTodayList != null && mKicksTodayList.size() > 0) {
            KickTodayDao k = mKicksTodayList.get(0);
            ShareFBKickCounter fb = new ShareFBKickCounter();
            // The first entry's elapsed time is read as seconds. For example, 3725 gives hrs = 1
            // and mins = (3725 / 60) % 60 = 2.
            int duration = Integer.parseInt(k.getElapsedTime()), mins, hrs;
            mins = (duration / 60) % 60;
            hrs = duration / 3600;
            Bundle bundle = new Bundle();
            bundle.putInt("kicks", mKicksTodayList.size());
            bundle.putInt("hours", hrs);
            bundle.putInt("mins", mins);
            fb.setArguments(bundle);
            replaceFragment(parentFragment.getFragmentManager(), new ShareFBKickCounter(),
                    bundle);
            // The background thread waits 3 seconds so the share screen can render and write
            // PregKickCounter.jpg. It then publishes that file and pops the share screen off the
            // back stack. Any exception is only printed.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        String mPath = PregnancyAppDelegate
                                .getExternalCacheDirectory() + "/" + "PregKickCounter.jpg";
                        mfacShareUtils.publishStoryToFacebook(mPath);
                        parentFragment.getFragmentManager().popBackStack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Returning false refuses every move, so rows cannot be reordered.
		return false;
	}

	@Override
	public void onItemDismiss(int position) {

	}

	@Override
	public void onItemDelete(int position) {
		// Swiping stays off while an undo is pending, so only one deletion can wait on the
		// snackbar at a time.
		mCallback.setSwipeEnabled(false);
		mLastDeleted = mKicksTodayList.get(position);
		mKicksTodayList.remove(position);
		mAdapter.notifyItemRemoved(position);
		showSnackbar(position);
		mAdapter.notifyDataSetChanged();
	}

	public void showSnackbar(final int position){
		// The deleted kick is captured here, so the undo and dismiss callbacks act on this kick
		// even if mLastDeleted changes later.
		final KickTodayDao deleted = mLastDeleted;
		Snackbar snackbar = Snackbar.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted,Snackbar.LENGTH_SHORT)
				.setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mLastDeleted = deleted;
						undoDelete(position);
					}
				}).setCallback(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						// The kick is only removed from the database when the deletion was not undone
						if (event != DISMISS_EVENT_ACTION) {
							mDataManager.removeKickToday(deleted.getPk());
						}
						super.onDismissed(snackbar, event);
						// Swiping is turned back on whenever the snackbar closes, whether by
						// timeout, by swipe or by undo.
						mCallback.setSwipeEnabled(true);

					}
				});
		// snackbar_text is the support library's message view; it is set to white text.
		TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
		// When the bottom navigation is visible the snackbar is given a height of 130dp.
		if (BottomNavigationBehavior.bottomVisbility) {
			params.height = PregnancyAppUtils.dpToPx(130);
		}
		snackbar.getView().setLayoutParams(params);
		snackbar.show();

	}

	private void undoDelete(int position) {
		// The kick goes back to its old index. This works because swiping stayed off, so the list
		// has not changed since the delete. The later dismiss event then equals
		// DISMISS_EVENT_ACTION, so the database row is kept.
		mKicksTodayList.add(position, mLastDeleted);
		mAdapter.notifyItemInserted(position);
		mAdapter.notifyDataSetChanged();
		mCallback.setSwipeEnabled(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Paired with onResume, which shows the button again.
		mShareBtn.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Turns swiping back on in case the fragment is left while an undo is still pending. The
		// null check covers a pause that comes before initUI has created the callback.
		if (mCallback != null) {
			mCallback.setSwipeEnabled(true);
		}
	}
}
