/*
 * Shows the appointment list behind a fixed heading row. Every list index is therefore the adapter
 * position minus one, and the count is always one more than the list size. Each bind formats the
 * stored epoch-second date and kilogram weight for display and stores the row's list index in the
 * tag of its clickable parent layout. onClick reads that tag back, wraps the appointment in a
 * bundle and hands it to the tablet detail pane or to the phone edit activity.
 */
package com.hp.pregnancy.adapter.me.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.me.appointment.AddAppointmentScreen;
import com.hp.pregnancy.lite.me.appointment.MyAppointmentsListScreen;
import com.hp.pregnancy.lite_tab.AddAppointmentTabMe;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The appointments list. Row 0 is a heading (it cannot be swiped); row n shows appointment n-1:
 * name, profession, date and time, the weight taken and a bell on the next one. Tapping a row
 * opens it for editing: on phones in AddAppointmentScreen, on tablets in AddAppointmentTabMe.
 */
public class AppointmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int HEADER_VIEW = 1;
    private static final int APPOINTMENT_ITEM = 2;

    private final MyAppointmentsListScreen mListScreen;
    private final Context mContext;
    private final ArrayList<MyAppointment> mAppointments;

    /**
     * The list is kept by reference: the screen refills and edits the same instance.
     */
    public AppointmentListAdapter(MyAppointmentsListScreen listScreen, ArrayList<MyAppointment> appointments) {
        this.mListScreen = listScreen;
        this.mContext = listScreen.getActivity();
        this.mAppointments = appointments;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the heading; giving it its own view type makes the RecyclerView keep
        // heading and appointment holders apart when recycling.
        return position == 0 ? HEADER_VIEW : APPOINTMENT_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == HEADER_VIEW) {
            return new HeaderHolder(inflater.inflate(R.layout.me_list_header, parent, false));
        }
        return new AppointmentViewHolder(inflater.inflate(R.layout.appointment_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 binds only the heading text, which switches to the no-appointments message
        // when the list is empty. The heading still shows in that case because the count is never
        // below one.
        if (position == 0) {
            ((HeaderHolder) holder).headerText.setText(mAppointments.isEmpty() ? R.string.noAppointments : R.string.myAppointmentsHeader);
            return;
        }
        AppointmentViewHolder row = (AppointmentViewHolder) holder;
        MyAppointment appointment = mAppointments.get(position - 1);
        row.name.setText(appointment.getName());
        row.profession.setText(appointment.getProfession());
        row.date.setText(getDateText(appointment.getDate()));
        String weight = getWeightText(appointment.getWeightKg());
        row.weight.setText(weight);
        // A missing weight yields an empty string, which hides the weight view entirely (GONE)
        // instead of leaving a blank gap.
        row.weight.setVisibility(weight.length() > 0 ? View.VISIBLE : View.GONE);
        // The bell is set INVISIBLE rather than GONE, so every row keeps the same layout; only a
        // showBell value of exactly 1 shows it.
        row.bell.setVisibility(appointment.getShowBell() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The tag holds the list index that onClick reads back.
        row.parent.setTag(position - 1);
        row.parent.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mAppointments.size() + 1;
    }

    /**
     * The stored date is in epoch seconds (possibly with a fraction); it is shown with the same
     * date pattern and clock the add screens use.
     */
    private String getDateText(String seconds) {
        // Null or empty dates return an empty string before reaching parseLong.
        if (seconds == null || seconds.length() == 0) {
            return "";
        }
        // Only the whole seconds are kept: "1500000000.75" becomes "1500000000" and then
        // 1500000000000 ms. A non-numeric remainder still throws NumberFormatException.
        if (seconds.contains(".")) {
            seconds = seconds.substring(0, seconds.indexOf("."));
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(seconds) * 1000);
        String locale = mContext.getResources().getConfiguration().locale.toString();
        // A 24-hour clock is used when the system setting asks for one, or when the locale string
        // starts with "fi" even if the setting is 12-hour. For example, a locale of "fi_FI" always
        // gets "HH:mm".
        String time = (DateFormat.is24HourFormat(mContext) || locale.startsWith("fi")) ? "HH:mm" : "hh:mm a";
        // The date part of the pattern comes from a string resource, so it follows the app's
        // translation.
        return new SimpleDateFormat(mContext.getString(R.string.dd_mm_yyyy_dash) + " " + time, Locale.getDefault()).format(cal.getTime());
    }

    /**
     * The weight (stored in kg) in the user's unit, as the add screens show it; empty for none.
     */
    private String getWeightText(Double weightKg) {
        // Null and zero both count as no weight; the comparison unboxes the Double.
        if (weightKg == null || weightKg == 0) {
            return "";
        }
        String weight = String.valueOf(weightKg);
        String unit = PregnancyAppUtils.getWeightUnit(PregnancyAppDataManager.getSingleInstance(mContext));
        if ("kg".equalsIgnoreCase(unit)) {
            // The kilogram text is cut, not rounded, to five characters: 72.456 gives "72.45" and
            // 102.37 gives "102.3".
            if (weight.length() > 5) {
                weight = weight.substring(0, 5);
            }
            return PregnancyAppUtils.replaceDotWithComma(weight) + " " + mContext.getString(R.string.kg);
        } else if ("st".equalsIgnoreCase(unit)) {
            return PregnancyAppUtils.kgToStones(weight) + " " + mContext.getString(R.string.unit_lbs);
        }
        // Any unit other than "kg" or "st", ignoring case, falls through to the pound conversion.
        return PregnancyAppUtils.replaceDotWithComma(PregnancyAppUtils.kgToLbs(weight)) + " " + mContext.getString(R.string.unit_lbs);
    }

    @Override
    public void onClick(View view) {
        // The tag set in onBindViewHolder is already the list index, so no heading offset is
        // subtracted here.
        int index = (Integer) view.getTag();
        MyAppointment appointment = mAppointments.get(index);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MY_APPOINTMENTS_MODEL", appointment);
        // Tablets replace the Me tab's detail pane after a delay, under ADD_APPOINTMENT_TAG, and
        // keep this list showing; phones start a separate activity.
        if (LandingScreenPhoneActivity.isTablet(mContext)) {
            PregnancyFragment.replaceFragmentWithDelay(mListScreen.getFragmentManager(), new AddAppointmentTabMe(), R.id.detailFragmentMe, bundle, MeScreenTab.ADD_APPOINTMENT_TAG);
        } else {
            // The phone screen reads the model from a bundle inside the extras.
            Intent intent = new Intent(mContext, AddAppointmentScreen.class);
            intent.putExtra("MY_APPOINTMENTS_MODEL", bundle);
            // The static backup flag is cleared before the activity starts.
            LandingScreenPhoneActivity.isDbBackupNeeded = false;
            mContext.startActivity(intent);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView headerText;

        HeaderHolder(View view) {
            super(view);
            headerText = (TextView) view.findViewById(R.id.headerText);
        }
    }

    private class AppointmentViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final RelativeLayout parent;
        final TextView name, profession, date, weight;
        final ImageView bell;

        AppointmentViewHolder(View view) {
            super(view);
            parent = (RelativeLayout) view.findViewById(R.id.rl_appointment_list_item_parent);
            name = (TextView) view.findViewById(R.id.appointmentName);
            profession = (TextView) view.findViewById(R.id.appointmentProfession);
            date = (TextView) view.findViewById(R.id.appointmentDate);
            weight = (TextView) view.findViewById(R.id.appointmentWeight);
            bell = (ImageView) view.findViewById(R.id.bellIcon);
        }

        /**
         * These callbacks are left empty, so appointment rows do not change their look while
         * selected.
         */
        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }
}
