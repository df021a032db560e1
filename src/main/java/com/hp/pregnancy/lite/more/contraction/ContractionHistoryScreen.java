/*
 * Loads every stored contraction into mContractions on each resume and shows it through
 * ContractionHistoryAdapter, with swipes handled by SimpleItemTouchHelperCallback. A swipe reaches
 * onItemDelete, which removes the row from the list only. The database row is deleted in the
 * snackbar's dismiss callback, unless the undo action closed it. On tablets the heading belongs to
 * the parent MoreScreenTab, whose info and right buttons are hidden; on phones the fragment's own
 * back button pops the back stack.
 */
package com.hp.pregnancy.lite.more.contraction;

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
import com.hp.pregnancy.adapter.more.contraction.ContractionHistoryAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.dao.ContractionDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;

/**
 * The timed contractions, the latest first: start, duration and interval since the one before
 * (ContractionHistoryAdapter). A swipe removes a row at once; the stored contraction is deleted
 * when the undo snackbar closes without undo.
 */
public class ContractionHistoryScreen extends NestedBaseFragment implements ItemTouchHelperAdapter {

    /**
     * Kept so the snackbar's anchor, cl_list_parent, can be found after creation.
     */
    private View mMainView;
    private PregnancyAppDataManager mDataManager;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private final ArrayList<ContractionDao> mContractions = new ArrayList<>();
    private ContractionHistoryAdapter mAdapter;
    private SimpleItemTouchHelperCallback mCallback;
    private TextView mEmptyText;
    /** The one row awaiting deletion; swiping stays off until its snackbar closes. */
    private ContractionDao mLastDeleted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.contraction_history_screen, container, false);
        mDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        TextView heading;
        // On tablets this fragment must be a child of MoreScreenTab, or the cast fails.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MoreScreenTab parent = (MoreScreenTab) getParentFragment();
            heading = parent.mTitle;
            parent.mTopInfoBtn.setVisibility(View.GONE);
            parent.mIvRight.setVisibility(View.GONE);
        } else {
            heading = (TextView) mMainView.findViewById(R.id.headingTitle);
            mMainView.findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
            ImageView back = (ImageView) mMainView.findViewById(R.id.backButton);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        }
        heading.setText(R.string.contractionHistoryTitle);
        mEmptyText = (TextView) mMainView.findViewById(R.id.contractionHistoryEmpty);

        RecyclerView list = (RecyclerView) mMainView.findViewById(R.id.contractionHistoryList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ContractionHistoryAdapter(this, mContractions);
        mCallback = new SimpleItemTouchHelperCallback(this);
        // Dragging is off, and onItemMove refuses any move anyway; only swipes act.
        mCallback.setLongPressDragEnabled(false);
        new ItemTouchHelper(mCallback).attachToRecyclerView(list);
        list.setAdapter(mAdapter);
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Contractions");
        // Reloading on each resume, rather than once in onCreateView, picks up contractions timed
        // while this screen was away.
        mContractions.clear();
        mContractions.addAll(mDataManager.getAllContractionsHistory());
        showList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            getFragmentManager().popBackStack();
        } else {
            super.onClick(v);
        }
    }

    private void showList() {
        mAdapter.notifyDataSetChanged();
        // The empty text shows exactly when the list is empty, including after the last row is
        // swiped away.
        mEmptyText.setVisibility(mContractions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemDelete(final int position) {
        // Swiping stays off until the snackbar closes, so mLastDeleted never holds more than one
        // pending row.
        mCallback.setSwipeEnabled(false);
        mLastDeleted = mContractions.remove(position);
        showList();
        Snackbar snackbar = Snackbar.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
                .setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undo puts the row back at the index it was swiped from, so the third row
                        // (position 2) returns as the third. Nothing has been deleted from the
                        // database at this point.
                        mContractions.add(position, mLastDeleted);
                        showList();
                    }
                })
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Every close other than the undo action, such as a timeout, a swipe or
                        // being replaced, deletes the stored row by its primary key.
                        if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                            mDataManager.removeContractionHistory(mLastDeleted.getPk());
                        }
                        super.onDismissed(snackbar, event);
                        // Swiping is enabled again after any dismissal, whether or not undo was
                        // used.
                        mCallback.setSwipeEnabled(true);
                    }
                });
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
        // While the bottom navigation is visible, the snackbar is set to 130 dp, converted to
        // pixels by dpToPx.
        if (BottomNavigationBehavior.bottomVisbility) {
            params.height = PregnancyAppUtils.dpToPx(130);
        }
        snackbar.getView().setLayoutParams(params);
        snackbar.show();
    }
}
