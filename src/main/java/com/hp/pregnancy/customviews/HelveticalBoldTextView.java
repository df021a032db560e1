/*
 * Text view that applies the typeface returned by PregnancyConfiguration.getHelviticaMedium in
 * each of its constructors.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Represent Helvetica medium font styled text view
 */
public class HelveticalBoldTextView extends AppCompatTextView implements PregnancyAppConstants {
    public HelveticalBoldTextView(Context context) {
        super(context);
        setFont();
    }

    public HelveticalBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public HelveticalBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    /**
     * The typeface is set at NORMAL style, and the subpixel flag is OR'ed in so other paint flags
     * are preserved.
     */
    private void setFont() {

        Typeface font = PregnancyConfiguration.getHelviticaMedium(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
