/*
 * Lets a user request a password-reset email through Parse. A tap on the reset button hides the
 * keyboard, checks that the email is not empty and matches the Android email pattern, then shows a
 * confirmation dialog. Confirming calls giveParseCallToResetPassword. When the network is
 * available, that method shows a non-cancelable progress dialog and calls
 * ParseUser.requestPasswordResetInBackground. The callback goes to onSuccessEmailSent or
 * onFailureInEmailSending, each of which dismisses the progress dialog and shows its alert. OK on
 * the success alert opens LoginScreenActivity as a registered user.
 */
package com.hp.pregnancy.lite.onboarding;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

/**
 * This class having the recover password implementation
 */
public class RecoverPasswordActivity extends PregnancyActivity implements
        View.OnClickListener {
    private EditText userEmail;
    private Button bottomResetBtn;
    /**
     * Keyboard manager fetched in initUI; onClick uses it on the first reset tap, so initUI must
     * run before any click.
     */
    private InputMethodManager mgr = null;
    private ImageView mBackBtn;

    /**
     * Created anew for each reset request; the two callback handlers read it to dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.hp.pregnancy.lite.onboarding.RecoverPasswordActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password_screen);
        initUI();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.hp.pregnancy.lite.onboarding.RecoverPasswordActivity");
        super.onResume();
        AnalyticsManager.setScreen("Reset Password");
    }

    /**
     * Initializes the UI in the RecoverPasswordActivity
     */
    private void initUI() {
        Typeface tfLight = PregnancyConfiguration
                .getHelviticaLight(RecoverPasswordActivity.this);

        TextView tp = (TextView) findViewById(R.id.headingTitle);
        // Replaces the shared toolbar heading with the reset-password title.
        tp.setText(R.string.capsResetPassword);

        userEmail = (EditText) findViewById(R.id.edit_emailid);
        userEmail.setTypeface(tfLight);
        userEmail.setPaintFlags(userEmail.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);


        bottomResetBtn = (Button) findViewById(R.id.btn_recover_password);
        bottomResetBtn.setOnClickListener(this);
        bottomResetBtn.setTypeface(tfLight);
        bottomResetBtn.setPaintFlags(bottomResetBtn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        mBackBtn = (ImageView) findViewById(R.id.backButton);
        // The back arrow is made visible here, and onClick handles it by finishing the activity.
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);

        mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    @Override
    public void onClick(View v) {

        if (v == bottomResetBtn) {
            // hide keyboard
            mgr.hideSoftInputFromWindow(userEmail.getWindowToken(), 0);

            // Empty input gets its own message. Non-empty text that fails Patterns.EMAIL_ADDRESS,
            // such as "name@", gets signuperrormsg125. Only a matching address reaches the
            // confirmation dialog.
            if (userEmail.getText().toString().isEmpty())
                showAlertMessages(getString(R.string.emailNotEmpty));

            else if (Patterns.EMAIL_ADDRESS.matcher(userEmail.getText().toString())
                    .matches()) {
                showPreResetAlertMessages();
            } else
                showAlertMessages(getString(R.string.signuperrormsg125));
        } else if (v == mBackBtn)
            finish();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the activity and does not call super, so any superclass back handling
        // is skipped.
        finish();
    }

    /**
     * Shows popup for success, failure and warning messages and provider with
     * acknowledgement options
     *
     * @param message
     */
    private void showAlertMessages(final String message) {
        // The OK handler compares the shown message with the resetPasswordSuccess string. Only
        // that success message opens LoginScreenActivity with is_registered_user true; the
        // validation messages just close the dialog.
        AlertDialogStub.getAlertDialogBuilder(this, getResources().getString(
                R.string.label_registration_text), message,
                getResources().getString(R.string.ok_button), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        AlertDialogStub.dismiss();
                        if (message.equals(getResources().getString(
                                R.string.resetPasswordSuccess))) {
                            Intent intent = new Intent(RecoverPasswordActivity.this,
                                    LoginScreenActivity.class);
                            intent.putExtra("is_registered_user", true);
                            startActivity(intent);
                        }

                    }
                });
        AlertDialogStub.show();
    }

    private void showPreResetAlertMessages() {
        // Two-button confirmation: the reset button closes the dialog and starts the Parse
        // request, while cancel only closes it.
        AlertDialogStub.getAlertDialogBuilder(this, getResources().getString(R.string.label_registration_text),
                getResources().getString(R.string.confirmResetPassword), getResources().getString(R.string.resetPass),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                        giveParseCallToResetPassword();
                    }
                }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        AlertDialogStub.dismiss();
                    }
                }, false);
        AlertDialogStub.show();
    }

    private void showPasswordResetFailureAlertMessages(String message) {
        // Failure alert titled errorResettingPassword, with the Parse exception message as its
        // body.
        AlertDialogStub.getAlertDialogBuilder(this, getString(R.string.errorResettingPassword), message,
                getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                });
        AlertDialogStub.show();
    }

    /* Method used to Reset the Password */
    private void giveParseCallToResetPassword() {
        // Without a network only the shared network alert appears, and no progress dialog is
        // created.
        if (PregnancyAppDelegate.isNetworkAvailable()) {
            progressDialog = new ProgressDialog(RecoverPasswordActivity.this);
            progressDialog.setMessage(getString(R.string.resetting));
            // Non-cancelable, so it stays up until the Parse callback dismisses it in the success
            // or failure handler.
            progressDialog.setCancelable(false);
            progressDialog.show();
            ParseUser.requestPasswordResetInBackground(userEmail.getText()
                            .toString(),
                    new RequestPasswordResetCallback() {

                        @Override
                        public void done(ParseException e) {
                            // A null ParseException means the reset request succeeded; otherwise
                            // its message becomes the failure alert text.
                            if (e == null) {
                                onSuccessEmailSent();
                            } else {
                                onFailureInEmailSending(e.getMessage());
                            }
                        }
                    });
        } else {
            PregnancyAppUtils.showNetworkAlertDialog(this);
        }
    }

    private void onSuccessEmailSent() {
        // The null and isShowing checks skip dismiss when no dialog was created or it is already
        // closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Passes exactly the resetPasswordSuccess string, which is the text showAlertMessages
        // matches to navigate to the login screen.
        showAlertMessages(getString(R.string.resetPasswordSuccess));
    }

    private void onFailureInEmailSending(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showPasswordResetFailureAlertMessages(message);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.hp.pregnancy.lite.onboarding.RecoverPasswordActivity");
        super.onStart();
    }
}
