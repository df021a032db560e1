/*
 * Shows the appointments menu with two rows, My Questions and My Appointments, and opens the
 * matching fragment when a row is released. On tablets it reuses the parent MeScreenTab's title
 * and toolbar buttons and loads the next screen into the detail pane. On phones it uses its own
 * heading and loads the next screen into the main tab container. Both rows share one touch
 * listener that drives their pressed state by hand.
 */
package com.hp.pregnancy.lite.me.appointment;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.appointment.questions.MyQuestionsScreen;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Reads nothing at runtime but the tablet check and the touched view, so the same fragment works
 * in phone and tablet layouts.
 */
public class AppointmentScreen extends NestedBaseFragment implements View.OnTouchListener
{
    private View mMainView;
    private RelativeLayout mMyQuestionsLayout, mMyAppointmentsLayout;
    private boolean sync;
    private String date, time;
    private String name, profession, notes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mMainView = inflater.inflate(R.layout.appointment_screen, container, false);
        initUI();
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Appointments");
    }

    private void initUI() {

        TextView mHeadingText;

        // On tablets the heading belongs to the parent MeScreenTab, so its info and right buttons
        // are hidden here. MyAppointmentsListScreen turns the right button back on in its
        // onResume.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            final MeScreenTab parent = (MeScreenTab) getParentFragment();
            mHeadingText = parent.mTitle;
            parent.mTopInfoBtn.setVisibility(View.GONE);
            parent.mIvRight.setVisibility(View.GONE);
            parent.mDrawerToggle.setVisibility(View.VISIBLE);
        }
        else
            mHeadingText = (TextView) mMainView.findViewById(R.id.headingTitle);

        Typeface tfLight=PregnancyConfiguration.getHelviticaLight(getActivity());
        mHeadingText.setText(getResources().getString(R.string.apptTitle));

        TextView mMyQuestionsText = (TextView) mMainView.findViewById(R.id.myQuestionsText);
        mMyQuestionsText.setTypeface(tfLight);
        mMyQuestionsText.setPaintFlags(mMyQuestionsText.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);

        TextView mMyAppointmentsText = (TextView) mMainView
                .findViewById(R.id.myAppointmentsText);
        mMyAppointmentsText.setTypeface(tfLight);
        mMyAppointmentsText.setPaintFlags(mMyAppointmentsText.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);

        mMyQuestionsLayout = (RelativeLayout) mMainView.findViewById(R.id.myQuestionsLayout);
        mMyQuestionsLayout.setOnTouchListener(this);

        mMyAppointmentsLayout = (RelativeLayout) mMainView.findViewById(R.id.myAppointmentsLayout);
        mMyAppointmentsLayout.setOnTouchListener(this);

    }


    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Moves the ripple origin to the touch point on API 21 and later, where
        // drawableHotspotChanged exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.drawableHotspotChanged(event.getX(), event.getY());
        }
        // Press state is set on ACTION_DOWN and cleared on ACTION_UP, so the row highlights like a
        // button even though no click listener is used.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                v.setPressed(false);
                // Views are compared by identity against the two stored layouts, so initUI must
                // run before any touch arrives.
                if (v == mMyQuestionsLayout) {
                    if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                        replaceFragment(getFragmentManager(), new MyQuestionsScreen(), R.id.detailFragmentMe, null, null);
                    } else {
                        replaceFragment(getFragmentManager(), new MyQuestionsScreen(), R.id.realtabcontent, null, null);
                    }
                }
                else if (v == mMyAppointmentsLayout) {
                    MyAppointmentsListScreen myAppointmentListScreen = new MyAppointmentsListScreen();
                    if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                        replaceFragment(getFragmentManager(), myAppointmentListScreen, R.id.detailFragmentMe, null, "Appointments");
                    }
                    else
                        replaceFragment(getFragmentManager(), myAppointmentListScreen);
                }
            }
            default: {
                break;
            }
        }
        // Returning true consumes every event, including ACTION_MOVE and ACTION_CANCEL, so
        // navigation happens only through the ACTION_UP branch above.
        return true;
    }

}
