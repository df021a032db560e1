/*
 * Lists the weighings in the pregnancy's range, opens one for editing, starts new ones and deletes
 * them. onCreateView builds the RecyclerView with AllWeighingsAdapter over weightDetails and
 * attaches a swipe-only ItemTouchHelper whose callbacks come back to onItemMove and onItemDelete.
 * onResume refills the list through getData. The adapter and this fragment share state both ways:
 * the adapter reads wtUnit and writes currentWeightStr, which the "+" button passes to the form. A
 * swipe removes the row at once, but the database delete waits for the Snackbar to close, and
 * swiping stays disabled until then.
 */
package com.hp.pregnancy.lite.me.myweight;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.me.myweight.AllWeighingsAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.model.MyWeight;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import org.joda.time.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All weighings, the latest first, each with its date, pregnancy week, weight and change against
 * the first weighing (AllWeighingsAdapter). A tap opens the weighing for editing, "+" records a new
 * one from the latest weight, a swipe deletes one (undone from the Snackbar; the record is deleted
 * when the Snackbar closes).
 */
public class SeeAllWeighings extends NestedBaseFragment implements ItemTouchHelperAdapter {

    /** The unit the list shows ("lb", "kg" or "st"), read by the adapter. */
    public String wtUnit;
    /** The latest weight as its row shows it (without the unit), written by the adapter. */
    public String currentWeightStr;

    private View mMainView;
    private ImageView mAddItem;
    private TextView centerText;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<MyWeight> weightDetails = new ArrayList<>();
    private AllWeighingsAdapter mAdapter;
    private SimpleItemTouchHelperCallback callback;
    private PregnancyAppDataManager mPregnancyDataManager;
    /**
     * Only one deleted record is held, because swiping stays off until the previous delete's
     * Snackbar has closed.
     */
    private MyWeight mLastDeleted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.see_all_weighings, container, false);
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        TextView headingText;
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MeScreenTab parent = (MeScreenTab) getParentFragment();
            headingText = parent.mTitle;
            mAddItem = parent.mIvRight;
            parent.mTopInfoBtn.setVisibility(View.GONE);
        } else {
            headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
            mAddItem = (ImageView) mMainView.findViewById(R.id.iv_right);
            mMainView.findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
        }
        headingText.setText(getResources().getString(R.string.allMyWeightEntries));
        centerText = (TextView) mMainView.findViewById(R.id.centerText);
        // The unit is read once, when the view is created. Unlike MyWeightScreen, it is not read
        // again on resume.
        wtUnit = MyWeightScreen.weightUnit(mPregnancyDataManager);
        RecyclerView list = (RecyclerView) mMainView.findViewById(R.id.allWeighingsList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AllWeighingsAdapter(this, getActivity(), weightDetails);
        callback = new SimpleItemTouchHelperCallback(this);
        // With long-press drag off and onItemMove refusing every move, swipe-to-delete is the only
        // gesture left active.
        callback.setLongPressDragEnabled(false);
        new ItemTouchHelper(callback).attachToRecyclerView(list);
        list.setAdapter(mAdapter);
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("All Weighings");
        mAddItem.setImageResource(R.drawable.plus_icon);
        mAddItem.setVisibility(View.VISIBLE);
        mAddItem.setOnClickListener(this);
        getData();
    }

    private void getData() {
        String[] range = MyWeightScreen.weightRange();
        // The list is cleared before loading, so a ParseException leaves it empty and shows
        // centerText.
        weightDetails.clear();
        try {
            weightDetails.addAll(mPregnancyDataManager.getAllWeights(range[0], range[1]));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Cleared before the reload so a weight from rows no longer listed is not passed to the
        // form. The adapter writes it again from the reloaded rows.
        currentWeightStr = null;
        mAdapter.notifyDataSetChanged();
        centerText.setVisibility(weightDetails.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mAddItem) {
            Bundle bundle = new Bundle();
            // With no weighings the bundle stays empty, and the form opens without a starting
            // weight.
            if (currentWeightStr != null) {
                bundle.putString("Weight", currentWeightStr);
            }
            startAddNewWeightFragment(bundle);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Opens the weighing form with the arguments given ("Date" and "Weight" for an existing one).
     */
    public void startAddNewWeightFragment(Bundle bundle) {
        MyWeightScreen.openScreen(this, new AddMyWeightScreenFragment(), bundle);
    }

    /**
     * A "yyyy-MM-dd" date as the list shows it ("MMM dd, yyyy").
     */
    public String datetoFormattedDate(String dateStr) {
        // If parsing fails, the date stays at the current time, so the row shows today's date
        // instead of failing.
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Month names follow the device locale, while parsing is fixed to English.
        return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(date);
    }

    /**
     * The pregnancy week of a "yyyy-MM-dd" date (one more when weeks are shown as the current
     * week), as the export shows it.
     */
    public String getWeek(String dateStr) {
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The number of weeks comes from DateTimeUtils, counted from the due date up to the
        // weighing's date.
        int weeks = DateTimeUtils.pastWeeksFromSelectedDate(PregnancyAppUtils.getDueDate(), new DateTime(c.getTime()));
        // For example, 12 past weeks shows as week 13 when "Show week" holds "Current". Any other
        // stored value, or none, shows 12.
        if (PreferencesManager.getInstance().getString("Show week", "").equals("Current")) {
            weeks++;
        }
        return getResources().getString(R.string.weekText, String.valueOf(weeks));
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * The rows have no heading: the position is the list index.
     */
    @Override
    public void onItemDelete(final int position) {
        // Swiping stays off until onDismissed, so a second delete cannot overwrite mLastDeleted
        // before the first is written.
        callback.setSwipeEnabled(false);
        // The row leaves the list at once, but the database keeps it until the Snackbar closes.
        mLastDeleted = weightDetails.remove(position);
        mAdapter.notifyDataSetChanged();
        Snackbar snackbar = Snackbar.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
                .setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undo puts the same object back at its old index. That index is still
                        // valid, since no other row can be swiped away meanwhile.
                        weightDetails.add(position, mLastDeleted);
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Undo leaves the record; any other end deletes it, and the changes of
                        // the other weighings are worked out again.
                        if (event != DISMISS_EVENT_ACTION) {
                            // The record is deleted by the value of getDateMonthText. The delete
                            // runs even if the fragment has left the screen; only the reload below
                            // needs it attached.
                            mPregnancyDataManager.deleteWeightRecord(mLastDeleted.getDateMonthText());
                            if (isAdded()) {
                                getData();
                            }
                        }
                        super.onDismissed(snackbar, event);
                        // Swiping is enabled again only after the delete or undo has been handled.
                        callback.setSwipeEnabled(true);
                    }
                });
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
        // The Snackbar's height is set to 130 dp while bottomVisbility is true and is left to its
        // layout otherwise.
        if (BottomNavigationBehavior.bottomVisbility) {
            params.height = PregnancyAppUtils.dpToPx(130);
        }
        snackbar.getView().setLayoutParams(params);
        snackbar.show();
    }
}
