/*
 * A modal loading dialog in a transparent style, with a spinning loader image and an optional
 * message. The message can be set before or after onCreate. setMessage stores it and updates the
 * text view only once onCreate has inflated it, while onCreate applies any stored message. In both
 * orders a null or empty message hides the text view. show() attaches an endless rotation to the
 * loader, and the static show builds, fills and shows a dialog in one call.
 */
package com.hp.pregnancy.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.util.PregnancyConfiguration;

public class ProgressDialog extends Dialog {

    private ImageView iv;
    private String message;
    private TextView tv;
    Context context;

    public ProgressDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        // Centres the dialog window horizontally.
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        this.context = context;
        setTitle(null);
        // Back presses and outside taps cannot dismiss it; the second constructor lets the caller
        // choose.
        setCancelable(false);
        setOnCancelListener(null);
    }

    public ProgressDialog(Context context, boolean value) {
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        this.context = context;
        setTitle(null);
        setCancelable(value);
        setOnCancelListener(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Typeface tfLight = PregnancyConfiguration.getHelviticaLight(context);
        setContentView(R.layout.progressdialog);
        iv = (ImageView) findViewById(R.id.prg_loader);
        tv = (TextView) findViewById(R.id.prg_message);
        tv.setTypeface(tfLight);
        // Adds subpixel text positioning to the paint flags the text view already has.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        if (tv != null && message != null && !message.isEmpty()) {
            tv.setText(message);
            tv.setVisibility(View.VISIBLE);
        } else if (tv != null) {
            tv.setVisibility(View.GONE);
        }
    }

    public void setMessage(String Message) {
        message = Message;

        // tv is null until onCreate runs, so an early message is only stored and applied there.
        if (tv != null && message != null && !message.isEmpty()) {
            tv.setText(message);
            tv.setVisibility(View.VISIBLE);
        } else if (tv != null) {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        try {
            // On the first call super.show() runs onCreate, which sets iv before the animation is
            // attached.
            super.show();
            // The rotation turns a full 360 degrees about the image centre every 1.5 s. The linear
            // interpolator keeps the speed even, and the animation repeats without end.
            RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1500);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        } catch (IllegalStateException e) {
            // An IllegalStateException from showing is logged at debug level and not rethrown.
            Log.d("ProgressDialog", e.toString() + "");

        }
    }

    public static ProgressDialog show(Context context, String Title, String Message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A null or empty title leaves the null title that the constructor set.
        if (Title != null && !Title.isEmpty()) {
            dialog.setTitle(Title);
        }
        dialog.setMessage(Message);
        dialog.show();

        return dialog;
    }
}
