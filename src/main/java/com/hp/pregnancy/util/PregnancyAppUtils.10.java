package com.hp.pregnancy.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsHelpers;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.parse.ParseUser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers only. Several methods read mAppPrefs or mAppContext directly; only
 * displayNoNetworkDialog falls back when mAppContext is null.
 */
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants {
    private static Context mAppContext;
    private static PreferencesManager mAppPrefs;
    public static ArrayList<String> timezoneList = new ArrayList<String>();


    /**
     * A null context falls back to the application delegate. The dialog goes through
     * AlertDialogStub's shared instance and closes on OK.
     */
    public static void displayNoNetworkDialog(Context context) {
        String title, msg, positiveBtn;
        if (mAppContext != null) {
            title = mAppContext.getResources().getString(R.string.alert);
            msg = mAppContext.getResources().getString(R.string.no_internet_msg);
            positiveBtn = mAppContext.getResources().getString(R.string.ok);
        } else {
            title = PregnancyAppDelegate.getInstance().getResources().getString(R.string.alert);
            msg = PregnancyAppDelegate.getInstance().getResources().getString(R.string.no_internet_msg);
            positiveBtn = PregnancyAppDelegate.getInstance().getResources().getString(R.string.ok);
        }
        AlertDialogStub.getAlertDialogBuilder(context == null ? PregnancyAppDelegate.getInstance() : context, title, msg, positiveBtn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        });
        AlertDialogStub.show();
    }

    /**
     * -1 keeps default placement, and a null callback means nothing runs on close.
     */
    public static void displayQuickTipDialog(final FragmentActivity activity, int layout_res_id) {
        displayQuickTipDialog(activity, layout_res_id, -1f, null);
    }
    public abstract static class DisplayQuickTipDialogCallback {
        public abstract void onClosed();
    }
    /**
     * A top_anchor of zero or more pins the dialog to the top, offset top_anchor pixels down. A
     * negative value keeps the default placement. The layout must contain popup_title, popup_desc
     * and gotItBtn, or the lookups below return null.
     */
    public static void displayQuickTipDialog(final FragmentActivity activity, int layout_res_id, float top_anchor, final DisplayQuickTipDialogCallback cb) {
        Typeface mTfLight;
        mTfLight = PregnancyConfiguration.getHelviticaLight(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (top_anchor >= 0f) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.TOP;
            wlp.y = (int) top_anchor;
            window.setAttributes(wlp);
        }
        dialog.setContentView(layout_res_id);
        // Not cancelable, so the button is the only way to close the dialog and trigger cb.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView popup_title = (TextView) dialog.findViewById(R.id.popup_title);
        popup_title.setTypeface(mTfLight);
        popup_title.setPaintFlags(popup_title.getPaintFlags() |  Paint.SUBPIXEL_TEXT_FLAG);
        TextView desc = (TextView) dialog.findViewById(R.id.popup_desc);
        desc.setTypeface(mTfLight);
        desc.setPaintFlags(desc.getPaintFlags() |  Paint.SUBPIXEL_TEXT_FLAG);
        final Button gotItBtn = (Button) dialog.findViewById(R.id.gotItBtn);
        gotItBtn.setTypeface(mTfLight);
        gotItBtn.setPaintFlags(desc.getPaintFlags() |  Paint.SUBPIXEL_TEXT_FLAG);
        gotItBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cb != null) {
                    cb.onClosed();
                }
            }
        });
        dialog.show();
        // Applied after show(), giving tablets a fixed width of 600 pixels. Phones keep the
        // layout's own width.
        if (LandingScreenPhoneActivity.isTablet(activity)) {
            dialog.getWindow().setLayout(600, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public static void displayOutOfMemoryDialog(Context context) {
        String alertTitle = context.getResources().getString(R.string.alert);
        String alertMessage = context.getResources().getString(R.string.out_of_memory_msg);
        String alertText = context.getResources().getString(R.string.ok);
        AlertDialogStub.getAlertDialogBuilder(context,alertTitle ,alertMessage , alertText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        }, true).show();
    }

    /**
     * The local previous due date is set from delivery_date, parsed with common_date_format,
     * whether or not the network is up. The server copy changes only when online and LoginType is
     * not 4; 4 is also the default when LoginType is unset.
     */
    public static void enableBabyAlreadyBorn(ParseHelper parseHelper, PregnancyAppDataManager mPregnancyAppDataManager, String delivery_date) {
        //Babyborn
        AnalyticsHelpers.sendBabyBornEvent(PregnancyAppDelegate.getInstance());
        Calendar calendar = DateTimeUtils.getCalendarFromLocalDate(delivery_date, mAppContext.getResources().getString(R.string.common_date_format));
        mPregnancyAppDataManager.setPreviousDueDate(calendar.getTime());
        final PreferencesManager mAppPrefs = PreferencesManager.getInstance();
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            if (mAppPrefs.getInt("LoginType",4) != 4) {
                final ParseUser user = ParseUser.getCurrentUser();
                if (user != null) {
                    Date changedDueDate = null;
                    // Prefers duedate and falls back to previousduedate when duedate is absent. If
                    // reading either throws IllegalArgumentException, defaultDueDate() is stored
                    // instead.
                    try {
                        if (user.getDate("duedate") == null) {
                            changedDueDate = user.getDate("previousduedate");
                        } else {
                            changedDueDate = user.getDate("duedate");
                        }
                        user.put("previousduedate", changedDueDate);
                    } catch (IllegalArgumentException e) {
                        changedDueDate = new Date((defaultDueDate().getTimeInMillis()));
                        user.put("previousduedate", changedDueDate);
                    }

                    // A final copy is needed so the anonymous HashMap initializer can capture the
                    // chosen date.
                    final Date finalChangedDueDate = changedDueDate;
                    PregnancyAppDelegate.getInstance().saveToInstallation(new HashMap<String, Object>() {
                        {
                            put("user", user);
                            put("previousduedate", finalChangedDueDate);
                        }
                    });
                    // previousduedate is written to the user and the installation before duedate
                    // is removed, so the value is taken before the field is cleared.
                    user.remove("duedate");
                    if (user.has("android_duedate")) {
                        user.remove("android_duedate");
                    }
                    parseHelper.saveUserData(user);
                }
            }
        }

    }

    /**
     * Stores nothing unless online, logged in with a LoginType other than 4, and a current user
     * exists.
     */
    public static void saveBirthDate(ParseHelper parseHelper, Date birthDate) {
        ParseUser user = ParseUser.getCurrentUser();
        if (PregnancyAppDelegate.isNetworkAvailable()  && mAppPrefs.getInt("LoginType",4) != 4) {
            if(user != null) {
                user.put("previousduedate", birthDate);
                parseHelper.saveUserData(user);
            }
        }
    }

    /**
     * Only for European locales: "3.5" becomes "3,5". Every dot is replaced, not just the first.
     */
    public static String replaceDotWithComma(String str) {
        if (isEuropeanCountry()) {
            return str.replace(".", ",");
        }
        return str;
    }


    /**
     * Unconditional: "3,5" becomes "3.5" for any locale.
     */
    public static String replaceCommaWithDot(String str) {
        return str.replace(",", ".");
    }

    /**
     * Prefix match on the stored LOCALE, defaulting to "en_US". Finnish, Polish and Romanian are
     * not in this list, although getAppLanguageForDFP maps them.
     */
    public static boolean isEuropeanCountry() {
        String locale = mAppPrefs.getString("LOCALE", "en_US");
        return locale.startsWith("es") || locale.startsWith("fr") || locale.startsWith("de") || locale.startsWith("ru") || locale.startsWith("pt") || locale.startsWith("it") || locale.startsWith("nl");
    }

    /**
     * True if the device default locale is German or cCode is exactly "DE" (case-sensitive). cCode
     * must not be null.
     */
    public static boolean isGermanUser(String cCode) {
        return Locale.getDefault().toString().startsWith("de") || cCode.equals("DE");
    }

    public static String fetchYoutubeVideoID(String videoID) {
        return new YouTubeHelper().extractVideoIdFromUrl(videoID);
    }

    public static String fetchYoutubeVideoURL(String videoUrl) {
        return ("http://img.youtube.com/vi/" + new YouTubeHelper().extractVideoIdFromUrl(videoUrl) + "/0.jpg");
    }

    /**
     * en_US and en_GB must match exactly; other English locales such as en_AU fall through to
     * "US". Other languages match by prefix, so "pt_BR" gives "PT".
     */
    public static String getAppLanguageForDFP() {
        String language = "US";
        String locale = mAppPrefs.getString("LOCALE", "en_US");
        if (locale.equals("en_US")) {
            language = "US";
        } else if (locale.equals("en_GB")) {
            language = "GB";
        } else if (locale.startsWith("es")) {
            language = "ES";
        } else if (locale.startsWith("fr")) {
            language = "FR";
        } else if (locale.startsWith("de")) {
            language = "DE";
        } else if (locale.startsWith("ru")) {
            language = "RU";
        } else if (locale.startsWith("pt")) {
            language = "PT";
        } else if (locale.startsWith("it")) {
            language = "IT";
        } else if (locale.startsWith("nl")) {
            language = "NL";
        } else if (locale.startsWith("fi")) {
            language = "FI";
        } else if (locale.startsWith("pl")) {
            language = "PL";
        } else if (locale.startsWith("ro")) {
            language = "RO";
        } else if (locale.startsWith("zh")) {
            language = "ZH";
        } else {
            language = "US";
        }
        return language;
    }

    /**
     * Clears first so repeated calls don't accumulate entries. The list holds 12 entries, with
     * GMT-05:00 appearing twice.
     */
    public static void addTimeZonesList() {
        timezoneList.clear();
        timezoneList.add("GMT+05:30");
        timezoneList.add("GMT-05:00");
        timezoneList.add("GMT-04:00");
        timezoneList.add("GMT-03:00");
        timezoneList.add("GMT-02:00");
        timezoneList.add("GMT+00:00");
        timezoneList.add("GMT-05:00");
        timezoneList.add("GMT-06:00");
        timezoneList.add("GMT-07:00");
        timezoneList.add("GMT-08:00");
        timezoneList.add("GMT-09:00");
        timezoneList.add("GMT-10:00");
    }


    public static void displayAlert(Activity activity, String title, String message) {

        AlertDialogStub.getAlertDialogBuilder(activity, title, message, activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        });
        AlertDialogStub.show();
    }


    /**
     * Each file is stored under its base name only, so "/a/b/log.txt" becomes "log.txt". Two
     * inputs with the same base name make putNextEntry throw a ZipException. Any failure on one
     * file is logged, that file is skipped, and the loop continues with the next.
     */
    public static void writeToZipFile(ArrayList<String> filenames, String zipname) {
        try {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(zipname);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            int BUFFER = 1024;
            byte data[] = new byte[BUFFER];

            for (int i = 0; i < filenames.size(); i++) {
                try {
                    FileInputStream fi = new FileInputStream(filenames.get(i));
                    origin = new BufferedInputStream(fi, BUFFER);

                    ZipEntry entry = new ZipEntry(filenames.get(i)
                            .substring(filenames.get(i).lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;

                    // Copies up to 1024 bytes per pass until read returns -1 at end of file.
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (origin != null) {
                        origin.close();
                    }
                }
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null mTextView is ignored rather than thrown.
     */
    public static void setMovementMethod(TextView mTextView, MovementMethod movementMethod) {
        try {
            mTextView.setMovementMethod(movementMethod);
        } catch (NullPointerException ex) {
            // intentionally empty
        }
    }

    public static String getDueDate() {
        // Returns an empty string when no due date has been stored.
        return mAppPrefs.getString("DueDate", "");
    }


}
