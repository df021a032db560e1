/*
 * Fills the first registration page from the shared RegistrationActivity.mCurrentUser and, on
 * "Done", writes the choices back into that same object before replacing itself with
 * RegistrationSecondScreenFragment. Spinners are pre-selected by matching localized labels, and
 * the chosen labels are turned back into generic names when kept, so the stored values do not
 * depend on the language. The due date lives in mCurrentUser as seconds. showDueDate here and
 * pickDueDate on the second page both read and write that value, which keeps the two pages in
 * step.
 */
package com.hp.pregnancy.lite.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.pregnancy.adapter.widgetadapter.SpinnerAdapter;
import com.hp.pregnancy.listeners.SpannableClickListener;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.databinding.FragmentRegistrationFirstScreennBinding;
import com.hp.pregnancy.model.User;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * First page of the registration wizard: the user's name, who the user is to the baby, the baby's
 * gender, the due date, the units and the country. "Done" keeps them in
 * RegistrationActivity.mCurrentUser and opens the due date page.
 */
public class RegistrationFirstScreenFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by onClick and keepChoices, so those need the view to have been
     * created.
     */
    private FragmentRegistrationFirstScreennBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentRegistrationFirstScreennBinding.inflate(inflater, container, false);
        User user = RegistrationActivity.mCurrentUser;

        // Null parts count as empty, and trim drops the joining space when one part is missing:
        // first "Ann" with last null gives "Ann".
        String name = ((user.getmFirstName() == null ? "" : user.getmFirstName()) + " "
                + (user.getmLastName() == null ? "" : user.getmLastName())).trim();
        mBinding.userName.setText(name);

        String[] relations = getResources().getStringArray(R.array.relations);
        mBinding.relationWithBaby.setAdapter(new SpinnerAdapter(getContext(), R.layout.custom_spinner, relations));
        // The user holds the generic relation name while the spinner shows the localized array, so
        // the name is localized before matching. With no relation, select does nothing and the
        // first item stays.
        select(mBinding.relationWithBaby, relations, user.getmRelationWithBaby() == null ? null
                : PregnancyAppUtils.getLocalizationRelationName(getContext(), user.getmRelationWithBaby()));

        String[] genders = getResources().getStringArray(R.array.babygenders);
        mBinding.gender.setAdapter(new SpinnerAdapter(getContext(), R.layout.custom_spinner, genders));
        // With no gender, "Unknown" is localized and matched, so the spinner lands on that entry
        // if the array has it.
        select(mBinding.gender, genders, PregnancyAppUtils.getLocaliseBabyGender(getContext(),
                user.getmGender() == null ? "Unknown" : user.getmGender()));

        mBinding.sunits.setAdapter(new SpinnerAdapter(getContext(), R.layout.custom_spinner,
                getResources().getStringArray(R.array.accounts_units)));
        String country = getResources().getConfiguration().locale.getCountry();
        // Units come from the locale's country only, not from the user. US gives position 1 (LB/IN
        // in keepChoices) and any other country gives 0 (KG/CM).
        mBinding.sunits.setSelection(country.equals("US") ? 1 : 0);

        String[] countryNames = getResources().getStringArray(R.array.country_name_array);
        mBinding.locationVal.setAdapter(new SpinnerAdapter(getContext(), R.layout.custom_spinner, countryNames));
        // The code and name arrays are parallel by index, so the locale code's position picks the
        // name. When the code is not found, indexOf returns -1 and the first entry stays selected.
        int index = Arrays.asList(getResources().getStringArray(R.array.country_code_array)).indexOf(country);
        if (index >= 0) {
            mBinding.locationVal.setSelection(index);
        }
        // As on the account screen, the country is not asked for a Chinese locale.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            mBinding.mLocationReg.setVisibility(View.GONE);
        }

        // A missing or non-positive due date is filled from the "DueDate" pref (milliseconds, as a
        // string) or else from the start of the default due date's day. Either way it is divided
        // by 1000 to seconds: 1700000000000 ms becomes 1700000000. This also guarantees
        // showDueDate below a non-null value.
        if (user.getmDueDate() == null || user.getmDueDate() <= 0) {
            String stored = PregnancyAppUtils.getDueDate();
            long dueDate = stored.length() > 0 ? Long.parseLong(stored)
                    : PregnancyAppUtils.getDayStartTimeStamp(PregnancyAppUtils.defaultDueDate().getTimeInMillis());
            user.setmDueDate(dueDate / 1000);
        }
        showDueDate(mBinding.dDate);
        mBinding.dDate.setOnClickListener(this);
        // A data binding field is null when the inflated layout has no such view, so this button
        // is wired only where it exists.
        if (mBinding.calculateDueDate != null) {
            mBinding.calculateDueDate.setOnClickListener(this);
        }

        final RegistrationActivity activity = (RegistrationActivity) getActivity();
        String terms = getString(R.string.accounts_registration_terms);
        PregnancyAppUtils.setMovementMethod(mBinding.tandc, LinkMovementMethod.getInstance());
        // The clickable part starts at the first "[" of the terms text. A click with subPosition 1
        // opens the terms of use and any other value opens the privacy policy.
        mBinding.tandc.setText(activity.addClickablePart(terms, terms.indexOf("["), new SpannableClickListener() {
            @Override
            public void onSpanClick(View view, int subPosition) {
                openTermsPage(subPosition == 1 ? R.string.terms_of_use : R.string.privacy_policy,
                        subPosition == 1 ? R.string.terms_link : R.string.privacy_link);
            }
        }, R.color.light_black), TextView.BufferType.SPANNABLE);

        mBinding.bottomDoneBtn.setOnClickListener(this);
        return mBinding.getRoot();
    }

    /**
     * Matches case-insensitively and leaves the selection unchanged when nothing matches. A null
     * label skips the loop. If several items match, the last one ends up selected.
     */
    private static void select(android.widget.Spinner spinner, String[] items, String label) {
        for (int i = 0; label != null && i < items.length; i++) {
            if (items[i].equalsIgnoreCase(label)) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * Passes string resource ids, not the texts, under "Heading" and "Url" for TAndCActivity to
     * resolve.
     */
    private void openTermsPage(int heading, int url) {
        Bundle bundle = new Bundle();
        bundle.putInt("Heading", heading);
        bundle.putInt("Url", url);
        android.content.Intent intent = new android.content.Intent(getActivity(), TAndCActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows the due date kept in mCurrentUser (seconds) in the given view.
     */
    static void showDueDate(TextView view) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are multiplied by 1000 for Calendar. The due date must be non-null here, which
        // onCreateView ensures before its first call.
        calendar.setTimeInMillis(RegistrationActivity.mCurrentUser.getmDueDate().longValue() * 1000);
        view.setText(PregnancyAppUtils.ConstructDate(calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR),
                view.getContext().getString(R.string.common_date_format)));
    }

    @Override
    public void onClick(View v) {
        // Any other click (the due date text or the calculate button) opens the shared picker,
        // which updates mCurrentUser and redraws dDate.
        if (v == mBinding.bottomDoneBtn) {
            // The choices are kept before the page is replaced, so the next page and its save see
            // them.
            keepChoices();
            RegistrationActivity activity = (RegistrationActivity) getActivity();
            activity.replaceFragment(activity.getSupportFragmentManager(), new RegistrationSecondScreenFragment(),
                    R.id.registration_fragment_container, null, "Registration");
        } else {
            RegistrationSecondScreenFragment.pickDueDate(getActivity(), mBinding.dDate);
        }
    }

    private void keepChoices() {
        User user = RegistrationActivity.mCurrentUser;
        String name = mBinding.userName.getText().toString().trim();
        // The name is split at the first space: "Mary Ann Smith" gives first "Mary" and last "Ann
        // Smith". A single word gives an empty last name.
        int space = name.indexOf(' ');
        user.setmFirstName(space < 0 ? name : name.substring(0, space));
        user.setmLastName(space < 0 ? "" : name.substring(space + 1).trim());
        // Converts the localized spinner labels back to generic names, the reverse of the lookups
        // in onCreateView.
        user.setmRelationWithBaby(PregnancyAppUtils.getGenericRelationName(getContext(),
                mBinding.relationWithBaby.getSelectedItem().toString()));
        user.setmGender(PregnancyAppUtils.getGenericBabyGnder(getContext(),
                mBinding.gender.getSelectedItem().toString()));
        // Units: metric (kg, cm), US (lb, in) or imperial (st, in), in the order of accounts_units.
        int units = mBinding.sunits.getSelectedItemPosition();
        // Position 0 gives KG/CM, 1 gives LB/IN and 2 gives ST/IN.
        user.setmWeightUnits(units == 0 ? "KG" : units == 1 ? "LB" : "ST");
        user.setmLenghtUnits(units == 0 ? "CM" : "IN");
        // Stores the country code for the selected name, not the name itself.
        user.setmLocation(PregnancyAppUtils.getCountryCode(mBinding.locationVal.getSelectedItem().toString(), getContext()));
        // "Completed" is set only when nothing is there yet; TodayScreen adds a week only for
        // "Current".
        if (user.getmShowWeek() == null) {
            user.setmShowWeek("Completed");
        }
    }
}
