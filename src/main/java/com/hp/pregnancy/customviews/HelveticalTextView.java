/*
 * Text view that applies the Helvetica Neue typeface from PregnancyConfiguration in each of its
 * constructors.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Represent Helvetica Neue font styled text view
 */
public class HelveticalTextView extends TextView implements PregnancyAppConstants {
    public HelveticalTextView(Context context) {
        super(context);
        setFont();
    }

    public HelveticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public HelveticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    /**
     * NORMAL style is passed explicitly, and the subpixel flag is added without clearing other
     * paint flags.
     */
    private void setFont() {
        Typeface font = PregnancyConfiguration.getHelveticaNeue(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
