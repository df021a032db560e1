package com.hp.pregnancy.menudrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Settings' "help me calculate": the due date from the first day of the last period (280 days later), stored
 * as the settings screen stores a due date picked by hand, then back to the settings.
 */
public class CalculateDueDateScreenFragment extends PregnancyFragment {

    private TextView mLastPeriod;
    private TextView mDueDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculate_due_date_screen, container, false);
        mLastPeriod = view.findViewById(R.id.tv_last_period);
        mDueDate = view.findViewById(R.id.tv_calculated_due_date);
        mLastPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                PregnancyAppDelegate.getInstance().dpDate = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        setLastPeriod(year, monthOfYear, dayOfMonth);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                PregnancyAppDelegate.getInstance().dpDate.setMaxDate(today);
                PregnancyAppDelegate.getInstance().dpDate.show(getActivity().getFragmentManager(), "LastPeriod");
            }
        });
        return view;
    }

    public void setLastPeriod(int year, int monthOfYear, int dayOfMonth) {
        String format = getString(R.string.common_date_format);
        mLastPeriod.setText(PregnancyAppUtils.ConstructDate(dayOfMonth, monthOfYear, year, format));
        Calendar due = Calendar.getInstance();
        due.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        due.add(Calendar.DATE, 280);
        mDueDate.setText(PregnancyAppUtils.ConstructDate(due.get(Calendar.DAY_OF_MONTH), due.get(Calendar.MONTH), due.get(Calendar.YEAR), format));
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.putString("isDueDate", "Yes");
        prefs.putString("DueDate", "" + due.getTimeInMillis());
        PregnancyAppDataManager.getSingleInstance(getActivity()).updateUserDueDate(due.getTime());
    }
}
