/*
 * Lists the user's saved appointments in a RecyclerView and lets the user add, swipe-delete with
 * undo, and open a help page. onResume reloads appointmentDetails from PregnancyAppDataManager
 * into the list instance the adapter holds. A swipe removes the row at once and shows a Snackbar.
 * The database record, and the calendar event for synced items, is deleted only when the Snackbar
 * closes without its Undo action. Help opens as a separate activity on phones, or in the host
 * PregnancyActivity's shared WebView on tablets.
 */
package com.hp.pregnancy.lite.me.appointment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aress.permission.handler.PermissionResultListener;
import com.hp.pregnancy.Effects.BottomNavigationBehavior;
import com.hp.pregnancy.adapter.me.appointments.AppointmentListAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.AddAppointmentTabMe;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperAdapter;
import com.hp.pregnancy.util.dragdrop_utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Locale;

public class MyAppointmentsListScreen extends NestedBaseFragment implements View.OnClickListener, PregnancyAppConstants, AdapterView.OnItemClickListener, ItemTouchHelperAdapter {

    private ImageView mAddItem, mInfoBtn;
    private View mMainView;

    /**
     * Created once and passed to the adapter, so later updates must change this same list rather
     * than replace it, or the adapter would keep showing stale data.
     */
    private ArrayList<MyAppointment> appointmentDetails=new ArrayList<>();
    private RecyclerView mAppointmentsRecylerView;
    private PregnancyAppDataManager mPregnancyDataManager;
    private AppointmentListAdapter appointmentListAdapter;
    private PreferencesManager mAppPrefs;
    /**
     * Holds one pending deletion. Swiping stays disabled until the Snackbar closes, so a second
     * swipe cannot overwrite it before it is committed or restored.
     */
    private MyAppointment mLastDeleted;

    private Toolbar topLayout;
    private SimpleItemTouchHelperCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.my_appointments_list, container, false);
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        mAppPrefs = PreferencesManager.getInstance();
        initUI();
        return mMainView;
    }

    private void initUI() {
        TextView headingText;
        // Tablets borrow the toolbar, title and buttons from the parent MeScreenTab; phones look
        // them up in this fragment's own layout.
        if ( LandingScreenPhoneActivity.isTablet(getActivity())) {
            final MeScreenTab parent = (MeScreenTab) getParentFragment();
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

        // The info button is hidden only when the default locale language is Chinese.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            mInfoBtn.setVisibility(View.GONE);
        }
        else {
            mInfoBtn.setVisibility(View.VISIBLE);
        }

        headingText.setText(getResources().getString(R.string.apptTitle));
        mAddItem.setImageResource(R.drawable.plus_icon);
        mAddItem.setOnClickListener(this);
        mInfoBtn.setOnClickListener(this);

        mAppointmentsRecylerView = (RecyclerView) mMainView.findViewById(R.id.appointmentList);
        mAppointmentsRecylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        appointmentListAdapter = new AppointmentListAdapter(this, appointmentDetails);
        // Long-press drag is turned off, and onItemMove returns false, so the touch helper is used
        // only for swipe deletion.
        callback = new SimpleItemTouchHelperCallback(this);
        callback.setLongPressDragEnabled(false);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mAppointmentsRecylerView);
        mAppointmentsRecylerView.setAdapter(appointmentListAdapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Forced visible on every resume because on tablets this is the parent's shared button,
        // which AppointmentScreen hides.
        mAddItem.setVisibility(View.VISIBLE);
        AnalyticsManager.setScreen("Appointments");
        getData();
    }

    @Override
    public void onStop(){

        super.onStop();
    }

    /**
     * Runs on every onResume, so returning from the add-appointment screen shows the new record.
     * clear plus addAll keeps the adapter's list reference valid.
     */
    private void getData() {
        if(appointmentDetails == null)
            appointmentDetails=mPregnancyDataManager.getAllMyAppointments();
        else {
            appointmentDetails.clear();
            appointmentDetails.addAll(mPregnancyDataManager.getAllMyAppointments());
        }
        appointmentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v == mAddItem) {
            // The disclaimer is shown instead of the add screen while the data manager reports it
            // is needed and the is_disclaimer_shown preference is still false.
            if (mPregnancyDataManager.wheatherToShowDisclaimer("doctorvisit") && !mAppPrefs.getBoolean("is_disclaimer_shown", false)) {
                PregnancyAppUtils.displayDisclaimerDialog("Appointments", getActivity());
            }

            else {
                if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                    replaceFragmentWithDelay(getFragmentManager(), new AddAppointmentTabMe(), R.id.detailFragmentMe, null, MeScreenTab.ADD_APPOINTMENT_TAG);
                } else {
                    final Intent addAppointmentScreen = new Intent(getActivity(),AddAppointmentScreen.class);
                    LandingScreenPhoneActivity.isDbBackupNeeded = false;
                    getActivity().startActivity(addAppointmentScreen);
                }
            }

        } else if(v== mInfoBtn){
        if(LandingScreenPhoneActivity.isTablet(getActivity())) {
            showHelpPopUp();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("filename","Info_appointments.html");
            final Intent helpScreen = new Intent(getActivity(),HelpViewScreen.class);
            helpScreen.putExtras(bundle);
            LandingScreenPhoneActivity.isDbBackupNeeded = false;
            getActivity().startActivity(helpScreen);
        }
    }
    }

    private void showHelpPopUp() {
        ((PregnancyActivity)getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoBtn, this);

        startWebView("Info_appointments.html");

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String fileName) {
        // Builds the help page address from a folder chosen by the device locale plus the file
        // name, for example the locale folder followed by Info_appointments.html.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + fileName;

        ((PregnancyActivity)getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Store links go to an external activity. Other links, including mailto ones after
                // handleEmail, load in the same WebView. Returning true stops the WebView from
                // loading the URL itself a second time.
                if (url.startsWith("market://")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url)));
                }
                else if (url.startsWith("https://play.google.com/store/apps"))
                {
                    if(url.contains("="))
                    {
                        String[] urls = url.split("=");
                        String appId = urls[1];
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="
                                                + appId)));
                    }
                    else
                    {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url)));
                    }

                }
                // i.e. loading url in same webview
                else {
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            // The host activity's spinner rotates from page start to page finish, so it covers
            // each navigation inside the help WebView.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                ((PregnancyActivity)getActivity()).progressDialog.startAnimation(((PregnancyActivity)getActivity()).getRotateAnimation());
                ((PregnancyActivity)getActivity()).progressDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ((PregnancyActivity)getActivity()).progressDialog.clearAnimation();
                ((PregnancyActivity)getActivity()).progressDialog.setVisibility(View.GONE);
            }
        });

        ((PregnancyActivity)getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
        ((PregnancyActivity)getActivity()).mMainWebView.loadUrl(url);
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
            // position indexes the host activity's lstInfo help list, not appointmentDetails;
            // initHelpView must run before the WebView is loaded.
            String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
            ((PregnancyActivity) getActivity()).initHelpView(this);
            startWebView(fileName);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false rejects every drag move, so row order is never changed by touch.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemDelete(final int position) {
        // Swiping stays disabled until the Snackbar closes, because mLastDeleted can hold only one
        // item.
        callback.setSwipeEnabled(false);

        // The code treats adapter positions as one ahead of appointmentDetails indices, so adapter
        // position 3 removes list index 2. The same shifted index is passed to undo so the item
        // returns to its old slot.
        mLastDeleted = appointmentDetails.get(position-1);
        appointmentDetails.remove(position-1);
        appointmentListAdapter.notifyItemRemoved(position-1);
        showSnackbar(position-1);
        appointmentListAdapter.notifyDataSetChanged();
    }

    public void showSnackbar(final int position) {

        // Undo restores the row locally. Any other way the Snackbar closes is treated as
        // confirmation.
        Snackbar snackbar = Snackbar.make(mMainView.findViewById(R.id.cl_list_parent), R.string.snackbar_deleted, Snackbar.LENGTH_SHORT)
                .setAction(R.string.snackbar_undo_cap, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        undoDelete(position);
                    }
                })
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        LogUtils.e("Dismissed", "position : "+position);
                        // DISMISS_EVENT_ACTION means Undo was tapped, so the record is kept. A
                        // timeout, swipe or replacement commits the delete to storage.
                        if(event != DISMISS_EVENT_ACTION)
                            deleteAppointment(mLastDeleted);
                        super.onDismissed(snackbar, event);
                        // Re-enabled after every dismissal, so swiping resumes whether or not the
                        // delete was undone.
                        callback.setSwipeEnabled(true);
                    }
                });
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)snackbar.getView().getLayoutParams();
        // Makes the Snackbar 130dp tall while the bottom navigation is visible; otherwise the
        // default height is kept.
        if(BottomNavigationBehavior.bottomVisbility){
            params.height = PregnancyAppUtils.dpToPx(130);
        }
        snackbar.getView().setLayoutParams(params);
        snackbar.show();
    }

    /**
     * The database record is always deleted first. Calendar events are removed only for synced
     * items, only while the fragment is attached, and only after both calendar permissions are
     * granted (request code 5). Events are matched on the appointment's name and start time.
     */
    private void deleteAppointment(final MyAppointment listItem) {
        mPregnancyDataManager.deleteAppointmentRecord(listItem.getKey());
        if(listItem.getSync() && getActivity()!=null) {
            ((LandingScreenPhoneActivity)getActivity()).requestListOfPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5, new PermissionResultListener() {
                // The stored date is in seconds, while DTSTART is in milliseconds, so it is
                // multiplied by 1000; "1500000000" becomes "1500000000000".
                @Override
                public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
                    //delete event from the calendar
                    getActivity().getContentResolver().delete(Uri.parse(CalendarContract.Events.CONTENT_URI.toString()), CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?", new String[]{listItem.getName(), String.valueOf(Long.parseLong(listItem.getDate()) * 1000)});
                }

                // On denial the calendar event is left in place, though the database record was
                // already deleted above.
                @Override
                public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

                }

            });
        }
    }

    private void undoDelete(int position) {
        // Reinserts at the index the item was removed from, which is valid because no other insert
        // or delete can happen while swiping is disabled.
        appointmentDetails.add(position, mLastDeleted);
        appointmentListAdapter.notifyItemInserted(position);
        appointmentListAdapter.notifyDataSetChanged();
        callback.setSwipeEnabled(true);
    }

}
