package com.hp.pregnancy.lite.me.todo;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.me.todo.TodoListAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.AddToDoTab;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.ShareUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The to-do list: the daily actions the user took over and her own items. Row 0 exports the list
 * by e-mail; a tap ticks or unticks an item, a long press drags it to another place, a swipe
 * deletes it (undone from the Snackbar; the record is deleted when the Snackbar closes). "+" adds
 * items: AddToDoScreen on phones, AddToDoTab in the Me tab's detail pane on tablets.
 */
public class ToDoListScreen extends NestedBaseFragment implements ItemTouchHelperAdapter, AdapterView.OnItemClickListener {

    private View mMainView;
    private ImageView mAddItem, mInfoBtn;
    private Toolbar topLayout;
    private TextView centerText;
    private RecyclerView mToDoRecyclerView;
    private TodoListAdapter toDoListAdapter;
    private SimpleItemTouchHelperCallback callback;
    private final ArrayList<ToDo> toDoDetails = new ArrayList<>();
    private PregnancyAppDataManager mPregnancyDataManager;
    /**
     * Holds the one pending delete. Swiping stays off until its Snackbar closes, so this is never
     * overwritten before it is written to the database.
     */
    private ToDo mLastDeleted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.todo_list_screen, container, false);
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        initUI();
        return mMainView;
    }

    private void initUI() {
        TextView headingText;
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MeScreenTab parent = (MeScreenTab) getParentFragment();
            mInfoBtn = parent.mTopInfoBtn;
            headingText = parent.mTitle;
            topLayout = parent.topLayout;
            mAddItem = parent.mIvRight;
            parent.mTopUnlockBtn.setVisibility(View.GONE);
        } else {
            topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
            headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
            mAddItem = (ImageView) mMainView.findViewById(R.id.iv_right);
        }
        // The info button is hidden for the "zh" language and shown for all others.
        mInfoBtn.setVisibility(Locale.getDefault().getLanguage().equalsIgnoreCase("zh") ? View.GONE : View.VISIBLE);
        mInfoBtn.setOnClickListener(this);
        headingText.setText(getResources().getString(R.string.menu_todo));
        // The icon and listener are set again in onResume because on tablets this view is the
        // parent's shared right-hand button.
        mAddItem.setImageResource(R.drawable.plus_icon);
        mAddItem.setOnClickListener(this);

        centerText = (TextView) mMainView.findViewById(R.id.centerText);
        mToDoRecyclerView = (RecyclerView) mMainView.findViewById(R.id.toDoList);
        mToDoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this list instance; getData refills it in place.
        toDoListAdapter = new TodoListAdapter(this, getActivity(), toDoDetails);
        callback = new SimpleItemTouchHelperCallback(this);
        new ItemTouchHelper(callback).attachToRecyclerView(mToDoRecyclerView);
        mToDoRecyclerView.setAdapter(toDoListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAddItem.setVisibility(View.VISIBLE);
        mAddItem.setImageResource(R.drawable.plus_icon);
        mAddItem.setOnClickListener(this);
        AnalyticsManager.setScreen("To Do");
        // Reloaded on every resume: items are added on another screen.
        getData();
    }

    private void getData() {
        toDoDetails.clear();
        toDoDetails.addAll(mPregnancyDataManager.getAllToDo());
        toDoListAdapter.notifyDataSetChanged();
        // The empty text shows only when getAllToDo returned no items.
        centerText.setVisibility(toDoDetails.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mAddItem) {
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                // On tablets the add form replaces the Me tab's detail pane. On phones
                // AddToDoScreen starts as its own activity; when it finishes, this fragment
                // resumes and reloads.
                replaceFragmentWithDelay(getFragmentManager(), new AddToDoTab(), R.id.detailFragmentMe, null, null);
            } else {
                // LandingScreenPhoneActivity.isDbBackupNeeded is cleared before the activity
                // starts.
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                getActivity().startActivity(new Intent(getActivity(), AddToDoScreen.class));
            }
        } else if (v == mInfoBtn) {
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                ((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoBtn, this);
                PregnancyAppUtils.startWebView(getActivity(), "Info_todo.html");
            } else {
                openInfoScreen("Info_todo.html");
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the activity's help list calls this.
        String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
        ((PregnancyActivity) getActivity()).initHelpView(this);
        PregnancyAppUtils.startWebView(getActivity(), fileName);
    }

    /**
     * Saves the item at the list index after the adapter ticked or unticked it.
     */
    public void updateRecord(int position) {
        // Saves the item object at that index as it now stands, so the adapter must have changed
        // it in the list first.
        mPregnancyDataManager.saveToDo(toDoDetails.get(position));
    }

    /**
     * Sends the list by e-mail, each item with its state.
     */
    public void shareData() {
        StringBuilder emailData = new StringBuilder();
        // The body is HTML: the title in bold, then each item on a new line after "- ", with the
        // done text added when completed is 1. For example, two items with one done give three
        // lines.
        emailData.append("<b>").append(getResources().getString(R.string.menu_todo)).append("</b>");
        for (ToDo toDo : toDoDetails) {
            emailData.append("<br/>- ").append(toDo.getDetail());
            if (toDo.getCompleted() == 1) {
                emailData.append(" (").append(getResources().getString(R.string.toDoDone)).append(")");
            }
        }
        // An empty list still sends the title, followed by the no-records line.
        if (toDoDetails.isEmpty()) {
            emailData.append("<br/>").append(getResources().getString(R.string.noRecords));
        }
        ShareUtils.shareDataViaEmail(getResources().getString(R.string.menu_todo), emailData.toString(), null, true, getResources().getString(R.string.select));
    }

    /**
     * Drag: adapter positions are list index + 1 (row 0 is the export row, which does not move).
     * The new order is saved as each item's sequence.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Any move from or onto row 0 is refused, so the export row stays at the top.
        if (fromPosition <= 0 || toPosition <= 0) {
            return false;
        }
        // Adapter positions become list indexes by subtracting 1. For example, dragging adapter
        // row 3 onto row 2 swaps list items 2 and 1.
        Collections.swap(toDoDetails, fromPosition - 1, toPosition - 1);
        for (int i = 0; i < toDoDetails.size(); i++) {
            ToDo toDo = toDoDetails.get(i);
            // Only items whose stored sequence no longer equals their index are rewritten and
            // saved by key. With sequences 0, 1, 2, 3, swapping indexes 1 and 2 touches just those
            // two.
            if (toDo.getSequence() != i) {
                toDoDetails.set(i, new ToDo(toDo.getDetail(), toDo.getCompleted(), i, toDo.getKey(), toDo.getDay()));
                mPregnancyDataManager.saveSequenceToDo(i, toDo.getKey());
            }
        }
        // The adapter is told of the move in adapter positions, not list indexes.
        toDoListAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemDelete(int position) {
        callback.setSwipeEnabled(false);
        // Converts the adapter position to a list index, skipping the export row at 0.
        final int index = position - 1;
        mLastDeleted = toDoDetails.remove(index);
        toDoListAdapter.notifyDataSetChanged();
        Snackbar snackbar = Snackbar.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
                .setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undo puts the item back at the same index. centerText is updated only
                        // when the Snackbar closes.
                        toDoDetails.add(index, mLastDeleted);
                        toDoListAdapter.notifyDataSetChanged();
                    }
                })
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Undo leaves the record; any other end deletes it.
                        if (event != DISMISS_EVENT_ACTION) {
                            // The whole item goes to deleteFromToDo. The delete runs even if the
                            // fragment has left the screen, while the view update below needs it
                            // attached.
                            mPregnancyDataManager.deleteFromToDo(mLastDeleted);
                        }
                        super.onDismissed(snackbar, event);
                        callback.setSwipeEnabled(true);
                        if (isAdded()) {
                            centerText.setVisibility(toDoDetails.isEmpty() ? View.VISIBLE : View.GONE);
                        }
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
