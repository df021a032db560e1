/*
 * Starts share intents for text, for mail and for a Facebook photo, and checks whether a package
 * is installed. The per-app text shares build a plain-text ACTION_SEND in textIntent and pass it
 * to shareWithApp. shareWithApp pins the intent to the package when isAppInstalled finds it, and
 * otherwise opens the system chooser through startChooser. The static members start from the
 * context they are given, while the instance keeps one context for isFacebookPresent and
 * publishStoryToFacebook. The mail members that take no context start the chooser from the
 * application instance.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.R;

/**
 * Sharing through the apps on the device: whether one is installed, and intents that hand a text
 * to it. Each share member builds its intent and starts it from the given context.
 */
public class ShareUtils {

    /**
     * Package name used both to test for the Facebook app and to pin the direct share to it.
     */
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /**
     * Context given at construction; publishStoryToFacebook does nothing unless it is an Activity.
     */
    private final Context mContext;

    public ShareUtils(Context context) {
        mContext = context;
    }

    /**
     * Whether the Facebook app is installed (its login then runs in the app, not in a web page).
     */
    public boolean isFacebookPresent() {
        return isAppInstalled(mContext, FACEBOOK_PACKAGE);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only way this returns false; flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the mail apps' chooser with the text as the mail's body.
     */
    public static void shareWithMail(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle mail, unlike the
        // text/plain of textIntent.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent);
    }

    public static void shareWithFacebook(String text, Context context) {
        shareWithApp(text, context, FACEBOOK_PACKAGE);
    }

    public static void shareWithTwitter(String text, Context context) {
        shareWithApp(text, context, "com.twitter.android");
    }

    public static void shareWithGmail(String text, Context context) {
        shareWithApp(text, context, "com.google.android.gm");
    }

    public static void shareWithWhatsapp(String text, Context context) {
        shareWithApp(text, context, "com.whatsapp");
    }

    /**
     * Any app that takes a text.
     */
    public static void shareWithOther(String text, Context context) {
        startChooser(context, textIntent(text));
    }

    /**
     * Hands the text to the app of that package; the chooser of all apps when it is not installed.
     */
    private static void shareWithApp(String text, Context context, String packageName) {
        Intent intent = textIntent(text);
        // When the package is missing, the unpinned intent still goes to the chooser, so the share
        // does not fail just because that app is absent.
        if (isAppInstalled(context, packageName)) {
            intent.setPackage(packageName);
            // Starting an activity from a context that is not an Activity, such as the application
            // or a service, needs FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            startChooser(context, intent);
        }
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static void startChooser(Context context, Intent intent) {
        // A null title leaves the chooser with the system's default heading.
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Opens the mail apps' chooser with a mail of the subject and the body (HTML when html is
     * true), with the attachment when one is given. The callers have no context at hand: the app's
     * one starts the chooser.
     */
    public static void shareDataViaEmail(String subject, String body, Uri attachment, boolean html, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // With html true the body becomes a Spanned from Html.fromHtml, so tags turn into styled
        // text in the mail app; otherwise the raw string is sent, tags included.
        intent.putExtra(Intent.EXTRA_TEXT, html ? Html.fromHtml(body) : body);
        // Without an attachment no EXTRA_STREAM is added at all, which is how shareViaMail sends
        // text only.
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        }
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        // The flag is always set because the application context, never an Activity, starts the
        // chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PregnancyAppDelegate.getInstance().startActivity(chooser);
    }

    /**
     * Opens the mail apps' chooser with a mail of the subject and the body, with no attachment.
     */
    public static void shareViaMail(String subject, String body, boolean html) {
        shareDataViaEmail(subject, body, null, html, null);
    }

    /**
     * Tells the user that the app named (e.g. "Facebook") is needed and not installed.
     */
    public static void displayAppNotInstallDialog(String appName, Context context) {
        // The dialog is built through AlertDialogStub's static builder and shown by its static
        // show, so the OK listener can dismiss it through the same stub without holding a
        // reference to it.
        AlertDialogStub.getAlertDialogBuilder(context, context.getString(R.string.alert),
                context.getString(R.string.app_not_installed, appName), context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                });
        AlertDialogStub.show();
    }

    /**
     * Hands the image (a card the screen drew and saved) to the Facebook SDK's share dialog, which
     * does the sign-in and the post. May be called off the main thread.
     */
    public void publishStoryToFacebook(final String imagePath) {
        // ShareDialog.show needs an Activity, so with any other context the call returns without
        // sharing.
        if (!(mContext instanceof Activity)) {
            return;
        }
        // Posting to the main looper lets callers on background threads share, because decoding
        // the file and showing the dialog both run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // BitmapFactory.decodeFile reads the whole image at full size into memory, and
                // returns null when the path is not a readable image.
                SharePhoto photo = new SharePhoto.Builder().setBitmap(BitmapFactory.decodeFile(imagePath)).build();
                ShareDialog.show((Activity) mContext, new SharePhotoContent.Builder().addPhoto(photo).build());
            }
        });
    }
}
