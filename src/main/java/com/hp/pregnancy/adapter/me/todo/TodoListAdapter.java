package com.hp.pregnancy.adapter.me.todo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.me.todo.ToDoListScreen;
import com.hp.pregnancy.model.ToDo;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;

public class TodoListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		View.OnClickListener {

	private ArrayList<ToDo> mToDoDetailsList;
	public final Context mContext;
	private final ToDoListScreen toDoListScreen;
	/**
	 * View type ids returned by getItemViewType; only position 0 gets EXPORT_TO_EMAIL_VIEW.
	 */
	private static final int EXPORT_TO_EMAIL_VIEW = 1;
	private static final int TODO_ITEM = 2;

	public TodoListAdapter(ToDoListScreen toDoListScreen, Context context,
			ArrayList<ToDo> toDoDetails) {
		this.mContext = context;
		this.toDoListScreen = toDoListScreen;
		this.mToDoDetailsList = toDoDetails;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? EXPORT_TO_EMAIL_VIEW : TODO_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Stays null only for a view type other than the two that getItemViewType returns.
		RecyclerView.ViewHolder holder = null;
		View view;
		LayoutInflater inflater = LayoutInflater.from(mContext);

		switch (viewType) {

		case EXPORT_TO_EMAIL_VIEW:
			view = inflater.inflate(R.layout.export_to_email, parent, false);
			holder = new TodoListAdapter.ExportToEmailHolder(view);
			break;

		case TODO_ITEM:
			view = inflater.inflate(R.layout.todolistitem, parent, false);
			holder = new TodoListAdapter.ToDOListViewHolder(view);
			break;
		}

		return holder;
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (position != 0) {
			TodoListAdapter.ToDOListViewHolder toDOListViewHolder = (TodoListAdapter.ToDOListViewHolder) holder;
			// The tag holds the list index, not the adapter position, so onClick can index
			// mToDoDetailsList directly.
			toDOListViewHolder.mToDoListItemParent.setTag(position - 1);
			// The adapter is the one listener for every row and dispatches on the view id in
			// onClick.
			toDOListViewHolder.mToDoListItemParent.setOnClickListener(this);
			toDOListViewHolder.cellTextView.setText(mToDoDetailsList.get(
					position - 1).getDetail());

			// A completed value of 1 means done; any other value shows the unchecked icon.
			if (mToDoDetailsList.get(position - 1).getCompleted() == 1) {
				toDOListViewHolder.cellImageView
						.setImageResource(R.drawable.round_check);
			} else {
				toDOListViewHolder.cellImageView
						.setImageResource(R.drawable.round_uncheck);
			}
		} else {
			TodoListAdapter.ExportToEmailHolder exportToEmailHolder = (TodoListAdapter.ExportToEmailHolder) holder;
			exportToEmailHolder.exportLayout.setOnClickListener(this);
		}
	}

	@Override
	public int getItemCount() {
		// First row is the export header
		return mToDoDetailsList.size() + 1;
	}

	/**
	 * Holder Class of RecyclerView Adapter
	 */
	private class ToDOListViewHolder extends RecyclerView.ViewHolder implements
			ItemTouchHelperViewHolder {
		final RelativeLayout mToDoListItemParent;
		final TextView cellTextView;
		final ImageView cellImageView;

		ToDOListViewHolder(View itemView) {
			super(itemView);
			mToDoListItemParent = (RelativeLayout) itemView
					.findViewById(R.id.rl_todo_list_item_parent);
			cellTextView = (TextView) itemView.findViewById(R.id.questionText);
			cellTextView.setTypeface(PregnancyConfiguration
					.getHelviticaLight(mContext));
			cellTextView.setPaintFlags(cellTextView.getPaintFlags()
					| Paint.SUBPIXEL_TEXT_FLAG);
			cellImageView = (ImageView) itemView.findViewById(R.id.checkBoxIcon);
			cellTextView.setTextColor(Color.parseColor("#4b4b4b"));
		}

		@Override
		public void onItemSelected() {
			// NA
		}

		@Override
		public void onItemClear() {
			// The Handler uses the current thread's looper; posting defers the full refresh to a
			// later message instead of running it inside this touch helper callback.
			final Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	private class ExportToEmailHolder extends RecyclerView.ViewHolder {
		private final TextView mExportText;
		RelativeLayout exportLayout;

		ExportToEmailHolder(View view) {
			super(view);
			exportLayout = (RelativeLayout) view.findViewById(R.id.exportLayout);
			mExportText = (TextView) view.findViewById(R.id.exportText);
			mExportText.setTypeface(PregnancyConfiguration
					.getHelviticaLight(mContext));
			mExportText
					.setPaintFlags(mExportText.getPaintFlags()
							| Paint.SUBPIXEL_TEXT_FLAG);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_todo_list_item_parent:
			// The tag was set in onBindViewHolder to position - 1, e.g. adapter position 3 gives
			// list index 2.
			int pos = (Integer) view.getTag();
			if (mToDoDetailsList.get(pos).getCompleted() == 1) {
				ImageView tempImage = (ImageView) view
						.findViewById(R.id.checkBoxIcon);
				tempImage.setImageResource(R.drawable.round_uncheck);
				// Setting Todo item completed is 0. i.e. not completed
				ToDo oldToDo = mToDoDetailsList.get(pos);
				ToDo tempToDo = new ToDo(oldToDo.getDetail(), 0,
						oldToDo.getSequence(), oldToDo.getKey(),
						oldToDo.getDay());
				mToDoDetailsList.set(pos, tempToDo);
			} else {
				ImageView tempImage = (ImageView) view
						.findViewById(R.id.checkBoxIcon);
				tempImage.setImageResource(R.drawable.round_check);
				// Setting Todo item completed is 1. i.e marked completed
				ToDo oldToDo = mToDoDetailsList.get(pos);
				// Same rebuild as above, with completed set to 1.
				ToDo tempToDo = new ToDo(oldToDo.getDetail(), 1,
						oldToDo.getSequence(), oldToDo.getKey(),
						oldToDo.getDay());
				mToDoDetailsList.set(pos, tempToDo);
			}

			toDoListScreen.updateRecord(pos);
			// Adds the header offset back, e.g. index 2 is redrawn at adapter position 3.
			notifyItemChanged(pos + 1);
			break;
		case R.id.exportLayout:
			// The export row only delegates; the screen does the sharing.
			toDoListScreen.shareData();
			break;
		}
	}

}
