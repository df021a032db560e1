/*
 * Packs the user's SQLite file into gzip bytes held in memory and uploads them as a Parse file. It
 * then links that file on the user's UserDB row through three chained background callbacks, and
 * any failure stops the chain and goes to finish. unpackZip does the reverse on disk for a backup
 * that was already downloaded. The database is closed before its file is read for upload.
 */
package com.hp.pregnancy.util;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.ParseHelperCallback;
import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The cloud copy of the user's database: the Parse class "UserDB" holds, per user, the gzipped
 * database file in "database". backupDbToParse sends it after a change; the login restore
 * downloads it to note/hppregnancy_v3.0.db.gz and unpackZip puts it in place.
 */
public class DatabaseUtils {

    private static final String TAG = "DatabaseUtils";
    /**
     * Base name of the user database; the backup uses this name plus ".gz", both for the upload
     * and as unpackZip's source.
     */
    private static final String DB_NAME = "hppregnancy_v3.0.db";

    private static File dbFile() {
        return new File(PregnancyAppDelegate.getFileDirectory() + "//db/" + DB_NAME);
    }

    /**
     * Unpacks the downloaded backup over the user's database; false when it could not.
     */
    public static boolean unpackZip() {
        try {
            // If no backup has been downloaded, opening this file throws an IOException, which is
            // caught below.
            File zip = new File(PregnancyAppDelegate.getFileDirectory() + "//note/" + DB_NAME + ".gz");
            File dest = dbFile();
            // The unpacked bytes go to a side file first, so a broken archive stops the copy
            // before the current database is deleted.
            File tmp = new File(dest.getPath() + ".tmp");
            InputStream in = new GZIPInputStream(new FileInputStream(zip));
            FileOutputStream out = new FileOutputStream(tmp);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            if (dest.exists()) {
                dest.delete();
            }
            // The rename's outcome is the result. When it returns false, the old database has
            // already been deleted and the unpacked data stays at the .tmp path.
            return tmp.renameTo(dest);
        } catch (IOException e) {
            LogUtils.e(TAG, "Backup not unpacked: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sends the user's database to Parse when it changed since the last backup (preference
     * "db_changed") and a user is signed in; the user's UserDB row is updated, or made on the
     * first backup. "db_updated" then holds the row's update time, as the restore compares it.
     * The callback, when given, hears the outcome (null on success, also when nothing was due).
     */
    public static void backupDbToParse(final ParseHelperCallback callback) {
        final PreferencesManager prefs = PreferencesManager.getInstance();
        final ParseUser user = ParseUser.getCurrentUser();
        // When nothing is due, the callback hears null, the same as on success, and no upload
        // starts.
        if (user == null || !prefs.getBoolean("db_changed", false)) {
            if (callback != null) {
                callback.onTaskCompleted(null);
            }
            return;
        }
        byte[] data;
        try {
            // Closing writes every pending change into the file; the next query opens it again.
            PregnancyAppDataManager.getSingleInstance(PregnancyAppDelegate.getInstance());
            PregnancyAppDataManager.getDBManager().close();
            // The whole compressed file is held in memory, because ParseFile is given a byte
            // array.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(bytes);
            InputStream in = new FileInputStream(dbFile());
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            data = bytes.toByteArray();
        } catch (IOException e) {
            LogUtils.e(TAG, "Database not packed: " + e.getMessage());
            if (callback != null) {
                // A packing failure is wrapped in a ParseException with OTHER_CAUSE, so the
                // callback always receives a single error type.
                callback.onTaskCompleted(new ParseException(ParseException.OTHER_CAUSE, e.getMessage()));
            }
            return;
        }
        // The file is saved first; the UserDB row is looked up and changed only after that save
        // succeeds.
        final ParseFile file = new ParseFile(DB_NAME + ".gz", data);
        file.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    finish(callback, e);
                    return;
                }
                ParseQuery<ParseObject> query = ParseQuery.getQuery("UserDB");
                // Orders this user's rows newest first with a limit of 1, so if several rows
                // exist, only the most recent one is updated.
                query.orderByDescending("createdAt");
                query.whereEqualTo("user", user);
                query.setLimit(1);
                query.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> rows, ParseException e) {
                        if (e != null) {
                            finish(callback, e);
                            return;
                        }
                        final ParseObject row;
                        if (rows != null && rows.size() > 0) {
                            row = rows.get(0);
                        } else {
                            row = new ParseObject("UserDB");
                            row.put("user", user);
                            // A new row gets an ACL that gives read and write access to this user
                            // alone.
                            ParseACL acl = new ParseACL(user);
                            row.setACL(acl);
                        }
                        row.put("database", file);
                        row.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    // The update time is stored as milliseconds in a string.
                                    // db_changed is cleared only after the row is saved, so any
                                    // failure leaves it set and the next call tries again.
                                    prefs.putString("db_updated", "" + row.getUpdatedAt().getTime());
                                    prefs.putBoolean("db_changed", false);
                                }
                                finish(callback, e);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The shared end of every failure and of the final save: it logs an error if there is one and
     * passes the outcome (null on success) to the callback, if one was given.
     */
    private static void finish(ParseHelperCallback callback, ParseException e) {
        if (e != null) {
            LogUtils.e(TAG, "Backup not sent: " + e.getMessage());
        }
        if (callback != null) {
            callback.onTaskCompleted(e);
        }
    }
}
