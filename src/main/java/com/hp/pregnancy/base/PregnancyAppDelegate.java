/*
 * Runs once per process, before any screen. onCreate stores the instance, hands PregnancyAppUtils
 * its preferences, builds the store link, starts Parse with its Facebook and Twitter logins, and
 * configures the shared image loader. The static helpers reach the context through the stored
 * instance, so they work only after onCreate has run. The content database is built lazily by
 * getRoomDB.
 */
package com.hp.pregnancy.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.room_database.Pregnancy_RoomDatabase;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseTwitterUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The Application named in the manifest. It connects Parse to the server named in
 * res/values/parse_settings.xml, registers the Facebook and Twitter logins with Parse (the
 * Facebook SDK reads its app id from the manifest, the Twitter keys are in
 * res/values/lead_strings.xml), sets up the shared image loader, and gives
 * the screens the app-wide state they read through getInstance().
 */
public class PregnancyAppDelegate extends Application implements PregnancyAppConstants {

    /**
     * Null until onCreate runs; the static helpers below read it.
     */
    private static PregnancyAppDelegate mInstance;

    /**
     * Set once a login has finished its account set-up and the main screen is opened.
     */
    public static boolean isUserDoneWithAccountSetting = false;

    /**
     * The date picker the screens create and show; kept here so that only one is open at a time.
     */
    public DatePickerDialog dpDate;

    /**
     * 1 is the mode in which the paid content is sold: PregnancyAppUtils.isAppPurchased() then
     * asks the stored purchase.
     */
    private int mAppMode = 1;

    /**
     * Built in onCreate from the package name.
     */
    private String mAppUrl;
    private DisplayImageOptions mImageOptions;
    private DisplayImageOptions mImageThumbOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so everything called later in onCreate can use getInstance().
        mInstance = this;
        PregnancyAppUtils.setmAppPrefs(PreferencesManager.getInstance());
        mAppUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();

        // Parse is started before the Facebook and Twitter utils, which register with it.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        ParseFacebookUtils.initialize(this);
        ParseTwitterUtils.initialize(getString(R.string.twitter_consumer_key), getString(R.string.twitter_consumer_secret));

        initImageLoader();
    }

    private void initImageLoader() {
        // RGB_565 keeps 2 bytes per pixel instead of 4 and drops transparency; for example, a 1000
        // by 1000 image takes about 2 MB instead of 4 MB. considerExifParams turns photos by their
        // stored orientation.
        mImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Thumbnails are scaled exactly to the target size. These options are not the default, so
        // callers must pass them.
        mImageThumbOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(mImageOptions)
                .build();
        // The loader must be initialised before it displays anything; running it in onCreate makes
        // that hold for every screen.
        ImageLoader.getInstance().init(config);
    }

    public static PregnancyAppDelegate getInstance() {
        return mInstance;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mInstance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which gives false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The app's private files folder, with the note/ (downloaded backup) and db/ (user database)
     * folders the login restore writes into.
     */
    public static File getFileDirectory() {
        File directory = mInstance.getFilesDir();
        // mkdirs returns false when the folder exists. The result is not checked, so the call can
        // repeat, and the parent folder is returned either way.
        new File(directory, "note").mkdirs();
        new File(directory, "db").mkdirs();
        return directory;
    }

    /**
     * The cache folder where shared screenshots are written.
     */
    public static File getExternalCacheDirectory() {
        // Android returns null here when shared storage is not available.
        return mInstance.getExternalCacheDir();
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public DisplayImageOptions getImageOptions() {
        return mImageOptions;
    }

    public DisplayImageOptions getImageThumbOptions() {
        return mImageThumbOptions;
    }

    /**
     * The store page of the app, sent in the share and tell-a-friend texts.
     */
    public String getmAppUrl() {
        return mAppUrl;
    }

    public int getmAppMode() {
        return mAppMode;
    }

    /**
     * Puts the given fields on this device's Parse installation and saves it in the background.
     */
    public void saveToInstallation(HashMap<String, Object> values) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            installation.put(entry.getKey(), entry.getValue());
        }
        // Saved asynchronously with no callback, so a failure is not reported to the caller.
        installation.saveInBackground();
    }

    private Pregnancy_RoomDatabase mRoomDB;

    /**
     * The content database, built (and on a fresh install filled) on first use.
     */
    public synchronized Pregnancy_RoomDatabase getRoomDB() {
        // The method is synchronized, so two threads asking at once build only one database.
        if (mRoomDB == null) {
            mRoomDB = Pregnancy_RoomDatabase.build(this);
        }
        return mRoomDB;
    }
}
