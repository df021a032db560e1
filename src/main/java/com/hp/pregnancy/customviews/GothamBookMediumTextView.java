/*
 * Text view that sets the Gotham medium typeface from PregnancyConfiguration in each of its
 * constructors.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hp.pregnancy.util.PregnancyConfiguration;

public class GothamBookMediumTextView extends TextView {
    public GothamBookMediumTextView(Context context) {
        super(context);
        setFont();
    }

    public GothamBookMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public GothamBookMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Subpixel text positioning is added with OR, so flags already set on the paint are kept.
     */
    private void setFont() {
        Typeface font = PregnancyConfiguration.getGothamMedium(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
