/*
 * Binds a RecyclerView of saved phone contacts; each row shows "name - profession" with the number
 * below, and taps are routed to a PhoneScreenListEventListener. The adapter itself is the click
 * listener for both the row layout and the phone icon. Each of those views carries its position as
 * a tag, and onClick chooses the callback by view id: onCallClick for the icon, onPhoneClick for
 * the row. The holder implements ItemTouchHelperViewHolder with empty callbacks.
 */
package com.hp.pregnancy.adapter.more.phone;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.listeners.PhoneScreenListEventListener;
import com.hp.pregnancy.model.Phone;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.PhoneNumberListHolder> implements View.OnClickListener,PregnancyAppConstants {
    private Context context;
    private ArrayList<Phone> phoneContactList;
    private LayoutInflater layoutInflater;
    /**
     * Loaded once in the constructor and applied by every holder.
     */
    private Typeface tfLight;

    PhoneScreenListEventListener phoneScreenListEventListener;

    /**
     * Constructor for class
     * @param context
     * @param contactList
     * @param phoneScreenListEventListener
     */
    public PhoneAdapter(Context context, ArrayList<Phone> contactList, PhoneScreenListEventListener phoneScreenListEventListener) {
        this.context = context;
        this.phoneContactList = contactList;
        this.phoneScreenListEventListener=phoneScreenListEventListener;
        layoutInflater = LayoutInflater.from(context);
        tfLight = PregnancyConfiguration.getHelviticaLight(context);
    }

    @Override
    public PhoneNumberListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.phone_list_item_layout, null);
        return new PhoneNumberListHolder(view);
    }

    @Override
    public void onBindViewHolder(PhoneNumberListHolder viewHolder, int position) {
        // Name and profession are joined with " - ", for example "Name - Profession".
        viewHolder.nameTextView.setText( String.format("%s - %s", phoneContactList.get( position ).getName(), phoneContactList.get( position ).getProfession() ) );
        viewHolder.numberTextView.setText( String.format("%s", phoneContactList.get( position ).getNumber() ) );

        // The position tag is set again on every bind, so a reused holder reports the position it
        // currently shows.
        viewHolder.relativeLayout.setTag(position);
        viewHolder.relativeLayout.setOnClickListener( this);

        viewHolder.imageView.setTag(position);
        viewHolder.imageView.setOnClickListener( this);
    }

    @Override
    public int getItemCount() {
        // The contact list must be non-null.
        return phoneContactList.size();
    }

    @Override
    public void onClick(View view) {
        // Both clickable views set an Integer position tag in onBindViewHolder, and this cast
        // relies on it.
        int position = (Integer) view.getTag();
        // A view with any other id gets no callback.
        switch (view.getId()) {
            case R.id.phoneIcon: {
                phoneScreenListEventListener.onCallClick(view,position);
                break;
            }
            case R.id.relativeCombo: {
                phoneScreenListEventListener.onPhoneClick(view,position);
                break;
            }
        }
    }
    /**
     * Holder class for recyclerview
     */
    public class PhoneNumberListHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private TextView nameTextView;
        private TextView numberTextView;
        private ImageView imageView;
        private RelativeLayout relativeLayout;
        private final View emptyView;

        public PhoneNumberListHolder(final View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.phoneNameProfession);
            numberTextView = (TextView) view.findViewById(R.id.phoneNumber);
            imageView = (ImageView) view.findViewById(R.id.phoneIcon);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeCombo);
            emptyView = view.findViewById( R.id.emptyView );
            nameTextView.setTypeface(tfLight);
            numberTextView.setTypeface(tfLight);
            nameTextView.setPaintFlags(nameTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            numberTextView.setPaintFlags(numberTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        /**
         * Selection during a drag changes nothing in the row.
         */
        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

}
