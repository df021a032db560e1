/*
 * Shows the saved kick-counter sessions in a swipeable list, lets the user remove a row with a
 * timed undo, and offers sharing of the history by email or Facebook plus a help page.
 * onCreateView loads every session from the data manager into kickHistory, which the adapter, the
 * share paths and the swipe handlers all read or change; initUI must run after the layout is
 * inflated because it looks views up in it. On tablets the toolbar, buttons and title come from
 * the enclosing BabyScreenTab rather than this fragment's layout. A swiped row leaves the
 * in-memory list at once but is deleted from the database only when its snackbar closes without
 * the undo action.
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
import com.hp.pregnancy.adapter.baby.kickcounter.KickHistorySessionAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dao.KickDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

public class KickHistoryScreen extends PregnancyFragment implements
        AdapterView.OnItemClickListener, PregnancyAppConstants, ItemTouchHelperAdapter {

    private RecyclerView mKickHistoryList;
    private ImageView mShareBtn;
    private View mMainView;
    private PregnancyAppDataManager mDataManager;
    private ShareUtils mfacShareUtils;
    /**
     * Sessions loaded once in onCreateView; the same reference is passed to the adapter, and rows
     * are removed from it on swipe and put back on undo.
     */
    private ArrayList<KickDao> kickHistory;
    private Toolbar mTopLayout;
    private ImageView mInfoBtn;
    /**
     * The enclosing fragment on tablets and this fragment on phones; its fragment manager hosts
     * the Facebook share fragment and is popped after publishing.
     */
    private Fragment parentFragment;
    /**
     * The row most recently swiped away; undoDelete reinserts it.
     */
    private KickDao mLastDeleted;
    private KickHistorySessionAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Kept across view recreation; its swipe flag is switched off while a deletion is pending and
     * back on when it resolves.
     */
    private SimpleItemTouchHelperCallback mCallback;
    private PreferencesManager mAppPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The buttons may belong to the parent tab on tablets, so they are made visible again on
        // every resume; this relies on initUI having already assigned them.
        mInfoBtn.setVisibility(View.VISIBLE);
        mShareBtn.setVisibility(View.VISIBLE);
        AnalyticsManager.setScreen("Kick Counter");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mMainView = inflater.inflate(R.layout.kick_history_screen, container, false);
        // Order matters here: kickHistory must be loaded before initUI, which builds the adapter
        // from it.
        mDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        // Reads the context from container, so this expects a non-null container.
        mfacShareUtils = new ShareUtils(container.getContext());
        kickHistory = mDataManager.getAllKickSessionHistory();
        mAppPrefs = PreferencesManager.getInstance();
        initUI();

        // parentFragment decides which fragment manager displayShareFBScreen uses.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            parentFragment = this.getParentFragment();
        } else {
            parentFragment = this;
        }

        return mMainView;
    }

    private void initUI() {
        TextView mTopHeading;
        // On tablets this fragment must sit inside a BabyScreenTab, or the cast fails.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            BabyScreenTab parent = (BabyScreenTab) getParentFragment();
            mTopLayout = parent.topLayout;
            mInfoBtn = parent.mTopInfoBtn;
            mShareBtn = parent.mIvRight;
            mTopHeading = parent.mTitle;
        } else {
            mTopLayout = (Toolbar) mMainView
                    .findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
            mShareBtn = (ImageView) mMainView.findViewById(R.id.iv_right);
            mTopHeading = (TextView) mMainView.findViewById(R.id.headingTitle);
        }
        mTopHeading.setText(getResources().getString(R.string.kickcounterscreentitle));
        mShareBtn.setImageResource(R.drawable.share_icon_white);
        // Both buttons route to onClick below, which switches on the view id.
        mShareBtn.setOnClickListener(this);

        mInfoBtn.setOnClickListener(this);
        ImageLoader mImageLoader = ((PregnancyAppDelegate) getActivity()
                .getApplicationContext()).getImageLoader();
        DisplayImageOptions mImageOptions = ((PregnancyAppDelegate) getActivity()
                .getApplicationContext()).getImageOptions();
        ImageView mBackView = (ImageView) mMainView.findViewById(R.id.backImg);

        // On phones the back image is loaded through the image loader from a path built on the
        // drawable_path string; tablets leave it untouched.
        if (!LandingScreenPhoneActivity.isTablet(getActivity())) {
            mImageLoader.displayImage(getString(R.string.drawable_path) + "2131230844",
                    mBackView, mImageOptions);
        }

        if (!LandingScreenPhoneActivity.isTablet(getActivity()))
            mImageLoader.displayImage(getString(R.string.drawable_path) + "2131230844",
                    mBackView, mImageOptions);

        mKickHistoryList = (RecyclerView) mMainView.findViewById(R.id.kicksList);
        mKickHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new KickHistorySessionAdapter(this, kickHistory);
        // Created only when null, so one callback instance serves this fragment for its whole
        // life.
        if (mCallback == null) {
            mCallback = new SimpleItemTouchHelperCallback(this);
        }
        //Block long click drag and drop
        mCallback.setLongPressDragEnabled(false);
        // The touch helper is created and attached only on the first pass through initUI.
        if (mItemTouchHelper == null) {
            mItemTouchHelper = new ItemTouchHelper(mCallback);
            mItemTouchHelper.attachToRecyclerView(mKickHistoryList);
        }
        mKickHistoryList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reacts only to clicks from the activity's help list; the clicked position indexes
        // lstInfo to get the help file to open.
        if (parent == ((PregnancyActivity) getActivity()).helpListView) {
            //Help fragment
            String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
            ((PregnancyActivity) getActivity()).initHelpView(this);
            PregnancyAppUtils.startWebView(getActivity(), fileName);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // The choice depends on the in-memory list, so a row swiped away but still
                // awaiting undo no longer counts.
                if (kickHistory.size() > 0) {
                    displayDialogWithShareChoice();
                } else {
                    displayNoKicksDialog();
                }
                break;

            case R.id.topInfoBtn:
                if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                    showHelpPopUp();
                } else {
                    final Bundle bundle = new Bundle();
                    bundle.putString("filename", "info_kickcounter.html");
                    final Intent intent = new Intent(getActivity(), HelpViewScreen.class);
                    intent.putExtras(bundle);
                    // Cleared before leaving for the help activity on phones; tablets show the
                    // help as a popup instead.
                    LandingScreenPhoneActivity.isDbBackupNeeded = false;
                    getActivity().startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    private void displayNoKicksDialog() {
        // Single OK button that just dismisses; shown when there is nothing to share.
        AlertDialogStub.getAlertDialogBuilder(getActivity(),
                getResources().getString(R.string.alert),
                getResources().getString(R.string.nokickinfo),
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                });
        AlertDialogStub.show();
    }

    private void displayDialogWithShareChoice() {
        AlertDialogStub.getSocialShareDialog(getActivity(),
                getResources().getString(R.string.shareDialogTitle),
                getResources().getStringArray(R.array.shareOptions),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // Positions follow the order of R.array.shareOptions: 0 is email, 1 is
                        // Facebook; any other index does nothing and leaves the chooser open.
                        switch (position) {
                            case 0://gmail
                                AlertDialogStub.dismiss();
                                shareGmailData();
                                break;

                            case 1://facebook share
                                // Facebook needs both a network connection and the installed app;
                                // each of the three outcomes dismisses the chooser before or after
                                // acting.
                                if (PregnancyAppDelegate.isNetworkAvailable()) {
                                    if (mfacShareUtils.isFacebookPresent()) {
                                        displayShareFBScreen();
                                        AlertDialogStub.dismiss();
                                    } else {
                                        AlertDialogStub.dismiss();
                                        ShareUtils.displayAppNotInstallDialog("Facebook",
                                                getActivity());
                                    }
                                } else {
                                    AlertDialogStub.dismiss();
                                    PregnancyAppUtils.showNetworkAlertDialog(getActivity());
                                }
                                break;

                            default:
                                break;
                        }
                    }
                },
                getResources().getString(R.string.backCancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }, true);
        AlertDialogStub.show();
    }


    /**
     * Reloads sessions from the data manager instead of using kickHistory, so a row swiped away
     * but not yet committed is still included. Each session becomes one HTML block of bold labels
     * and values separated by line breaks.
     */
    private void shareGmailData() {
        ArrayList<KickDao> list = mDataManager.getAllKickSessionHistory();
        StringBuilder build = new StringBuilder();
        build.append("<b>")
                .append(getResources().getString(R.string.kickHistoryMsgTitle))
                .append("</b>")
                .append("<br><br>");
        for (KickDao k : list) {
            Calendar c = Calendar.getInstance();
            // Start times are stored as seconds in a string, so they are scaled to milliseconds;
            // "1500000000" becomes 1500000000000 ms. A non-numeric value throws
            // NumberFormatException.
            c.setTimeInMillis(Long.parseLong(k.getStartTime()) * 1000);
            String t = getResources().getString(R.string.no);
            // Success is "yes" only when the count equals KICKS_PER_SESSION exactly; any other
            // count reports "no".
            if (k.getKicks() == KickCounterScreen.KICKS_PER_SESSION) {
                t = getResources().getString(R.string.yes);
            }
            // A duration of -1 marks a session still in progress, so the active label is printed
            // in place of a number and continue skips the general block below.
            if (k.getDuration() == -1) {
                build.append("<b>")
                        .append(getResources().getString(R.string.date))
                        .append("</b>")
                        .append(" = ")
                        .append(DateTimeUtils.getDateTimeFromCalender(c, getString(R.string.dd_mmm_yy), getContext()))
                        .append(",")
                        .append("<br><b>")
                        .append(getResources().getString(R.string.startTime))
                        .append("</b>")
                        .append(" = ")
                        .append(DateTimeUtils.getDateTimeFromCalender(c, "hh:mm:ss a", getContext()))
                        .append(",")
                        .append("<br><b>")
                        .append(getResources().getString(R.string.duration))
                        .append("</b>")
                        .append(" = ")
                        .append(getResources().getString(R.string.active))
                        .append(",")
                        .append("<br><b>")
                        .append(getResources().getString(R.string.kicks))
                        .append("</b>")
                        .append(" = ")
                        .append(k.getKicks())
                        .append(",")
                        .append("<br><b>")
                        .append(getResources().getString(R.string.success))
                        .append("</b>")
                        .append(" = ")
                        .append(t)
                        .append("<br><br>");
                continue;
            }
            // Finished sessions print the stored duration as a raw integer, with no conversion to
            // hours or minutes.
            build.append("<b>")
                    .append(getResources().getString(R.string.date))
                    .append("</b>")
                    .append(" = ")
                    .append(DateTimeUtils.getDateTimeFromCalender(c, getString(R.string.dd_mmm_yy), getContext()))
                    .append(",")
                    .append("<br><b>")
                    .append(getResources().getString(R.string.startTime))
                    .append("</b>")
                    .append(" = ")
                    .append(DateTimeUtils.getDateTimeFromCalender(c, "hh:mm:ss a", getContext()))
                    .append(",")
                    .append("<br><b>")
                    .append(getResources().getString(R.string.duration))
                    .append("</b>")
                    .append(" = ")
                    .append(k.getDuration())
                    .append(",")
                    .append("<br><b>")
                    .append(getResources().getString(R.string.kicks))
                    .append("</b>")
                    .append(" = ")
                    .append(k.getKicks())
                    .append(",")
                    .append("<br><b>")
                    .append(getResources().getString(R.string.success))
                    .append("</b>")
                    .append(" = ")
                    .append(t)
                    .append("<br><br>");
        }
        // Footer text takes four format arguments: two opening and closing anchor pairs wrapped
        // around its link words.
        build.append("<br><br>");
        build.append(getResources().getString(R.string.bottomtext1,
                "<a href=\"" + PregnancyAppDelegate.getInstance().getmAppUrl() + "\">",
                "</a>",
                "<a href=\"https://www.app-publisher.example/\">", "</a>"));
        // The kick history title serves as the subject and the built HTML as the body; the select
        // string is passed along with them.
        ShareUtils.shareDataViaEmail(getResources().getString(R.string.kickHistoryMsgTitle),
                build.toString(),
                null, true, getResources().getString(R.string.select));
    }

    /**
     * Tablet help path: the activity shows its help popup anchored to the toolbar and info button,
     * then loads the kick counter help page.
     */
    private void showHelpPopUp() {
        ((PregnancyActivity) getActivity()).showHelpPopUp(mDataManager, mTopLayout,
                mInfoBtn, this);
        PregnancyAppUtils.startWebView(getActivity(), "info_kickcounter.html");
    }

    /**
     * Shares only the first entry of kickHistory. Duration is taken as seconds: 3725 gives hours
     * 3725/3600 = 1 and mins (3725/60)%60 = 62%60 = 2. An active session's -1 yields 0 hours and 0
     * minutes, since -1/60 is 0 in integer division.
     */
    private void displayShareFBScreen() {
        if (kickHistory != null && kickHistory.size() > 0) {
            KickDao k = kickHistory.get(0);
            new ShareFBKickCounter();
            final Bundle bundle = new Bundle();
            int duration = k.getDuration();
            int mins = duration;
            mins = (mins / 60) % 60;
            int hours = duration / 3600;
            bundle.putInt("kicks", k.getKicks());
            bundle.putInt("hours", hours);
            bundle.putInt("mins", mins);
            // The share fragment receives kicks, hours and mins through the bundle and is opened
            // through parentFragment's fragment manager, so on tablets it goes into the enclosing
            // tab's stack.
            replaceFragment(parentFragment.getFragmentManager(),
                    new ShareFBKickCounter(), bundle);
            // Waits 3 s, then publishes the image from the external cache. The share fragment
            // added just above is popped off the back stack whether publishing succeeds or throws,
            // as long as a fragment manager is still attached.
            // An exception includes getActivity() being null after the fragment is detached.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        String mPath = getActivity().getExternalCacheDir() +
                                "/PregKickCounter.jpg";
                        mfacShareUtils.publishStoryToFacebook(mPath);
                        parentFragment.getFragmentManager().popBackStack();
                    } catch (Exception e) {
                        if (parentFragment.getFragmentManager() != null) {
                            parentFragment.getFragmentManager().popBackStack();
                        }
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false refuses every reorder; long-press drag is also switched off in initUI.
        return false;
    }

    /**
     * Left empty; swipe removal is handled by onItemDelete.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * A swipe lands here. Swiping stays off until the snackbar closes, so mLastDeleted only ever
     * holds one pending row. A session that is still running (kick counter started and duration
     * -1) is never removed. notifyDataSetChanged redraws the swiped row back into place, a
     * message explains why, and swiping is on again.
     */
    @Override
    public void onItemDelete(int position) {
        // Switched off first, before mLastDeleted is overwritten, so a second swipe cannot replace
        // the pending row.
        mCallback.setSwipeEnabled(false);
        mLastDeleted = kickHistory.get(position);
        // Both tests must hold: a -1 row is protected only while the preference says the counter
        // is running, and otherwise it is removed like any other.
        if (mAppPrefs.getBoolean("is_kick_counter_started", false) && mLastDeleted.getDuration() == -1) {
            mAdapter.notifyDataSetChanged();
            mCallback.setSwipeEnabled(true);
            Snackbar snackbar = Snackbar.make(mMainView.findViewById(R.id.cl_list_parent), R.string.active_session_msg, Snackbar.LENGTH_SHORT);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
            // The snackbar is set to 130 dp tall only while the bottom navigation is flagged
            // visible; otherwise its default height stays.
            if (BottomNavigationBehavior.bottomVisbility) {
                params.height = PregnancyAppUtils.dpToPx(130);
            }
            snackbar.getView().setLayoutParams(params);
            snackbar.show();
        } else {
            // Only the in-memory list changes here; the database row stays until the snackbar is
            // dismissed without undo. Swiping stays off until the undo, the dismissal or onPause
            // turns it back on.
            kickHistory.remove(position);
            mAdapter.notifyItemRemoved(position);
            showSnackbar(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The pending row is captured in a final local so both callbacks act on this deletion even if
     * the field changes later. position is the row's old index and is reused by undo.
     */
    public void showSnackbar(final int position) {
        final KickDao deleted = mLastDeleted;
        Snackbar snackbar = Snackbar.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
                .setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restores the field from the captured row before undoDelete reads it.
                        mLastDeleted = deleted;
                        undoDelete(position);
                    }
                })
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Every dismissal other than the undo action, such as timeout or
                        // swipe-away, commits the delete by id. Example: swipe a row, let the
                        // snackbar time out, and removeKickHistory receives that row's id; tap
                        // undo instead and nothing is removed from the database.
                        if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                            mDataManager.removeKickHistory(deleted.getId());
                        }
                        super.onDismissed(snackbar, event);
                        // Runs on every dismissal, so swiping resumes whether or not the delete
                        // was committed.
                        mCallback.setSwipeEnabled(true);
                    }
                });
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
        if (BottomNavigationBehavior.bottomVisbility) {
            params.height = PregnancyAppUtils.dpToPx(130);
        }
        snackbar.getView().setLayoutParams(params);
        snackbar.show();

    }

    private void undoDelete(int position) {
        // Goes back at its old index; since swiping was blocked meanwhile, no other removal has
        // shifted the list.
        kickHistory.add(position, mLastDeleted);
        mAdapter.notifyItemInserted(position);
        mAdapter.notifyDataSetChanged();
        // Also re-enabled by the snackbar's onDismissed, which follows the undo action.
        mCallback.setSwipeEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enabled on pause so swiping is not left off if the screen is left while a snackbar is
        // pending; the null check covers a pause before initUI has created the callback.
        if (mCallback != null) {
            mCallback.setSwipeEnabled(true);
        }
    }


}
