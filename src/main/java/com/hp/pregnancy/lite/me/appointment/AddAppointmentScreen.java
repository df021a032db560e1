/*
 * Shows a form for creating or editing one appointment, fills it from a serialized MyAppointment
 * when one is passed in, and on confirm stores it through PregnancyAppDataManager and can mirror
 * it to the device calendar. While the screen is open, the values live in the views. The name,
 * date and key fields keep what was loaded, so the earlier calendar event can be found and
 * replaced or removed. The profession, date, time, blood pressure and heart rate pickers write
 * straight into their TextViews, and the save path parses those texts back into stored values.
 * Time text uses 24-hour form when the system clock is 24-hour or the locale string starts with
 * "fi", and 12-hour form with an AM/PM marker otherwise; every reader repeats that same test.
 */
package com.hp.pregnancy.lite.me.appointment;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.aress.permission.handler.PermissionResultListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.model.MyAppointment;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Acts as the listener for its own row taps, the sync toggle and the NumberPicker value changes,
 * routing every row tap through onClick by view id.
 */
public class AddAppointmentScreen extends PregnancyActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NumberPicker.OnValueChangeListener {
    private InputMethodManager imm;
    private TextView mProfessionText, mDateText, mTimeText, mMyWeightText, mBPText, mBabyHeartText;
    private EditText mNameText, mNotesText;
    private ToggleButton mSyncSwitch;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    /**
     * The name, date and key fields hold the loaded appointment and are not updated from the form.
     * deleteEventFromCalendar and addEvent use name and date to match the earlier calendar event,
     * so a renamed appointment still finds its old entry. A new appointment leaves name empty,
     * which turns off both lookups.
     */
    private String name;
    private String profession;
    /**
     * Holds the loaded start time as epoch seconds in string form, or an empty string for a new
     * appointment. setTexts and the calendar deletes multiply it by 1000 to get milliseconds.
     */
    private String date;
    private String notes;
    private String bp;
    private String weight;
    private int heartRate;
    /**
     * True when the appointment should be mirrored to the device calendar. onCheckedChanged sets
     * it only after calendar permissions are granted, and saveAppointmentDetails reads it to
     * choose between adding and deleting the event.
     */
    boolean sync;
    /**
     * After initUI it holds "lb", "kg" or "st" for the known units, and it decides how the weight
     * text is formatted and parsed back. onActivityResult replaces it with the raw stored
     * preference.
     */
    private String wtUnit;
    private Context mContext;
    /**
     * Key of the loaded appointment, or 0 for a new one; it is passed unchanged into the
     * MyAppointment built on save.
     */
    private int key;
    /**
     * Shared by the blood pressure and heart rate dialogs. Each dialog reassigns them, so the Done
     * handlers read the pickers of whichever dialog was opened last.
     */
    private NumberPicker np1, np2;
    private GoogleAccountCredential mCredential;
    private PreferencesManager mAppPrefs;
    private static final String PREF_ACCOUNT_NAME = "accountName";
    /**
     * The single read-only calendar scope handed to the OAuth2 credential built in initUI.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/calendar.readonly"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records the creation time for app start tracing under this class name before the
        // superclass runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.me.appointment.AddAppointmentScreen");
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView or the framework throws; the
        // layout supplies its own heading bar in place of the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_appointment_screen);
        mAppPrefs = PreferencesManager.getInstance();

        // Keeps the keyboard closed when the screen opens, even though the name field is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // initDB must come before initUI because the weight unit lookup there uses the data
        // manager. initUI must come before the extras are read because it resets every field to
        // its empty default, which would wipe values loaded earlier.
        initDB();
        initUI();
        // setTexts reads mContext for the locale, so it is assigned before that call.
        mContext = this;

        Intent intent = getIntent();
        if (null != intent.getExtras()) {
            // The appointment is nested: the extras carry a Bundle under "MY_APPOINTMENTS_MODEL",
            // and that Bundle carries the serialized MyAppointment under the same key. With no
            // extras or an empty bundle, the defaults from initUI stay and the screen opens as a
            // new appointment.
            Bundle bundle = intent.getExtras().getBundle("MY_APPOINTMENTS_MODEL");
            if (bundle != null && !bundle.isEmpty()) {

                MyAppointment listItem = (MyAppointment) bundle.getSerializable("MY_APPOINTMENTS_MODEL");
                if (listItem != null) {
                    name = listItem.getName();
                }
                if (listItem != null) {
                    // Capitalizes the first letter of each word, so "general practitioner" becomes
                    // "General Practitioner".
                    profession = WordUtils.capitalize(listItem.getProfession());
                }
                if (listItem != null) {
                    date = listItem.getDate();
                }
                if (listItem != null) {
                    notes = listItem.getNote();
                }
                if (listItem != null) {
                    // Builds "high/low", so 120 and 80 give "120/80"; when both values are 0 it
                    // gives "0/0", which setTexts treats as no reading.
                    bp = listItem.getBloodHigh() + "/" + listItem.getBloodLow();
                }
                if (listItem != null) {
                    heartRate = listItem.getHeartRate();
                }
                if (listItem != null) {
                    // A weight of 0 becomes "0.0", the same sentinel initUI sets, so setTexts
                    // leaves the weight row blank.
                    weight = String.valueOf(listItem.getWeightKg());
                }
                if (listItem != null) {
                    sync = listItem.getSync();
                }
                if (listItem != null) {
                    key = listItem.getKey();
                }
            }
        }
        // Runs once whether or not an appointment was loaded, pushing either the loaded values or
        // the defaults into the views.
        setTexts();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.me.appointment.AddAppointmentScreen");
        super.onResume();
        // Reports this screen to analytics under the fixed name "Appointments" each time it comes
        // to the foreground.
        AnalyticsManager.setScreen("Appointments");
    }

    private void initDB() {
        mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(this);
    }

    /**
     * Resets all form state to the new-appointment defaults, looks up every view and wires the
     * rows to onClick. It then reads the weight unit and builds the Google account credential.
     */
    private void initUI() {
        bp = "";
        notes = "";
        date = "";
        profession = "";
        name = "";

        // "0.0" is the no-weight sentinel; setTexts compares against this exact string.
        weight = "0.0";

        key = 0;

        heartRate = 0;

        sync = false;

        TextView mHeadingText = (TextView) findViewById(R.id.headingTitle);
        mHeadingText.setText(getResources().getString(R.string.appCard));

        findViewById(R.id.backButton).setVisibility(View.VISIBLE);
        findViewById(R.id.backButton).setOnClickListener(this);

        ImageView ivDone = (ImageView) findViewById(R.id.iv_right);
        ivDone.setVisibility(View.VISIBLE);
        ivDone.setImageResource(R.drawable.ic_done_white);
        ivDone.setOnClickListener(this);


        mProfessionText = (TextView) findViewById(R.id.professionText);
        mDateText = (TextView) findViewById(R.id.dateText);
        mTimeText = (TextView) findViewById(R.id.timeText);
        mMyWeightText = (TextView) findViewById(R.id.myWeightText);
        mBPText = (TextView) findViewById(R.id.bpTxt);
        mBabyHeartText = (TextView) findViewById(R.id.babysHeartTxt);
        mNameText = (EditText) findViewById(R.id.nameEditText);
        mNotesText = (EditText) findViewById(R.id.notesEditText);

        final RelativeLayout mProfessionTextLayout = (RelativeLayout) findViewById(R.id.secondAddAppointmentLayout);
        mProfessionTextLayout.setOnClickListener(this);

        final RelativeLayout mDateTextLayout = (RelativeLayout) findViewById(R.id.thirdAddAppointmentLayout);
        mDateTextLayout.setOnClickListener(this);

        final RelativeLayout mTimeTextLayout = (RelativeLayout) findViewById(R.id.fourthAddAppointmentLayout);
        mTimeTextLayout.setOnClickListener(this);

        final RelativeLayout mMyWeightTextLayout = (RelativeLayout) findViewById(R.id.fifthAddAppointmentLayout);
        mMyWeightTextLayout.setOnClickListener(this);

        final RelativeLayout mBPTextLayout = (RelativeLayout) findViewById(R.id.sixthAddAppointmentLayout);
        mBPTextLayout.setOnClickListener(this);

        final RelativeLayout mBabyHeartTextLayout = (RelativeLayout) findViewById(R.id.seventhAddAppointmentLayout);
        mBabyHeartTextLayout.setOnClickListener(this);

        mSyncSwitch = (ToggleButton) findViewById(R.id.syncSwitch);
        mSyncSwitch.setOnCheckedChangeListener(this);

        wtUnit = PregnancyAppUtils.getWeightUnit(mPregnancyAppDataManager);
        // Normalizes case for the three known units. Any other value is kept as returned, and the
        // exact-match switch in setTexts then shows no weight for it.
        switch (wtUnit.toLowerCase()) {
            case "lb":
                wtUnit = "lb";
                break;
            case "kg":
                wtUnit = "kg";
                break;
            case "st":
                wtUnit = "st";
                break;
        }


        // Builds a credential for the read-only calendar scope that retries with exponential
        // backoff; a new one is made each time the screen is created.
        mCredential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
    }

    /**
     * Copies the field values into the views. A view keeps its layout text wherever the field
     * holds its empty or zero sentinel. Date and time come from the stored epoch seconds, or from
     * the current moment for a new appointment.
     */
    public void setTexts() {
        if (name.length() != 0) {
            mNameText.setText(name);
        }

        if (profession.length() == 0) {
            mProfessionText.setText(getResources().getString(R.string.doctor));
        } else {
            mProfessionText.setText(profession);
        }

        if (!weight.equals("0.0")) {
            switch (wtUnit) {
                case "lb":
                    // Weight is stored in kilograms. For "lb" it is converted and shown with a
                    // comma as the decimal mark, a form that getWeightToInsert turns back into
                    // dots.
                    mMyWeightText.setText(PregnancyAppUtils.replaceDotWithComma(PregnancyAppUtils.kgToLbs(weight)) + " " + getResources().getString(R.string.unit_lbs));
                    break;
                case "kg":
                    // Truncates rather than rounds to five characters, so "72.456789" is shown as
                    // "72,45 kg".
                    if (weight.length() > 5) {
                        weight = weight.substring(0, 5);
                    }
                    mMyWeightText.setText(PregnancyAppUtils.replaceDotWithComma(weight) + " " + getResources().getString(R.string.kg));
                    break;
                case "st":
                    mMyWeightText.setText(PregnancyAppUtils.kgToStones(weight) + " " + getResources().getString(R.string.unit_lbs));
                    break;
            }
        }

        // "0/0" means both readings were 0. A new appointment has bp set to "", which is written
        // here as empty text.
        if (!bp.equals("0/0")) {
            mBPText.setText(String.valueOf(bp));
        }

        if (heartRate != 0) {
            mBabyHeartText.setText(String.valueOf(heartRate));
        }

        if (sync) {
            mSyncSwitch.setBackgroundResource(R.drawable.switchyes);
        } else {
            mSyncSwitch.setBackgroundResource(R.drawable.switchno1);
        }

        String locale = "";
        // The configuration locale may fail to resolve, so the default locale is the fallback. The
        // resulting string only feeds the "fi" prefix test.
        try {
            locale = mContext.getResources().getConfiguration().locale.toString();
        } catch (Exception e) {
            locale = Locale.getDefault().toString();
        }

        // Finnish locales always get the 24-hour clock
        if (date.length() == 0) {
            // The date pattern comes from a string resource, and every later parse of mDateText
            // uses that same resource, so the display and parse formats stay matched.
            SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dd_mm_yyyy_dash), Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            mDateText.setText(currentDateandTime);

            SimpleDateFormat sdfTime;
            if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || locale.startsWith("fi")) {
                sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            } else {
                sdfTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            }

            mTimeText.setText(sdfTime.format(new Date()));
        } else {
            // stored date is in epoch seconds
            Calendar cal = Calendar.getInstance();
            // Long.parseLong throws on a non-numeric value, so a non-empty date must be plain
            // digits of epoch seconds.
            cal.setTimeInMillis(Long.parseLong(date) * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dd_mm_yyyy_dash), Locale.getDefault());
            mDateText.setText(sdf.format(cal.getTime()));
            if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || locale.startsWith("fi")) {
                mTimeText.setText(DateTimeUtils.getTimeFromCalender(cal, "HH:mm"));
            } else {
                mTimeText.setText(DateTimeUtils.getTimeFromCalender(cal, "hh:mm a"));
            }

        }

        if (notes.length() > 0) {
            mNotesText.setText(notes);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view id. The back button hides the keyboard and closes without
        // saving, while the done icon goes through saveAppointmentDetails, which keeps the screen
        // open if the name is blank.
        switch (v.getId()) {
            case R.id.fifthAddAppointmentLayout:
                openWeightScreenActivity();
                break;
            case R.id.fourthAddAppointmentLayout:
                displayTimePicker();
                break;
            case R.id.backButton:
                imm.hideSoftInputFromWindow(mNotesText.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mNameText.getWindowToken(), 0);
                finish();
                break;
            case R.id.iv_right:
                saveAppointmentDetails();
                break;
            case R.id.secondAddAppointmentLayout:
                imm.hideSoftInputFromWindow(mNameText.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mNotesText.getWindowToken(), 0);
                displayProfessions();
                break;
            case R.id.thirdAddAppointmentLayout:
                displayDatePicker();
                break;
            case R.id.sixthAddAppointmentLayout:
                showBpPicker();
                break;
            case R.id.seventhAddAppointmentLayout:
                heartRatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Refuses a blank or whitespace-only name with an alert and saves nothing. Otherwise it builds
     * a MyAppointment from the current view texts, stores it, adds or removes the calendar event,
     * and closes the screen.
     */
    private void saveAppointmentDetails() {
        imm.hideSoftInputFromWindow(mNotesText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mNameText.getWindowToken(), 0);
        if (mNameText.getText().toString().trim().length() == 0) {
            displayAlertDialog(getResources().getString(R.string.alertDialogTitle), getResources().getString(R.string.appointmentName), getResources().getString(R.string.ok));
        }else {

            // Blood pressure text "120/80" splits into ["120","80"], and the constructor receives
            // index 1 (80) before index 0 (120). Both become 0 when no reading was picked. The
            // last argument is always 0.
            MyAppointment appointment = new MyAppointment(key, mNameText.getText().toString(), mProfessionText.getText().toString(), getDateToInsert(),
                    Integer.valueOf((getBloodPressureData() == null) ? "0" : getBloodPressureData()[1]),
                    Integer.valueOf((getBloodPressureData() == null) ? "0" : getBloodPressureData()[0]),
                    getHeartRateToInsert(), getWeightToInsert(), mNotesText.getText().toString(), sync, 0);

            // The appointment is stored before any calendar request is made, so a denied calendar
            // permission does not block the save.
            mPregnancyAppDataManager.addAppointment(appointment);

            // With sync on, the event is added (replacing the loaded one). With sync off, the
            // loaded appointment's event is removed.
            if (sync) {
                saveEventToCalendar();
            } else {
                deleteEventFromCalendar();
            }

            finish();
        }

    }

    /**
     * Launches the weight picker with the current weight text under "Weight"; the answer arrives
     * in onActivityResult.
     */
    private void openWeightScreenActivity() {
        imm.hideSoftInputFromWindow(mNameText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mNotesText.getWindowToken(), 0);
        Intent selectWeightScreen = new Intent(this, SelectWeight.class);

        String weight = mMyWeightText.getText().toString();

        if (weight.length() == 0) {
            weight = "";
        } else if (wtUnit.equalsIgnoreCase("lb") || wtUnit.equalsIgnoreCase("kg")) {
            // For "lb" and "kg" only the number before the space is sent, so "72,5 kg" becomes
            // "72,5". For stones the whole text is sent. The put after this block stores the same
            // value again, so the extra always equals this local.
            String[] split = weight.split(" ");
            weight = split[0];
            selectWeightScreen.putExtra("Weight", weight);
        } else {
            selectWeightScreen.putExtra("Weight", weight);
        }

        selectWeightScreen.putExtra("Weight", weight);

        // Clears the static backup flag on the landing activity before leaving for the weight
        // picker.
        LandingScreenPhoneActivity.isDbBackupNeeded = false;
        startActivityForResult(selectWeightScreen, 1);

    }

    /**
     * Converts the displayed date and time into "yyyy-MM-dd_HH:mm", so a 12-hour time of "02:30
     * PM" ends the string with "_14:30". If the time text fails to parse, the exception is printed
     * and an empty string is returned.
     */
    private String getDateToInsert() {
        String dbDate = mDateText.getText().toString();
        Calendar cal = DateTimeUtils.getCalendarFromLocalDate(dbDate, getString(R.string.dd_mm_yyyy_dash));

        // ConstructDate receives the zero-based Calendar month, the same convention the date
        // picker passes in onDateSet.
        dbDate = DateTimeUtils.ConstructDate(cal.get(Calendar.DATE), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), "yyyy-MM-dd");

        String date = "";
        String locale = "";
        try {
            locale = mContext.getResources().getConfiguration().locale.toString();
        } catch (Exception e) {
            locale = Locale.getDefault().toString();
        }
        SimpleDateFormat formatter = null;

        // The time text is parsed with the pattern that wrote it, then rewritten as 24-hour, so
        // the stored form does not depend on the device clock setting.
        if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || locale.startsWith("fi")) {
            formatter = new SimpleDateFormat("HH:mm");
        } else {
            formatter = new SimpleDateFormat("hh:mm a");
        }
        SimpleDateFormat sfm = new SimpleDateFormat("HH:mm");

        try {

            date = dbDate + "_" + sfm.format(formatter.parse(mTimeText.getText() + ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Returns the blood pressure text split at "/", so "120/80" gives ["120","80"], or null when
     * no reading is shown.
     */
    private String[] getBloodPressureData() {
        String bpValue = null;
        if (mBPText.getText().toString().length() > 0) {
            bpValue = mBPText.getText().toString();
        }

        return (bpValue == null) ? null : bpValue.split("/");
    }

    /**
     * Turns the weight text back into kilograms after commas become dots. For "kg" it takes the
     * number before the space. For "lb" it converts the whole text. Any other unit treats the
     * first token as stones and the third as an integer, passes them to stonesToLbs, then converts
     * to kilograms. Empty text yields 0.0.
     */
    private Double getWeightToInsert() {
        Double value = 0.0;

        String weight = mMyWeightText.getText().toString();

        String weightWithDots = PregnancyAppUtils.replaceCommaWithDot(weight);

        if (weightWithDots.length() > 0) {
            if (wtUnit.equalsIgnoreCase("LB")) {
                value = Double.valueOf(PregnancyAppUtils.lbsToKgConversionWithoutRound(weightWithDots));
            } else if (wtUnit.equalsIgnoreCase("KG")) {
                value = Double.valueOf(weightWithDots.split(" ")[0]);
            } else {
                String[] split = weightWithDots.split(" ");
                String convertToLbs = PregnancyAppUtils.stonesToLbs(split[0], Integer.parseInt(split[2]));
                value = Double.valueOf(PregnancyAppUtils.lbsToKgConversionWithoutRound(convertToLbs));
            }
        }

        return value;
    }

    /**
     * Empty text means no reading and gives 0. Otherwise the text is what the heart rate dialog
     * wrote, which is digits only.
     */
    private Integer getHeartRateToInsert() {
        int heartRate = 0;
        if (mBabyHeartText.getText().toString().length() > 0) {
            heartRate = Integer.valueOf(mBabyHeartText.getText().toString());
        }

        return heartRate;
    }

    /**
     * Asks for calendar read and write permissions with request code 5 and adds the event only
     * when both are granted; a denial adds nothing.
     */
    private void saveEventToCalendar() {

        this.requestListOfPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}
                , 5, new PermissionResultListener() {
            @Override
            public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
                addEvent();
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }

    /**
     * Runs only for an appointment loaded with a non-empty name. It removes the device event
     * with that name and the loaded start time.
     */
    private void deleteEventFromCalendar() {

        // name is non-empty only for a loaded appointment, whose date then holds epoch seconds, so
        // the dtstart match below compares milliseconds.
        if (name.length() > 0) {

            this.requestListOfPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}
                    , 5, new PermissionResultListener() {
                @Override
                public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
                    // Deletes every provider event whose title and start time both match, with no
                    // calendar id in the selection, so the match covers all calendars.
                    getContentResolver().delete(Uri.parse("content://com.android.calendar/events"), "title=? AND dtstart=?", new String[]{name, String.valueOf(Long.parseLong(date) * 1000)});
                }

                @Override
                public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

                }
            });



        }
    }

    /**
     * The loaded appointment's event (its name and start time) is deleted first, so saving an
     * edited or renamed appointment does not leave the old entry behind.
     */
    public void addEvent() {
        if (name.length() > 0) {

            getContentResolver().delete(Uri.parse("content://com.android.calendar/events"), "title=? AND dtstart=?", new String[]{name, String.valueOf(Long.parseLong(date) * 1000)});
        }

        // The read permission is checked again because addEvent is public and can be reached
        // outside the permission callback. Querying calendars without it throws a
        // SecurityException.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Lists all calendars with no projection, filter or sort; only the first row is used
            // below.
            Cursor cur = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            Calendar events = Calendar.getInstance();
            // stringToText rewrites the displayed date as dd-MM-yyyy, and the time text is
            // appended. The result is then parsed with the 12-hour or 24-hour pattern that matches
            // how the time was written.
            String calendarDate = stringToText(mDateText.getText().toString()) + " " + mTimeText.getText().toString();
            String locale = "";
            try {
                locale = mContext.getResources().getConfiguration().locale.toString();
            } catch (Exception e) {
                locale = Locale.getDefault().toString();
            }
            String format = "";
            if (DateFormat.is24HourFormat(this) || locale.startsWith("fi")) {
                format = "dd-MM-yyyy HH:mm";
            } else {
                format = "dd-MM-yyyy hh:mm aa";
            }

            long startMillis = DateTimeUtils.getCalendarFromLocalDate(this, calendarDate, format).getTimeInMillis();
            long endMillis = startMillis + 60 * 60 * 1000; // Ends in 60 minutes
            // the event goes into the first calendar on the device
            if (cur != null && cur.moveToFirst()) {
                long calendarID = cur.getLong((cur.getColumnIndex(CalendarContract.Calendars._ID)));
                ContentValues eventValues = new ContentValues();
                eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarID);
                eventValues.put(CalendarContract.Events.TITLE, mNameText.getText().toString());
                // Fills the calendarDesc string resource with the profession and the notes as its
                // two format arguments.
                eventValues.put(CalendarContract.Events.DESCRIPTION, getResources().getString(R.string.calendarDesc, mProfessionText.getText().toString(), mNotesText.getText().toString()));
                eventValues.put(CalendarContract.Events.DTSTART, startMillis);
                eventValues.put(CalendarContract.Events.DTEND, endMillis);
                Calendar cal = Calendar.getInstance();
                // Uses the device's current time zone id, the same zone the start time was parsed
                // in.
                eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, cal.getTimeZone().getID());
                eventValues.put(CalendarContract.Events.HAS_ALARM, 1);

                Uri eventUri = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eventValues);
                // parseId throws if the insert returned null; the catch below then shows the
                // exception message as a toast.
                long eventID = ContentUris.parseId(eventUri);
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, eventID);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // A reminder of 0 minutes alerts at the event's start time.
                values.put(CalendarContract.Reminders.MINUTES, 0);
                getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-reads a date written with the resource pattern and outputs it as dd-MM-yyyy, the fixed
     * layout that addEvent joins with the time and parses.
     */
    private String stringToText(String text) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date d1 = null;
        try {
            d1 = new SimpleDateFormat(getString(R.string.dd_mm_yyyy_dash), Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(d1.getTime());
    }

    /**
     * Shows a single-button alert through AlertDialogStub, and that button dismisses it.
     */
    private void displayAlertDialog(String title, String msg, String positiveButtonText) {
        AlertDialogStub.getAlertDialogBuilder(AddAppointmentScreen.this, title,
                msg, positiveButtonText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                });
        AlertDialogStub.show();


    }

    /**
     * Offers the professionNames array as a radio list tied to mProfessionText. Picking an item
     * writes it to the text at once, and OK only closes the dialog.
     */
    private void displayProfessions() {
        final String[] professions = getResources().getStringArray(R.array.professionNames);

        AlertDialogStub.displayRadioDialogForAppointment(AddAppointmentScreen.this, getResources().getString(R.string.babygendertitle), mProfessionText, professions,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mProfessionText.setText(professions[which]);
                    }
                }, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Any RESULT_OK result is treated as the weight picker's answer because requestCode is not
     * checked. The text under "WeightReturn" is shown as is, and wtUnit is re-read from
     * "Weight_Unit" so the save path parses it in the current unit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            mMyWeightText.setText(data.getExtras().getString("WeightReturn"));
            wtUnit = mAppPrefs.getString("Weight_Unit", "");
        }

    }


    /**
     * Ignores isChecked and flips the sync field instead. When sync is off it requests calendar
     * permissions and turns on only if they are granted; a denial shows the permission message and
     * keeps sync off. When sync is on it turns off at once with no request.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!sync) {
            this.requestListOfPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}
                    , 5, new PermissionResultListener() {
                @Override
                public void onAllPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
                    sync = true;
                    mSyncSwitch.setBackgroundResource(R.drawable.switchyes);
                }

                @Override
                public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                    PregnancyAppUtils.displayCustomPermissionMessage(mContext, new String[]{mContext.getResources().getString(R.string.calendar_permission)}, "activity");
                    mSyncSwitch.setBackgroundResource(R.drawable.switchno1);
                    sync = false;
                }
            });
        } else {
            mSyncSwitch.setBackgroundResource(R.drawable.switchno1);
            sync = false;

        }

    }

    /**
     * Opens the date picker at the displayed date, or at today when the text is empty. The dialog
     * instance is kept in a field on the app delegate.
     */
    private void displayDatePicker() {
        String selectedDate = mDateText.getText().toString();

        int mYear;
        int mMonth;
        int mDay;

        if (selectedDate.length() == 0) {
            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            Calendar cal = DateTimeUtils.getCalendarFromLocalDate(selectedDate, getString(R.string.dd_mm_yyyy_dash));
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DATE);
            mYear = cal.get(Calendar.YEAR);
        }


        PregnancyAppDelegate.getInstance().dpDate = new DatePickerDialog();
        PregnancyAppDelegate.getInstance().dpDate.initialize(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth, 00, 00, 00);
                // The picker's month is zero-based and is passed straight to ConstructDate,
                // matching getDateToInsert.
                mDateText.setText(DateTimeUtils.ConstructDate(dayOfMonth, monthOfYear, year, getString(R.string.dd_mm_yyyy_dash)));
            }
        }, mYear, mMonth, mDay);
        PregnancyAppDelegate.getInstance().dpDate.show(getFragmentManager(), "datepicker");
    }


    /**
     * Parses the displayed time to seed the picker, and writes the chosen time back using the same
     * 12- or 24-hour rule. If parsing fails, hour and minute stay 0 and the picker opens at 00:00.
     */
    private void displayTimePicker() {
        String selectedTime = mTimeText.getText().toString();

        int hourOfDay = 0;
        int minute = 0;
        // The 12-hour default uses the default locale for the AM/PM marker, while the 24-hour
        // pattern below is built without a locale argument.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        String locale = "";
        try {
            locale = mContext.getResources().getConfiguration().locale.toString();
        } catch (Exception e) {
            locale = Locale.getDefault().toString();
        }
        if (DateFormat.is24HourFormat(this) || locale.startsWith("fi")) {
            sdf = new SimpleDateFormat("HH:mm");
        }

        try {
            Date dt = sdf.parse(selectedTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        Boolean is24 = false;
        if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || locale.startsWith("fi")) {
            is24 = true;
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog();

        timePickerDialog.initialize(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(final TimePickerDialog radialPickerLayout, final int hourOfDay, final int minute, final int second) {
                Calendar c = Calendar.getInstance();
                // Only hour and minute are set on the current moment; the time-only format drops
                // the date part.
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                String locale = "";
                try {
                    locale = mContext.getResources().getConfiguration().locale.toString();
                } catch (Exception e) {
                    locale = Locale.getDefault().toString();
                }
                SimpleDateFormat formatter = null;

                if (DateFormat.is24HourFormat(PregnancyAppDelegate.getInstance()) || locale.startsWith("fi")) {
                    formatter = new SimpleDateFormat("HH:mm");
                } else {
                    formatter = new SimpleDateFormat("hh:mm a");
                }

                mTimeText.setText(formatter.format(c.getTime()));
            }
        }, hourOfDay, minute, /* seconds */0, /* is24hourview */is24);
        timePickerDialog.show(getFragmentManager(), "timepicker");
    }


    /**
     * Shows two NumberPickers from 1 to 299 without wrapping, seeded from the "high/low" text or
     * from 120 and 80 when the text is empty. Done writes "np1/np2", such as "120/80", and Cancel
     * leaves the text unchanged.
     */
    public void showBpPicker() {

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater
                .inflate(R.layout.bloodpressure_picker, null);
        String title = getResources().getString(R.string.bp);
        np1 = (NumberPicker) dialogView
                .findViewById(R.id.numberPicker1);
        np1.setMaxValue(299);
        np1.setMinValue(1);
        np1.setWrapSelectorWheel(false);
        np1.setOnValueChangedListener(this);
        np2 = (NumberPicker) dialogView.findViewById(R.id.numberPicker2);
        np2.setMaxValue(299);
        np2.setMinValue(1);
        np2.setWrapSelectorWheel(false);
        np2.setOnValueChangedListener(this);



        if (mBPText.getText().toString().length() > 0) {
            String[] split = mBPText.getText().toString().split("/");
            np1.setValue(Integer.valueOf(split[0]));
            np2.setValue(Integer.valueOf(split[1]));
        } else {
            np1.setValue(120);
            np2.setValue(80);
        }

        AlertDialogStub.numberPickerDialog(AddAppointmentScreen.this, title, dialogView,
                getResources().getString(R.string.done),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // clearFocus commits any value typed into a picker's text field before
                        // getValue reads it.
                        np1.clearFocus();
                        np2.clearFocus();

                        mBPText.setText(String.valueOf(np1.getValue()) + "/" + String.valueOf(np2.getValue()));
                        AlertDialogStub.dismiss();

                    }
                },
                getResources().getString(R.string.backCancel),
                (new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        np1.clearFocus();
                        np2.clearFocus();

                        AlertDialogStub.dismiss();
                    }

                }), false).show();
    }

    /**
     * Shows one NumberPicker from 1 to 299, starting at the shown value or at 130 when empty. Done
     * writes the number as plain digits for getHeartRateToInsert to parse, and Cancel leaves the
     * text unchanged.
     */
    public void heartRatePicker() {

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater
                .inflate(R.layout.heartrate_picker, null);
        String title = getResources().getString(R.string.babysHeart);
        np1 = (NumberPicker) dialogView
                .findViewById(R.id.numberPicker1);
        np1.setMaxValue(299);
        np1.setMinValue(1);
        np1.setWrapSelectorWheel(false);
        np1.setOnValueChangedListener(this);


        if (mBabyHeartText.getText().toString().length() > 0) {
            np1.setValue(Integer.valueOf(mBabyHeartText.getText().toString()));
        } else {
            np1.setValue(130);
        }

        AlertDialogStub.numberPickerDialog(AddAppointmentScreen.this, title, dialogView,
                getResources().getString(R.string.done),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        np1.clearFocus();

                        mBabyHeartText.setText(String.valueOf(np1.getValue()));
                        AlertDialogStub.dismiss();

                    }
                },
                getResources().getString(R.string.backCancel),
                (new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        np1.clearFocus();
                        AlertDialogStub.dismiss();
                    }

                }), false).show();
    }


    @Override
    public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {

    }

    /**
     * Parses the displayed date and time with a fixed dd-MM-yyyy pattern and prints the timestamp
     * in milliseconds; the returned string is always empty.
     */
    private String getCalendarEvent() {
        String str_date = mDateText.getText().toString() + " " + mTimeText.getText().toString();
        Date date = null;

        try {
            String locale = "";
            try {
                locale = mContext.getResources().getConfiguration().locale.toString();
            } catch (Exception e) {
                locale = Locale.getDefault().toString();
            }
            if (DateFormat.is24HourFormat(this) || locale.startsWith("fi")) {
                date = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).parse(str_date);
            } else {
                date = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).parse(str_date);
            }

            System.out.println("TimeStamp is " + date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    protected void onStart() {
        // Records the start time for performance tracing before the framework's onStart runs.
        AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.me.appointment.AddAppointmentScreen");
        super.onStart();
    }
}
