/*
 * Displays the shopping items of one category under a header row, using the item list it is given
 * at construction. Position 0 is the header, and position p shows shoppingDetails.get(p - 1). Each
 * item is drawn by one of two holder types, chosen by isCustomItem, that share one layout and bind
 * the same way. The adapter itself handles clicks for the header and for each row's "to buy" and
 * "got it" controls. It works out the item from the position stored in the view's tag, then asks
 * the parent screen to save the toggled flags. It swaps the icon in place instead of rebinding the
 * row. Sharing and deleting are also passed on to the parent screen.
 */
package com.hp.pregnancy.adapter.more.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryListScreen;
import com.hp.pregnancy.room_database.entity.Shopping;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;

public class ShoppingCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * View type constants returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_SHARE_HEADER = 1;
    private static final int ITEM_ROW = 2;
    private static final int ITEM_ROW_CUSTOM = 3;
    private final ArrayList<Shopping> shoppingDetails;
    private final ShoppingCategoryListScreen parent;
    private Context appContext;
    private PregnancyAppDataManager mPregDataManager;
    private String mCategory;
    public ShoppingCategoryListAdapter(ShoppingCategoryListScreen context,
                                       ArrayList<Shopping> category) {
        appContext = context.getActivity();
        this.parent = context;
        this.shoppingDetails = category;
        mPregDataManager = PregnancyAppDataManager.getSingleInstance(appContext);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return ITEM_SHARE_HEADER;
        else {
            // Custom and standard items are kept as separate view types even though both inflate
            // the same layout. Only CustomItemHolder implements ItemTouchHelperViewHolder.
            return shoppingDetails.get(position - 1).isCustomItem() ? ITEM_ROW_CUSTOM : ITEM_ROW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_SHARE_HEADER) {
            return new CategoryListHeaderHolder(
                    LayoutInflater.from(appContext).inflate(R.layout.shopping_category_list_header, parent, false));
        } else if (viewType == ITEM_ROW_CUSTOM) {
            return new CustomItemHolder(LayoutInflater.from(appContext).inflate(R.layout.shopping_category_list_item, parent, false));
        } else {
            return new CategoryListViewHolder(
                    LayoutInflater.from(appContext).inflate(R.layout.shopping_category_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_SHARE_HEADER) {
            CategoryListHeaderHolder categoryListView = (CategoryListHeaderHolder) holder;
            // The header row and the gotItTxt id both go to the shared onClick, which routes them
            // to parent.shareData().
            categoryListView.ListRow.setOnClickListener(this);

            // With an empty list, getItemCount is 1, so only the header is shown, and the centre
            // message is made visible in its place.
            if (shoppingDetails.size() == 0) {
                categoryListView.centerText.setVisibility(View.VISIBLE);
            } else {
                categoryListView.centerText.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == ITEM_ROW_CUSTOM) {
            final CustomItemHolder categoryListView = (CustomItemHolder) holder;

            Shopping listItem = shoppingDetails.get(position - 1);
            // The text colour and compound drawables are reset on every bind because recycled
            // holders may carry leftover styling.
            categoryListView.detailText.setTextColor(Color.parseColor("#4b4b4b"));
            categoryListView.detailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            categoryListView.detailText.setText(listItem.getDetails());
            // Only a value of exactly 1 counts as selected. Any other value shows the unselected
            // icon. The same rule applies to getGotIt below.
            if (listItem.getToBuy() == 1) {
                categoryListView.toBuyImage.setImageResource(R.drawable.tobuy_selected);
            } else {
                categoryListView.toBuyImage.setImageResource(R.drawable.others_icon);
            }
            if (listItem.getGotIt() == 1) {
                categoryListView.gotItImage.setImageResource(R.drawable.round_check);
            } else {
                categoryListView.gotItImage.setImageResource(R.drawable.round_uncheck);
            }

            // The adapter position stored here is what onClick reads back. It takes 1 from it to
            // reach the list index.
            categoryListView.toBuyParent.setTag(position);
            categoryListView.gotItParent.setTag(position);
            categoryListView.toBuyParent.setOnClickListener(this);
            categoryListView.gotItParent.setOnClickListener(this);
        } else {
            // Same binding as the custom branch; only the holder class differs.
            final CategoryListViewHolder categoryListView = (CategoryListViewHolder) holder;

            Shopping listItem = shoppingDetails.get(position - 1);
            categoryListView.detailText.setTextColor(Color.parseColor("#4b4b4b"));
            categoryListView.detailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            categoryListView.detailText.setText(listItem.getDetails());
            if (listItem.getToBuy() == 1) {
                categoryListView.toBuyImage.setImageResource(R.drawable.tobuy_selected);
            } else {
                categoryListView.toBuyImage.setImageResource(R.drawable.others_icon);
            }
            if (listItem.getGotIt() == 1) {
                categoryListView.gotItImage.setImageResource(R.drawable.round_check);
            } else {
                categoryListView.gotItImage.setImageResource(R.drawable.round_uncheck);
            }

            categoryListView.toBuyParent.setTag(position);
            categoryListView.gotItParent.setTag(position);
            categoryListView.toBuyParent.setOnClickListener(this);
            categoryListView.gotItParent.setOnClickListener(this);
        }
    }

    /**
     * Asks for confirmation before deleting. Here tag is a list index and key is the database key
     * of the record. On confirm, it deletes the record by key through the parent's data manager,
     * removes index tag from the parent's shoppingDetails, and refreshes the whole list. Cancel
     * only closes the dialog.
     */
    private void displayDialog(final int tag, final int key) {
        final String[] listItems = appContext.getResources().getStringArray(R.array.deleteOption);
        AlertDialogStub.getAlertDialogBuilder(appContext, null,
                appContext.getString(R.string.doYouWantToDelete),
                appContext.getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                        parent.mPregnancyDataManager.deleteShoppingItem(key);
                        parent.shoppingDetails.remove(tag);
                        notifyDataSetChanged();
                    }


                }, appContext.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }


                }, true);
        AlertDialogStub.show();
    }


    @Override
    public int getItemCount() {
        // One extra item for the header row.
        return shoppingDetails.size() + 1;
    }

    @Override
    public void onClick(View view) {
        // A single listener serves every row. It tells the controls apart by view id and the rows
        // apart by the tag set in onBindViewHolder.
        switch (view.getId()) {
            case R.id.shareLayout:
            case R.id.gotItTxt:
                parent.shareData();
                break;
            case R.id.to_buy_parent:
                // Taps come from to_buy_parent, so the tag is an adapter position. For example, a
                // tap at position 2 works on shoppingDetails index 1.
                int pos = (Integer) view.getTag();
                if (shoppingDetails.get(pos - 1).getToBuy() == 1) {
                    // Saves the item with literal 0, 0 for the two flag arguments, then switches
                    // the icon straight away through findViewById on the tapped parent view.
                    parent.saveOrUpdateRecord(pos - 1,
                            shoppingDetails.get(pos - 1).getKey(),
                            shoppingDetails.get(pos - 1).getCategory(),
                            shoppingDetails.get(pos - 1).getDetails(), 0, 0,
                            shoppingDetails.get(pos - 1).getCustomRecord());
                    ((ImageView) view.findViewById(R.id.toBuyImg)).setImageResource(R.drawable.others_icon);
                } else {
                    // Turning "to buy" on logs an analytics event before saving. For example, an
                    // item at position 2 with toBuy 0 leads to saveOrUpdateRecord(1, key,
                    // category, details, 0, 1, customRecord), and its icon becomes tobuy_selected.
                    AnalyticsManager.sendEvent("Shopping", "Added To Buy");
                    parent.saveOrUpdateRecord(pos - 1,
                            shoppingDetails.get(pos - 1).getKey(),
                            shoppingDetails.get(pos - 1).getCategory(),
                            shoppingDetails.get(pos - 1).getDetails(), 0, 1,
                            shoppingDetails.get(pos - 1).getCustomRecord());
                    ((ImageView) view.findViewById(R.id.toBuyImg)).setImageResource(R.drawable.tobuy_selected);
                }
                break;
            case R.id.got_it_parent:
                int pos1 = (Integer) view.getTag();
                // Mirrors the to-buy branch for "got it". Clearing it passes 0, 0, and setting it
                // passes 1, 0. The round check icon is then swapped on the tapped view.
                if (shoppingDetails.get(pos1 - 1).getGotIt() == 1) {
                    parent.saveOrUpdateRecord(pos1 - 1,
                            shoppingDetails.get(pos1 - 1).getKey(),
                            shoppingDetails.get(pos1 - 1).getCategory(),
                            shoppingDetails.get(pos1 - 1).getDetails(), 0, 0,
                            shoppingDetails.get(pos1 - 1).getCustomRecord());
                    ((ImageView) view.findViewById(R.id.gotItImg)).setImageResource(R.drawable.round_uncheck);
                } else {
                    parent.saveOrUpdateRecord(pos1 - 1,
                            shoppingDetails.get(pos1 - 1).getKey(),
                            shoppingDetails.get(pos1 - 1).getCategory(),
                            shoppingDetails.get(pos1 - 1).getDetails(), 1, 0,
                            shoppingDetails.get(pos1 - 1).getCustomRecord());
                    ((ImageView) view.findViewById(R.id.gotItImg)).setImageResource(R.drawable.round_check);
                }
                break;
        }
    }

    /**
     * Holds the header row. It applies the light typeface with subpixel text to all four text
     * views once, when the holder is created.
     */
    class CategoryListHeaderHolder extends RecyclerView.ViewHolder {
        TableRow ListRow;
        TextView detailText;
        TextView toBuyText;
        TextView gotItText;
        TextView centerText;

        public CategoryListHeaderHolder(View convertView) {
            super(convertView);
            Typeface tfLight = PregnancyConfiguration
                    .getHelviticaLight(appContext);
            ListRow = (TableRow) convertView.findViewById(R.id.shareLayout);
            detailText = (TextView) convertView.findViewById(R.id.detailText);
            detailText.setTypeface(tfLight);
            detailText.setPaintFlags(detailText.getPaintFlags()
                    | Paint.SUBPIXEL_TEXT_FLAG);

            toBuyText = (TextView) convertView.findViewById(R.id.toBuyText);
            toBuyText.setTypeface(tfLight);
            toBuyText.setPaintFlags(toBuyText
                    .getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

            gotItText = (TextView) convertView.findViewById(R.id.gotItTxt);
            gotItText.setTypeface(tfLight);
            gotItText.setPaintFlags(gotItText
                    .getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

            centerText = (TextView) convertView
                    .findViewById(R.id.centerText);
            centerText.setTypeface(tfLight);
            centerText.setPaintFlags(centerText.getPaintFlags()
                    | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    /**
     * Standard item row. toBuyParent and gotItParent are the tap targets that get the tag and the
     * listener, while toBuyImage and gotItImage show the state.
     */
    class CategoryListViewHolder extends RecyclerView.ViewHolder {
        TableRow ListRow;
        TextView detailText;
        ImageView toBuyImage;
        ImageView gotItImage;
        private final View mainLayout;
        private final View toBuyParent;
        private final View gotItParent;

        public CategoryListViewHolder(View convertView) {
            super(convertView);
            mainLayout = convertView.findViewById(R.id.mainLayout);
            toBuyParent = convertView.findViewById(R.id.to_buy_parent);
            gotItParent = convertView.findViewById(R.id.got_it_parent);
            Typeface tfLight = PregnancyConfiguration.getHelviticaLight(appContext);
            ListRow = (TableRow) convertView.findViewById(R.id.shareLayout);
            detailText = (TextView) convertView.findViewById(R.id.detailText);
            detailText.setTypeface(tfLight);
            detailText.setPaintFlags(detailText.getPaintFlags()
                    | Paint.SUBPIXEL_TEXT_FLAG);

            toBuyImage = (ImageView) convertView.findViewById(R.id.toBuyImg);
            gotItImage = (ImageView) convertView.findViewById(R.id.gotItImg);

        }
    }

    /**
     * Custom item row. Its views are looked up the same way as in CategoryListViewHolder, and it
     * adds the drag and drop callbacks.
     */
    class CustomItemHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        TableRow ListRow;
        TextView detailText;
        ImageView toBuyImage;
        ImageView gotItImage;
        private final View mainLayout;
        private final View toBuyParent;
        private final View gotItParent;

        public CustomItemHolder(
                View convertView) {
            super(convertView);
            mainLayout = convertView.findViewById(R.id.mainLayout);
            toBuyParent = convertView.findViewById(R.id.to_buy_parent);
            gotItParent = convertView.findViewById(R.id.got_it_parent);
            Typeface tfLight = PregnancyConfiguration.getHelviticaLight(appContext);
            ListRow = (TableRow) convertView.findViewById(R.id.shareLayout);
            detailText = (TextView) convertView.findViewById(R.id.detailText);
            detailText.setTypeface(tfLight);
            detailText.setPaintFlags(detailText.getPaintFlags()
                    | Paint.SUBPIXEL_TEXT_FLAG);

            toBuyImage = (ImageView) convertView.findViewById(R.id.toBuyImg);
            gotItImage = (ImageView) convertView.findViewById(R.id.gotItImg);

        }


        /**
         * Nothing changes visually when the item is picked up for dragging.
         */
        @Override
        public void onItemSelected() {

        }

        /**
         * Nothing needs restoring when the drag ends.
         */
        @Override
        public void onItemClear() {

        }
    }

}
