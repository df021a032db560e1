package com.hp.pregnancy.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.databinding.TellAFriendSettinggBinding;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.readystatesoftware.viewbadger.BadgeView;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants
{

    private static PreferencesManager mAppPrefs;

    /**
     * Normalizes the stored due date timestamp to the start of its day.
     */
    public static void adjustDueDate(Context context) {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        try {
            Long timestamp = Long.parseLong(appSharedPrefs.getString("", "0"));
            if (timestamp != 0L) {
                appSharedPrefs.putString("", getDayStartTimeStamp(timestamp).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
  }

    public static boolean isAppURLValid(DarylNonFatalModel darylNonFatalModel){
        final boolean[] checkUrl = new boolean[1];
        return checkUrl[0];
    }

    public static void displayTellFriendPopUp(final Context context,String analyticsSource)
    {
        AnalyticsManager.setScreen("Tell A Friend", "Source", analyticsSource);
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        TellAFriendSettinggBinding tellAFriendSettingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.tell_a_friend_settingg, null, false);
        String red = context.getString(R.string.app_name);
        SpannableString redSpannable = new SpannableString(red);
        redSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.tell_a_friend_share_color)), red.length()-1, red.length(), 0);
        tellAFriendSettingBinding.tvAppName.setText(redSpannable, TextView.BufferType.SPANNABLE);
        dialog.setContentView(tellAFriendSettingBinding.getRoot());
        dialog.setCancelable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.tell_a_friend_share_color, null));
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        handleClickEventOfTellAFriend(tellAFriendSettingBinding,dialog,context);
        dialog.show();
    }

    public static void handleClickEventOfTellAFriend(final TellAFriendSettinggBinding tellAFriendSettingBinding,final Dialog dialog,final Context context){
        ParseUser mCurrentUser = ParseUser.getCurrentUser();
        if(mAppPrefs.getInt("LoginType", 4) == 4&&ImageUtils.getProfilePhoto()!=null)
            tellAFriendSettingBinding.userImage.setImageBitmap(ImageUtils.getProfilePhoto());
        else if(mAppPrefs.getInt("LoginType", 1) != 4 && mCurrentUser != null && mCurrentUser.getString("pictureURL") != null && !mCurrentUser.getString("pictureURL").equals("")) {
            ImageLoader.getInstance().displayImage(mCurrentUser.getString("pictureURL"), tellAFriendSettingBinding.userImage);
        }

        else
            tellAFriendSettingBinding.userImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_launcher_round));

        tellAFriendSettingBinding.tvClose.bringToFront();
        tellAFriendSettingBinding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tellAFriendSettingBinding.helveticaLightTextView4.setEnabled(false);
        tellAFriendSettingBinding.ivEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tellAFriendSettingBinding.helveticaLightTextView4.setEnabled(true);
                if(tellAFriendSettingBinding.helveticaLightTextView4.getText()!=null)
                    tellAFriendSettingBinding.helveticaLightTextView4.setSelection(tellAFriendSettingBinding.helveticaLightTextView4.getText().length());

            }
        });

        tellAFriendSettingBinding.ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithFacebook(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithTwitter(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithGmail(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithOther(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithWhatsapp(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithMail(tellAFriendSettingBinding.helveticaLightTextView4.getText().toString(),context);
            }
        });

        tellAFriendSettingBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public static void shareData(Context context) {

        try {
            String message;
            message = context.getResources().getString(R.string.tellafriendemailtextTwitter);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message + "");
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLocalCategoryName(Context mAppContext, String engCategoryName) {
        String localName;
        String[] engCategory = mAppContext.getResources().getStringArray(R.array.birthPlanEnglishCategories);
        String[] localCategory = mAppContext.getResources().getStringArray(R.array.birthPlanCategories);

        for (int i = 0; i < engCategory.length; i++) {
            if (engCategory[i].equalsIgnoreCase(engCategoryName)) {
                localName = localCategory[i];
                return localName;
            }
        }
        return null;
    }

    public static void savePurchaseDateOnParse(ParseUser user) {
        if (user.getString("iap_purchase_date") == null || user.getString("iap_purchase_date").equals("")) {
            user.put("iap_purchase_date", (System.currentTimeMillis()) + "");
            user.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e != null) {
                        e.printStackTrace();
                    } else {
                        System.out.println("");
                    }
                }
            });
        }
    }

    public static void displayCustomPermissionMessage(final Context mContext, String[] permissions, final String mCallingContext) {
        String permissionType = "";
        for (String permission : permissions) {
            permissionType = permissionType + permission + ", ";
        }
        permissionType = permissionType.replaceAll(", $", "");

        String msgString = mContext.getResources().getString(R.string.permission_msg, permissionType);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);

        builder.setTitle(mContext.getResources().getString(R.string.alert));
        builder.setMessage(msgString);

        builder.setNegativeButton(mContext.getResources().getString(R.string.not_now_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(mContext.getResources().getString(R.string.app_settings_btn_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);

                   if (mCallingContext.equalsIgnoreCase("activity"))
                      ((PregnancyActivity) mContext).startActivityForResult(intent, 1);
                    else
                        ((LandingScreenPhoneActivity) mContext).startActivityForResult(intent, 1);

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public static void displayTAndCAlertDialog(Context mContext) {
        AlertDialogStub.getAlertDialogBuilder(mContext, mContext.getResources().getString(R.string.alert), mContext.getResources().getString(R.string.error_msg_checkbox),
                mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                });
        AlertDialogStub.show();
    }

    public static boolean writeToPref(String key, String value) {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        String encryptedKey = encryptString(key);
        String encryptedValue = encryptString(value);
        if (encryptedKey != null && encryptedValue != null) {
            appSharedPrefs.putString(encryptedKey.trim(), encryptedValue.trim());
            return true;
        }
        return false;
    }

    public static boolean readPref(String key, String value) {
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        String encryptedKey = encryptString(key);
        String encryptedValue = encryptString(value);
        String encryptedSavedValue = appSharedPrefs.getString(encryptedKey.trim(), "");
        boolean isMatched = encryptedSavedValue.equals(encryptedValue.trim());
        return isMatched;
    }

    public static String encryptString(String stringToEncrypt) {
        SecretKey key;
        String encrypted = null;

        if (stringToEncrypt == null)
            return null;
        try {
            DESKeySpec keySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plainTextBytes = stringToEncrypt.getBytes("UTF8");
            // Encrypt the cleartext
            byte[] encryptedBytes = cipher.doFinal(plainTextBytes);
            encrypted = Base64.encodeToString(encryptedBytes, 0);
        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeySpecException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return encrypted;
    }

    public static Spannable spanBlurredScreenIAPText(String iapString, String textToSpan , int color)
    {
        if(mAppPrefs == null)
            mAppPrefs = PreferencesManager.getInstance();

        if (iapString != null && !iapString.isEmpty()) {
            textToSpan = iapString + "\n" + textToSpan;
        }

        Spannable wordtoSpan;
        int i = textToSpan.indexOf("{");
        int j = textToSpan.indexOf("}");
        if (i >= 0 && j >= 0) {
            String res = textToSpan.substring(i +1, j);
            textToSpan = textToSpan.replace("{" + res + "}", res);
            wordtoSpan = new SpannableString(textToSpan);
            wordtoSpan.setSpan(new ForegroundColorSpan(color), i, j - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), i, j - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            wordtoSpan = new SpannableString(textToSpan);
        }
        return wordtoSpan;
    }

    public static Date getFirstLaunchDate() {
        long firstLaunchTimestamp = PreferencesManager.getInstance().getLong("first_launch_date", -1);
        return firstLaunchTimestamp <0 ? null : new Date(firstLaunchTimestamp *1000);
    }

    public static void preRateUsPopCheck(Context context) {
        int currentPosition;
        currentPosition = DateTimeUtils.pastWeeks(getDueDate());
        boolean showPopuup = true;
        PreferencesManager appSharedPrefs = PreferencesManager.getInstance();
        long firstLaunchTimestamp = appSharedPrefs.getLong("first_launch_date", -1);
        // weeks elapsed since the first launch
        int diff = 0;
        if (firstLaunchTimestamp != -1){
             diff = DateTimeUtils.weeksBetweenDates(firstLaunchTimestamp*1000, System.currentTimeMillis());
        }

        if (appSharedPrefs.getInt("rateUsPopUpWeekCount", 0) == 2) {
            showPopuup = false;
        } else if (appSharedPrefs.getInt("", 0) == currentPosition) {
            showPopuup = false;
        }else if(currentPosition > 15 || (diff >= 2 && currentPosition > 2 && currentPosition <16)){
        }
        else showPopuup = false;

        if(currentPosition % 1 != 0)
            showPopuup = false;

        if (showPopuup) {
            appSharedPrefs.putInt("", currentPosition);
            new RateUsDialog(context).toRateUsAction();
        }
    }

    public static boolean verifyAppSignature(Context mContext) {
        boolean verification = true;
        String mySignatureHash = mContext.getResources().getString(R.string.app_signature_hash);
        boolean isDebuggable = false;
        int m = mContext.getApplicationInfo().flags & 2;
        if (m != 0) {
            isDebuggable = true;
        }

        try {
            if (!isDebuggable && mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode() == Integer.valueOf(mySignatureHash)) {
                verification = true;
                String ss = mContext.getApplicationInfo().publicSourceDir;
                ss = ss.replace(mContext.getString(R.string.baseapk), "");
                File df = new File(ss + mContext.getString(R.string.odex_path));
                if (df.exists()) {
                    verification = false;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verification;
    }

    public static void closeKeyboard(Context mContext, IBinder windowToken) {
        if (mContext != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static String fn_iap(String input, int key) {
        char[] chars = input.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            chars[j] = (char) (chars[j] ^ key);
        }
        return String.valueOf(chars);
    }

    public static void showBadge(Context mContext, View view, int badgePosition) {
        BadgeView mBadgeView = new BadgeView(mContext, view);
        mBadgeView.setTypeface(PregnancyConfiguration.getHelveticaNeue(mContext));
        mBadgeView.setText("1");

        mBadgeView.setBackgroundResource(R.drawable.circular_bagde);
        mBadgeView.setGravity(2);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.badge_text_size), mContext.getResources().getDisplayMetrics());
        mBadgeView.setBadgePosition(badgePosition);
        if(!LandingScreenPhoneActivity.isTablet(mContext))mBadgeView.setBadgeMargin(0, 0);

        if (Build.VERSION.SDK_INT >= 21) mBadgeView.setElevation(view.getElevation());
        mBadgeView.bringToFront();
        mBadgeView.show();
    }
    public static void showBadgeWithNumber(Context mContext, View view, int badgePosition,int number) {
        BadgeView mBadgeView = new BadgeView(mContext, view);
        mBadgeView.setTypeface(PregnancyConfiguration.getHelveticaNeue(mContext));
        mBadgeView.setText(number+"");

        mBadgeView.setBackgroundResource(R.drawable.circular_bagde);
        mBadgeView.setGravity(2);

        float textSize ;
        if (number < 10) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.badge_text_size), mContext.getResources().getDisplayMetrics());
        } else if (number < 100) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.badge_text_size_1), mContext.getResources().getDisplayMetrics());
        } else {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.badge_text_size_2), mContext.getResources().getDisplayMetrics());
        }
        mBadgeView.setBadgePosition(badgePosition);
        mBadgeView.setBadgeMargin(0, 0);

        if (Build.VERSION.SDK_INT >= 21) mBadgeView.setElevation(view.getElevation()+2);
        mBadgeView.bringToFront();
        mBadgeView.show();
    }
}
