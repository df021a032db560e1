/*
 * Shows a two-level list for picking appointment questions: group 0 is a header holding a
 * free-text box for a new question, and groups 1 to 8 are question categories whose children are
 * the stored questions. getData loads each category's questions through DaoHelper into a map keyed
 * by the localized category title, and the group and child getters read that map by position.
 * Tapping a child flips its selected flag and saves it through PregnancyAppDataManager. The
 * overridden notifyDataSetChanged then reloads the whole map before redrawing, so each tap is
 * followed by a fresh read of stored state.
 */
package com.hp.pregnancy.adapter.me.appointments.questions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.room_database.DaoHelper;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddQuestionAdapter extends BaseExpandableListAdapter {

	private Context _context;
	/**
	 * Group titles by position: index 0 is an empty title for the new-question header, and each
	 * index i from 1 holds the title for DaoHelper category i-1. The titles are also the keys of
	 * hashQuestionDetails.
	 */
	private String[] categoryArray;
	/**
	 * Rebuilt by every getData call; each group title maps to its question list, and the header
	 * title maps to an empty list.
	 */
	private HashMap<String, List<Question>> hashQuestionDetails;
	/**
	 * Scratch slot for the list getData loaded last; the map keeps the per-category lists.
	 */
	private ArrayList<Question> questionDetails;
	private PregnancyAppDataManager mPregDataManager;
	private InputMethodManager imm;
	/**
	 * Latest text typed into the header's new-question box, written after each edit by the watcher
	 * set in getGroupView; null until the user types.
	 */
	public String newQuesText;

	public AddQuestionAdapter(Context context) {
		this._context = context;
		this.categoryArray = new String[]{ "",_context.getResources().getString(R.string.notFeelingWell),_context.getResources().getString(R.string.babyWorries),_context.getResources().getString(R.string.foodQuestions),
				_context.getResources().getString(R.string.medicationAndSupplement),_context.getResources().getString(R.string.cosmeticQuestions), _context.getResources().getString(R.string.labourQuestions),_context.getResources().getString(R.string.contactAndAppointments),
				_context.getResources().getString(R.string.generalQuestions)};
		mPregDataManager = PregnancyAppDataManager.getSingleInstance(_context);
		// Loaded here so child counts are ready before the list first asks for them.
		getData();
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Looks up the group's title, then indexes that title's list; group 0 reports zero
		// children, so the list does not request children from it.
		return this.hashQuestionDetails.get(this.categoryArray[groupPosition]).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which shift whenever getData reloads.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		AllQuestionListViewHolder allQuestionListView = null;
		final Question child = (Question) getChild(
				groupPosition, childPosition);


		// A single layout serves both groups and children; the holder is built once per inflated
		// view and stored in its tag for reuse.
		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.add_new_question_listitem, parent, false);

			allQuestionListView = new AllQuestionListViewHolder();
			Typeface tfLight = PregnancyConfiguration.getHelviticaLight(_context);             

			allQuestionListView.orText = (TextView) convertView.findViewById(R.id.orText);
			allQuestionListView.orText.setTypeface(tfLight);
			allQuestionListView.orText.setPaintFlags(allQuestionListView.orText.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);

			allQuestionListView.questionText = (TextView) convertView.findViewById(R.id.questionText);
			allQuestionListView.questionText.setTypeface(tfLight);
			allQuestionListView.questionText.setPaintFlags(allQuestionListView.questionText.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);

			allQuestionListView.newQuestionText = (EditText) convertView.findViewById(R.id.newQuestionText);
			allQuestionListView.newQuestionText.setTypeface(tfLight,Typeface.ITALIC);
			allQuestionListView.newQuestionText.setPaintFlags(allQuestionListView.newQuestionText.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);
			// Multi-line input shown five lines tall.
			allQuestionListView.newQuestionText.setSingleLine(false);
			allQuestionListView.newQuestionText.setLines(5);
			
			allQuestionListView.firstLayout = (RelativeLayout) convertView.findViewById(R.id.addQuesFirstLayout);

			allQuestionListView.secondLayout = (RelativeLayout) convertView.findViewById(R.id.addQuesSecondLayout);

			allQuestionListView.thirdLayout = (LinearLayout) convertView.findViewById(R.id.addQuesThirdLayout);

			allQuestionListView.seperator = (View) convertView.findViewById(R.id.firstSeparator);

			allQuestionListView.groupIndicator = (ImageView) convertView.findViewById(R.id.groupIndicator);

			allQuestionListView.checkedImage = (ImageView) convertView.findViewById(R.id.checkedImage);
			
			convertView.setTag(allQuestionListView);

		}
		else {
			allQuestionListView = (AllQuestionListViewHolder) convertView.getTag();
		}

		// A recycled view may last have been a group, so every section's visibility is reset:
		// children show only the third section plus the separator.
		allQuestionListView.firstLayout.setVisibility(View.GONE);

		allQuestionListView.secondLayout.setVisibility(View.GONE);

		allQuestionListView.thirdLayout.setVisibility(View.VISIBLE);

		allQuestionListView.seperator.setVisibility(View.VISIBLE);

		allQuestionListView.groupIndicator.setVisibility(View.GONE);

		allQuestionListView.questionText.setText(child.getQuestionText());

		// Selected value 1 shows the filled check, any other value the empty one.
		if (child.getSelected() == 1) {
			allQuestionListView.checkedImage.setImageResource(R.drawable.round_check);
		} else {
			allQuestionListView.checkedImage.setImageResource(R.drawable.round_uncheck);
		}

		allQuestionListView.thirdLayout.setBackgroundResource(R.drawable.ripple_effect_blue_today);
		allQuestionListView.thirdLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast requires the context given to the constructor to be an Activity; the
				// keyboard is hidden so it does not stay open over the list after a tap.
				imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
				View focusedView = ((Activity) _context).getCurrentFocus();
				if (focusedView != null) {
					imm.hideSoftInputFromWindow(focusedView.getApplicationWindowToken(), 0);
				}
				Question question = null;
				// Toggles by saving a copy with the flag flipped (1 becomes 0, anything else
				// becomes 1) while keeping category, text, answer and key.
				if(child.getSelected() == 1){
					question = new Question(child.getCategory(), child.getQuestionText(),child.getAnswerText(),child.getKey(),0);
					saveRecord(question);
				}
				else{
					// The analytics event is sent only when a question is being added, not when it
					// is removed.
					AnalyticsManager.sendEvent("Appointments", "Added Question", "Question",child.getQuestionText());
					question = new Question(child.getCategory(), child.getQuestionText(),child.getAnswerText(),child.getKey(),1);
					saveRecord(question);
				}
			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int mSize = 0;
		// Returns 0 when the map, the title or that title's list is null, which is how the header
		// and any category with a null result get no children.
		if ((this.hashQuestionDetails != null) && (this.categoryArray[groupPosition] != null) && this.hashQuestionDetails.get(this.categoryArray[groupPosition]) != null)
			mSize = this.hashQuestionDetails.get(this.categoryArray[groupPosition]).size();
		return mSize;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.categoryArray[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// Nine groups: the header plus eight categories.
		return this.categoryArray.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		AllQuestionListViewHolder allQuestionListView = null;

		ExpandableListView eLV = (ExpandableListView) parent;
		// Group 0 is expanded whenever it is drawn, so it stays open.
		if(groupPosition==0)
			eLV.expandGroup(groupPosition);

		String headerTitle = (String) getGroup(groupPosition);

		// Group holders also look up categoryText, which child holders do not.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.add_new_question_listitem, null);

			allQuestionListView = new AllQuestionListViewHolder();
			Typeface tfLight = PregnancyConfiguration.getHelviticaLight(_context);             

			allQuestionListView.categoryText = (TextView) convertView.findViewById(R.id.categoryText);
			allQuestionListView.categoryText.setTypeface(tfLight);
			allQuestionListView.categoryText.setPaintFlags(allQuestionListView.categoryText.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);

			allQuestionListView.firstLayout = (RelativeLayout) convertView.findViewById(R.id.addQuesFirstLayout);

			allQuestionListView.secondLayout = (RelativeLayout) convertView.findViewById(R.id.addQuesSecondLayout);

			allQuestionListView.thirdLayout = (LinearLayout) convertView.findViewById(R.id.addQuesThirdLayout);

			allQuestionListView.seperator = (View) convertView.findViewById(R.id.firstSeparator);

			allQuestionListView.newQuestionText = (EditText) convertView.findViewById(R.id.newQuestionText);
			allQuestionListView.newQuestionText.setTypeface(tfLight,Typeface.ITALIC);
			allQuestionListView.newQuestionText.setPaintFlags(allQuestionListView.newQuestionText.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);
			allQuestionListView.newQuestionText.setSingleLine(false);
			allQuestionListView.newQuestionText.setLines(5);

			convertView.setTag(allQuestionListView);
		} else {
			allQuestionListView = (AllQuestionListViewHolder) convertView.getTag();
		}

		// The header shows only the first section, with the new-question box; other groups show
		// the second section with the category title.
		if(groupPosition == 0){
			allQuestionListView.firstLayout.setVisibility(View.VISIBLE);

			allQuestionListView.secondLayout.setVisibility(View.GONE);

			allQuestionListView.thirdLayout.setVisibility(View.GONE);

			allQuestionListView.seperator.setVisibility(View.GONE);

			// Copies each edit of the box into newQuesText.
			allQuestionListView.newQuestionText.addTextChangedListener(new TextWatcher(){

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}
				@Override
				public void afterTextChanged(Editable s)
				{
					newQuesText = s.toString();
				}

			});

		}else {
			allQuestionListView.firstLayout.setVisibility(View.GONE);

			allQuestionListView.secondLayout.setVisibility(View.VISIBLE);

			allQuestionListView.thirdLayout.setVisibility(View.GONE);

			allQuestionListView.seperator.setVisibility(View.VISIBLE);

			allQuestionListView.categoryText.setText(headerTitle);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Positions are not stable ids because the lists are reloaded after each save.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Rebuilds the map from scratch. For example, group 3 (food questions) loads DaoHelper
	 * category 2. A null result is stored as is and counts as zero children.
	 */
	public void getData(){

		hashQuestionDetails = new HashMap<String, List<Question>>();
		hashQuestionDetails.put(categoryArray[0], new ArrayList<Question>(0));
		for (int i = 1; i < categoryArray.length; i++) {
			questionDetails = new DaoHelper().getQuestionsOfCategory(i-1);
			if(questionDetails != null && questionDetails.size() > 0)
			{
			}
			hashQuestionDetails.put(categoryArray[i],questionDetails);
		}
	}

	public void saveRecord(Question obj)
	{
		mPregDataManager.saveQuestion(obj);
		// Reloads and redraws so the check icon reflects the saved flag.
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Data is reloaded before the base call so the redraw reads the new lists; without it the
		// old selection flags would be shown.
		getData();
		super.notifyDataSetChanged();
	}

	/**
	 * Holds every view either row kind may touch; fields not in the current row kind stay null.
	 */
	public class AllQuestionListViewHolder {

		TextView orText,questionText,categoryText;
		EditText newQuestionText;
		RelativeLayout firstLayout;
		RelativeLayout secondLayout;
		LinearLayout thirdLayout;
		ImageView groupIndicator;
		View seperator;
		ImageView checkedImage;
	}

}
