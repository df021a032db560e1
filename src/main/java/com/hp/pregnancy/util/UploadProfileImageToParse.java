/*
 * Uploads a JPEG byte array as the current Parse user's profile photo and removes the newest one,
 * reporting each outcome through AsyncResponseProfileImage.processFinish. saveImageFileToParse
 * builds the task and executes it. doInBackground only starts a chain of Parse callbacks: save the
 * file, then save a UserPhoto row that points to it and to the user. The real result therefore
 * arrives later through the delegate, not in the task's return value. removeImageFileFromParse
 * runs outside the task: it finds the user's newest UserPhoto, deletes it, then blanks pictureURL
 * and saves the user, keeping outcomes in static flags that every caller shares.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.List;

public class UploadProfileImageToParse extends AsyncTask implements PregnancyAppConstants {

    private ProgressDialog dialog;
    /**
     * Bytes sent as the body of the ParseFile named image.jpg; held from construction until
     * doInBackground runs.
     */
    private byte[] imageArray = null;
    private Context mContext;
    /**
     * Static, so one removal result is shared across all callers; it is set to false up front when
     * there is no network, and otherwise inside the Parse callbacks.
     */
    private static boolean isImageRemoved = false;
    /**
     * Static and public; the upload callbacks set it true once the file is stored and false on any
     * failure, and its value at that moment is what the delegate receives.
     */
    public static boolean isImageChanged = false;

    /**
     * Called without a null check once the file save finishes, whether it succeeded or failed.
     */
    public AsyncResponseProfileImage delegate = null;

    /**
     * Single-callback contract: true means the photo was saved (or removed), false means the
     * operation failed.
     */
    public interface AsyncResponseProfileImage {
        void processFinish(boolean isImageChanged);
    }

    /**
     * Only stores its arguments; no Parse work starts until execute.
     */
    public UploadProfileImageToParse(Context context, AsyncResponseProfileImage delegate,
                                     byte[] imageArray) {
        this.mContext = context;
        this.delegate = delegate;
        this.imageArray = imageArray;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Without a network nothing is uploaded, no alert is shown, the delegate is not called and
        // the flag is returned unchanged.
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            final ParseUser currentUser = ParseUser.getCurrentUser();
            if (currentUser != null) {
                // The file is saved first so that its URL exists before the UserPhoto row
                // references it.
                final ParseFile file = new ParseFile("image.jpg", imageArray);
                file.saveInBackground(new SaveCallback() {
                    public void done(ParseException e) {
                        if (e == null) {
                            final ParseObject userPhoto = new ParseObject("UserPhoto");
                            userPhoto.put("imageFile", file);
                            userPhoto.put("user", currentUser);
                            // The ACL grants read and write to the uploading user's object id
                            // only.
                            ParseACL roleACL = new ParseACL();
                            roleACL.setReadAccess(currentUser.getObjectId(), true);
                            roleACL.setWriteAccess(currentUser.getObjectId(), true);
                            userPhoto.setACL(roleACL);
                            // Marks success as soon as the file is stored; the row-save callback
                            // below overwrites it with the final result.
                            isImageChanged = true;
                            userPhoto.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    if (e == null) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        // Stores the public URL of the saved file in the
                                        // pictureURL field of the local user object.
                                        currentUser.put("pictureURL", file.getUrl());
                                        isImageChanged = true;
                                    } else {
                                        isImageChanged = false;
                                        e.printStackTrace();
                                        displayAlertDialog(mContext.getResources().getString(
                                                        R.string.alertDialogTitle),
                                                mContext.getResources().getString(R.string.updateError),
                                                mContext.getResources().getString(R.string.ok));
                                    }
                                    // Runs after the row save whether it succeeded or failed.
                                    delegate.processFinish(isImageChanged);

                                }
                            });
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // File upload failed: the row is never created, so the flag is cleared
                            // and the error alert shown before the delegate hears false.
                            isImageChanged = false;
                            displayAlertDialog(
                                    mContext.getResources().getString(R.string.alertDialogTitle),
                                    mContext.getResources().getString(R.string.updateError),
                                    mContext.getResources().getString(R.string.ok));
                            delegate.processFinish(isImageChanged);
                        }

                    }
                });

            }else{
                // Reached when a network exists but no user is signed in; the flag is cleared and
                // the network alert is posted to the main thread.
                UploadProfileImageToParse.isImageChanged = false;
                // The alert is shown on the main thread; this runs in the background.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PregnancyAppUtils.showNetworkAlertDialog(mContext);
                    }
                });

            }
        }

        // Returns the flag as it stands right after the uploads are started, usually before any
        // callback has run; callers get the real result from processFinish.
        return isImageChanged;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Deletes the user's most recent UserPhoto row and then clears pictureURL, with a progress
     * dialog shown over the whole chain. Each failure point dismisses the dialog, shows an error
     * toast and reports false; only a successful user save reports true. Without a network only
     * the alert is shown and the delegate is not called.
     */
    public static void removeImageFileFromParse(final Context mContext,
                                                final AsyncResponseProfileImage delegate) {

        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage(mContext.getResources().getString(R.string.removingPhoto));
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            dialog.show();
            final ParseUser user = ParseUser.getCurrentUser();
            ParseQuery<ParseObject> dbQuery = new ParseQuery<>("UserPhoto");
            // Newest first with a limit of one, so only the latest photo row is deleted; older
            // rows for the same user stay in place.
            dbQuery.orderByDescending("createdAt");
            dbQuery.whereEqualTo("user", ParseUser.getCurrentUser());
            dbQuery.setLimit(1);
            dbQuery.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> dbs, ParseException e) {
                    // An empty result, as when the user has no photo row, is handled the same way
                    // as a query error.
                    if (e == null&&dbs.size()>0) {
                        dbs.get(0).deleteInBackground(new DeleteCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    // The user is changed and saved only after the row delete
                                    // succeeds, so a failed delete leaves pictureURL untouched.
                                    user.put("pictureURL", "");
                                    user.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e == null) {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                // show toast
                                                Toast.makeText(mContext,
                                                        "Profile picture deleted successfully!",
                                                        Toast.LENGTH_SHORT).show();
                                                isImageRemoved = true;
                                            } else {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                isImageRemoved = false;
                                                Toast.makeText(mContext,
                                                        "Error deleting profile picture",
                                                        Toast.LENGTH_SHORT).show();

                                            }
                                            // Reached after both success and failure of the user
                                            // save, so the delegate hears exactly once on this
                                            // path.
                                            delegate.processFinish(isImageRemoved);
                                        }
                                    });


                                } else {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    isImageRemoved = false;
                                    Toast.makeText(mContext, "Error deleting profile picture",
                                            Toast.LENGTH_SHORT).show();
                                    delegate.processFinish(isImageRemoved);
                                }
                            }
                        });
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        isImageRemoved = false;
                        Toast.makeText(mContext, "Error deleting profile picture", Toast.LENGTH_SHORT)
                                .show();
                        delegate.processFinish(isImageRemoved);

                    }

                }
            });
        }else{
            isImageRemoved = false;
            PregnancyAppUtils.showNetworkAlertDialog(mContext);

        }
    }

    /**
     * Builds the alert through AlertDialogStub with one positive button that dismisses it, then
     * shows it; the build must come before show.
     */
    private void displayAlertDialog(String title, String msg, String positiveButtonText) {
        AlertDialogStub.getAlertDialogBuilder(mContext, title, msg, positiveButtonText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        });
        AlertDialogStub.show();
    }

    /**
     * Entry point for uploads: each call wraps its arguments in a new task instance and starts it.
     */
    public static void saveImageFileToParse(final byte[] imageArray, final Context context,
                                            final AsyncResponseProfileImage asyncResponse) {
        UploadProfileImageToParse asyncTask = new UploadProfileImageToParse(context, asyncResponse,
                imageArray);
        asyncTask.execute();
    }

}
