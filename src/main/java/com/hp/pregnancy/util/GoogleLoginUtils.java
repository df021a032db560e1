/*
 * Builds a GoogleApiClient that asks for an id token, e-mail and profile, and keeps the caller's
 * callback in a static field. After the Google screen returns, handleSignInResult copies the
 * account into GoogleData and logs in to Parse with the "google" auth data. On the main thread it
 * then reports an existing user directly, or runs findOldUser first for a new one.
 * buildGoogleApiClient must be called before handleSignInResult, or the result is dropped. The
 * callback's boolean is true only for a newly made Parse user.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hp.pregnancy.listeners.GoogleAuthCallback;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.model.GoogleData;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Continuation;
import bolts.Task;

/**
 * Google sign-in for the app's Parse account. The Google screen itself is Play services'; its
 * answer comes to handleSignInResult, which logs in (or signs up) the Parse user with the Google
 * account and tells the callback given to buildGoogleApiClient. A new account whose e-mail is
 * already an account's user name is a "re-login": that older account's details come along.
 */
public class GoogleLoginUtils {

    private static final String TAG = "GoogleLoginUtils";

    /** The code the callback gets when the Google sign-in itself failed or was cancelled. */
    public static final int GOOGLE_SIGN_IN_FAILED = 1000;

    /**
     * One callback for the whole process: each call to buildGoogleApiClient replaces the previous
     * one.
     */
    private static GoogleAuthCallback sCallback;

    public static GoogleApiClient buildGoogleApiClient(Context context, GoogleAuthCallback callback) {
        sCallback = callback;
        // The id token is requested for the server client id so that it can be sent to Parse as
        // id_token below.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.google_server_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options);
        // Auto-manage ties connecting and disconnecting to the activity's lifecycle; for any other
        // context, the client is not connected here.
        if (context instanceof FragmentActivity) {
            builder.enableAutoManage((FragmentActivity) context, new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                    LogUtils.e(TAG, "onConnectionFailed: " + connectionResult);
                }
            });
        }
        return builder.build();
    }

    public static void handleSignInResult(GoogleSignInResult result) {
        // Read once into a local, so the continuation and findOldUser use the same callback even
        // if sCallback is replaced in the meantime.
        final GoogleAuthCallback callback = sCallback;
        if (callback == null) {
            return;
        }
        // A cancel, a failure and a missing account all give false, no GoogleData, and the code
        // GOOGLE_SIGN_IN_FAILED.
        if (result == null || !result.isSuccess() || result.getSignInAccount() == null) {
            LogUtils.d(TAG, "Google sign-in failed or cancelled: " + (result == null ? null : result.getStatus()));
            callback.googleLoginUtilsCallback(false, null,
                    new ParseException(GOOGLE_SIGN_IN_FAILED, "Google sign-in failed"));
            return;
        }
        GoogleSignInAccount account = result.getSignInAccount();
        final GoogleData googleData = new GoogleData();
        googleData.googleAccountId = account.getId();
        googleData.idToken = account.getIdToken();
        googleData.email = account.getEmail();
        googleData.firstName = account.getGivenName();
        googleData.lastName = account.getFamilyName();
        googleData.profileUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;
        // The account type is always "g", and emailVerified is always true on this path.
        googleData.accountType = "g";
        googleData.emailVerified = true;

        Map<String, String> authData = new HashMap<String, String>();
        authData.put("id", googleData.googleAccountId);
        authData.put("id_token", googleData.idToken);
        // Parse logs in or creates the user from these two auth values. The continuation runs on
        // the UI thread, so the callback is called there.
        ParseUser.logInWithInBackground("google", authData).continueWith(new Continuation<ParseUser, Void>() {
            @Override
            public Void then(Task<ParseUser> task) {
                // An error that is not a ParseException is wrapped with GOOGLE_SIGN_IN_FAILED and
                // its text, so on failure the callback always gets a ParseException.
                if (task.isFaulted() || task.getResult() == null) {
                    Exception error = task.getError();
                    callback.googleLoginUtilsCallback(false, googleData, error instanceof ParseException
                            ? (ParseException) error
                            : new ParseException(GOOGLE_SIGN_IN_FAILED, String.valueOf(error)));
                } else if (!task.getResult().isNew()) {
                    // An existing Parse user is reported as false, with the Google details and no
                    // error.
                    callback.googleLoginUtilsCallback(false, googleData, null);
                } else {
                    findOldUser(task.getResult(), googleData, callback);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Looks for the older account whose user name is this Google e-mail and copies its details.
     */
    private static void findOldUser(final ParseUser newUser, final GoogleData googleData, final GoogleAuthCallback callback) {
        // Without an e-mail there is nothing to match, so the new user is reported with only the
        // Google details.
        if (googleData.email == null) {
            callback.googleLoginUtilsCallback(true, googleData, null);
            return;
        }
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // The e-mail is lowered before the match, so a mixed-case Google e-mail still finds a
        // lower-case user name.
        query.whereEqualTo("username", googleData.email.toLowerCase());
        // Keeps the new user itself out of the match.
        query.whereNotEqualTo("objectId", newUser.getObjectId());
        query.setLimit(1);
        query.findInBackground(new FindCallback<ParseUser>() {
            @Override
            public void done(List<ParseUser> users, ParseException e) {
                // A failed query or no match is not treated as an error: the new user is still
                // reported as true, with only the Google details.
                if (e == null && users != null && users.size() > 0) {
                    ParseUser oldUser = users.get(0);
                    googleData.isReLoginUSer = true;
                    googleData.oldUser = oldUser;
                    googleData.gender = oldUser.getString("gender");
                    googleData.relationship = oldUser.getString("relationship");
                    googleData.dueDate = oldUser.getDate("duedate");
                    googleData.showWeek = oldUser.getString("showweek");
                    googleData.location = oldUser.getString("location");
                    googleData.babyGender = oldUser.getString("babygender");
                    googleData.isAppPurchased = oldUser.getBoolean("isAppPurchased");
                    // Names from the older account replace the Google names only when they are set
                    // there.
                    if (oldUser.getString("firstName") != null) {
                        googleData.firstName = oldUser.getString("firstName");
                    }
                    if (oldUser.getString("lastName") != null) {
                        googleData.lastName = oldUser.getString("lastName");
                    }
                }
                callback.googleLoginUtilsCallback(true, googleData, null);
            }
        });
    }
}
