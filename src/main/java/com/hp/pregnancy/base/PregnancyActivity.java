/*
 * Holds what the app's activities share on top of the permission handler's base activity. Fragment
 * changes always go to the back stack and may be committed after the state is saved.
 * addClickablePart turns bracketed words into numbered links. showHelpPopUp builds a new help
 * dialog each time, and initHelpView, called from it, rebinds the public help fields to that
 * dialog's views, so the fields always point to the latest pop-up.
 */
package com.hp.pregnancy.base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.aress.permission.handler.PermissionHandlerBaseAppCompatActivity;
import com.hp.pregnancy.customviews.ProgressDialog;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.SpannableClickListener;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.adapter.helpscreen.HelpTopicListTabAdapter;
import com.hp.pregnancy.room_database.entity.Info;

import java.util.ArrayList;

/**
 * The base of the app's activities: runtime permissions (from the permission handler), fragment
 * replacement, clickable "[...]" text parts, the progress dialog field, and the tablet help
 * pop-up, whose web view, spinner, topic list and topics the screens read from here.
 */
public class PregnancyActivity extends PermissionHandlerBaseAppCompatActivity implements View.OnClickListener {

    /**
     * Not assigned in this class; the screens set and show it.
     */
    public ProgressDialog dialog;

    // The tablet help pop-up.
    public WebView mMainWebView;
    /**
     * The pop-up's spinner image, not a dialog.
     */
    public ImageView progressDialog;
    public ListView helpListView;
    /**
     * Loaded on the first initHelpView and kept for later pop-ups of this activity.
     */
    public ArrayList<Info> lstInfo;
    private Dialog helpDialog;

    /**
     * Empty here; subclasses override it to handle their clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Replaces the content of the container with the fragment, under the tag, on the back stack.
     */
    public void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, Bundle bundle, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null bundle leaves the fragment's arguments as they are.
        if (bundle != null)
            fragment.setArguments(bundle);
        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, as commit() would. The
        // change can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes each bracket pair of str and makes the text inside a clickable, underlined, coloured
     * span that reports its 1-based position to the listener. idx1 is -1 or the index of the
     * first "[".
     */
    public SpannableStringBuilder addClickablePart(String str, int idx1, final SpannableClickListener spannableClickListener, int textcolor) {
        // Worked example: "Read [terms] and [privacy]" with idx1 5. The first pass deletes the
        // brackets around terms and spans 5 to 10. The second pass finds the next "[" at 15 in the
        // shortened text and spans 15 to 22. The result reads "Read terms and privacy", with links
        // 1 and 2.
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        int count = 0;
        while (idx1 != -1) {
            // A fresh final copy on each pass, so each span reports its own number rather than the
            // last count.
            final int subCount = ++count;
            ssb.replace(idx1, idx1 + 1, "");
            // Searched after the "[" is deleted, so idx2 is already the end of the link text in
            // the shortened string.
            int idx2 = ssb.toString().indexOf("]", idx1);
            ssb.replace(idx2, idx2 + 1, "");
            // str follows the shortened text, so the next "[" is found at an index that matches
            // ssb.
            str = ssb.toString();

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    spannableClickListener.onSpanClick(widget, subCount);
                }
            }, idx1, idx2, 0);
            ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(textcolor)), idx1, idx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            idx1 = str.indexOf("[", idx2);
        }

        return ssb;
    }

    /**
     * A turn a second, repeated, for the help page spinner.
     */
    public Animation getRotateAnimation() {
        // Pivots at the view's centre. The linear interpolator keeps the speed constant, and the
        // infinite repeat runs until the animation is cleared.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * Opens the tablet help pop-up under the toolbar at the right. The caller then loads its help
     * page into mMainWebView; a tap on a topic of helpListView reaches the listener.
     */
    public void showHelpPopUp(PregnancyAppDataManager dataManager, Toolbar topLayout, ImageView infoBtn, AdapterView.OnItemClickListener listener) {
        helpDialog = new Dialog(this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.all_help_topics_screen_center);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Window window = helpDialog.getWindow();
        // 60% of the screen width and 70% of its height, for example 768 by 560 pixels on a 1280
        // by 800 screen.
        window.setLayout((int) (displayMetrics.widthPixels * 0.6), (int) (displayMetrics.heightPixels * 0.7));
        // A transparent window background, so only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // Pushes the pop-up down by the toolbar's height, so the toolbar must already be laid out.
        // Before layout the height is 0 and the pop-up covers the toolbar.
        params.y = topLayout.getHeight();
        window.setAttributes(params);
        // Must come after setContentView, since it looks up its views in the dialog.
        initHelpView(listener);
        helpDialog.show();
    }

    /**
     * (Re)reads the pop-up's web view, spinner and topic list, and lists the help topics.
     */
    public void initHelpView(AdapterView.OnItemClickListener listener) {
        // Looked up again on each call, since each pop-up is a new dialog with its own views.
        mMainWebView = (WebView) helpDialog.findViewById(R.id.helpPopupWebView);
        progressDialog = (ImageView) helpDialog.findViewById(R.id.helpPopupProgress);
        helpListView = (ListView) helpDialog.findViewById(R.id.helpListView);
        if (lstInfo == null) {
            // The help topics of the content database, in their order.
            lstInfo = new ArrayList<>(PregnancyAppDelegate.getInstance().getRoomDB().infoDao().getAllHelpTopicsList());
        }
        helpListView.setAdapter(new HelpTopicListTabAdapter(this, lstInfo));
        helpListView.setOnItemClickListener(listener);
    }
}
