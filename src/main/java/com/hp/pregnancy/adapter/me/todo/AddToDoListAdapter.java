/*
 * Shows 42 expandable week groups, each listing the seven daily texts of that week, and lets the
 * user tap a day to add it as a to-do or remove it. getData builds the week titles and splits the
 * flat daily list from PregnancyAppDataManager into per-week lists keyed from 1. The group and
 * child methods shift each zero-based group position by one to look those lists up. Taps in
 * getChildView save or delete through the same data manager and then call notifyDataSetChanged,
 * which is overridden to run getData again so the check states are re-read from storage.
 */
package com.hp.pregnancy.adapter.me.todo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.room_database.entity.Daily;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddToDoListAdapter extends BaseExpandableListAdapter implements
		PregnancyAppConstants, DialogInterface.OnMultiChoiceClickListener {

	/**
	 * Maps week number (1 to 42) to that week's seven Daily entries; every getData call rebuilds
	 * it from scratch.
	 */
	HashMap<Integer, ArrayList<Daily>> weekDataChild;

	private Context _context;
	List<String> weekHeaderText;
	private int mCurrentWeekNo;

	private PregnancyAppDataManager mPregDataManager;

	/**
	 * Flat list from the data manager; entry i ends up as day i + 1 in the click handler's day
	 * formula.
	 */
	private ArrayList<Daily> dayTextDetails;

	@Override
	public int getGroupCount() {
		return weekHeaderText.size();
	}

	/**
	 * Data is loaded here, so the adapter is populated before the list first asks for groups.
	 */
	public AddToDoListAdapter(Context context, int weekno) {

		this._context = context;
		this.mCurrentWeekNo = weekno;
		mPregDataManager = PregnancyAppDataManager.getSingleInstance(_context);
		getData();
	}

	/**
	 * Assigns new collections instead of clearing the old ones, so it can run again on every
	 * refresh; each title is the weekText string resource formatted with the week number.
	 */
	public void getData() {
		
		weekHeaderText = new ArrayList<String>();

		weekDataChild = new HashMap<Integer, ArrayList<Daily>>();

		for (int k = 1; k <= 42; k++) {
			weekHeaderText.add("" + _context.getResources().getString(R.string.weekText, k + ""));
		}

		// The grouping below reads indexes 0 to 293, so a non-empty list must hold at least 294
		// entries.
		dayTextDetails = mPregDataManager.getDailyTextForToDo();

		if (dayTextDetails != null && dayTextDetails.size() > 0) {
			// Group the daily texts into weeks of 7 days, keyed by week number starting at 1
			for (int i = 0; i < 294; i = i + 6) {
				ArrayList<Daily> tempList = new ArrayList<Daily>();
				int j;
				for (j = i; j < i + 7; j++) {
					tempList.add(dayTextDetails.get(j));
				}
				// After the inner loop j equals i + 7, so the key is (i + 8) / 7: i = 0 gives 8 /
				// 7 = 1, i = 7 gives 15 / 7 = 2, and i = 287 gives 295 / 7 = 42.
				weekDataChild.put((j + 1) / 7, tempList);
				// Together with the i + 6 step this advances i by 7, so i takes 0, 7, ..., 287,
				// which is 42 weeks.
				i++;
			}
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Keys start at 1, so group 0 reads week 1; if no daily data was loaded the map is empty
		// and every group shows no children.
		return (weekDataChild.get(groupPosition + 1) != null) ? weekDataChild
				.get(groupPosition + 1).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return weekHeaderText.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// No null check, so this relies on the list view asking only for children that
		// getChildrenCount reported.
		return this.weekDataChild.get(groupPosition + 1).get(childPosititon);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are bare positions that getData can reassign on each rebuild, so they are not
		// declared stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ExpandableListView eLV = (ExpandableListView) parent;
		// Any collapsed group is expanded again the next time its header is drawn.
		eLV.expandGroup(groupPosition);
		
		String weekTitle = (String) getGroup(groupPosition);
		// A new holder is made on each call and is not kept as a view tag, so the lookup below
		// runs on every bind.
		AllWeekListViewHolder allWeekListView = new AllWeekListViewHolder();
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.add_to_do_week_header,
					null);
		}

		Typeface tfLight = PregnancyConfiguration
				.getHelviticaLight(_context);

		allWeekListView.weekText = (TextView) convertView
				.findViewById(R.id.weekText);
		allWeekListView.weekText.setTypeface(tfLight);
		allWeekListView.weekText.setText(weekTitle);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final Daily childData = (Daily) getChild(groupPosition,
				childPosition);

		final DayTextHolder dayTextHolder = new DayTextHolder();

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.add_to_do_week_item,
					null);
		}

		dayTextHolder.toDoChildLayout = (LinearLayout) convertView
				.findViewById(R.id.toDoChildLayout);
		dayTextHolder.dayText = (TextView) convertView
				.findViewById(R.id.dayText);
		dayTextHolder.dayText.setText(childData.getText3());

		dayTextHolder.checkBoxImage = (ImageView) convertView
				.findViewById(R.id.checkedImage);

		dayTextHolder.toDoChildLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Arguments are text, completed 0, sequence 0, key 0 and day; the day is
				// one-based, e.g. group 1, child 2 gives 1 * 7 + 3 = 10.
				ToDo obj = new ToDo(childData.getText3(), 0, 0, 0,
						groupPosition * 7 + (childPosition + 1));

				// A flag of 0 means the day is not yet a to-do, so the tap adds it; any other
				// value makes the tap remove it.
				if (childData.getIsToDoPresent() == 0) {
					boolean isSaved = mPregDataManager.saveNewToDo(obj);

					// The icon changes only when the save reports success; childData's flag is not
					// set here and is refreshed by the reload below.
					if (isSaved) {
						AnalyticsManager.sendEvent(
								"Daily",
								"Added todo",
								"Day Number",
								obj.getDay() + "");
						dayTextHolder.checkBoxImage
								.setImageResource(R.drawable.round_check);

					}

				} else {

					mPregDataManager.deleteFromToDo(obj);
					childData.setIsToDoPresent(0);
					dayTextHolder.checkBoxImage
							.setImageResource(R.drawable.round_uncheck);

				}

				// Calls the overridden notifyDataSetChanged, which reloads all daily data so each
				// row's isToDoPresent matches storage.
				notifyDataSetChanged();
			}
		});

		// The icon is set on every bind because a reused convertView may still show another day's
		// state.
		if (childData.getIsToDoPresent() == 1) {
			dayTextHolder.checkBoxImage.setImageResource(R.drawable.round_check);
		} else {
			dayTextHolder.checkBoxImage
					.setImageResource(R.drawable.round_uncheck);
		}
		return convertView;
	}

	@SuppressWarnings("unused")
	public class DayTextHolder {
		LinearLayout toDoChildLayout;
		TextView dayText;
		TextView weekItemCount;
		ImageView checkBoxImage;
	}

	@SuppressWarnings("unused")
	public class AllWeekListViewHolder {
		TextView weekText;
		TextView weekItemCount;
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloading before calling super makes the list redraw from fresh data.
		getData();
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		Toast.makeText(_context, "Test", Toast.LENGTH_LONG).show();

	}
}
