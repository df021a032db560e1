/*
 * Edit text that applies the Helvetica light typeface from PregnancyConfiguration in each
 * constructor and lets callers change only the style afterwards.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Represent EditText with Helvetica light font
 */
public class HelveticaLightEditText extends AppCompatEditText {
    public HelveticaLightEditText(Context context) {
        super(context);
        setFont();
    }

    public HelveticaLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public HelveticaLightEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    /**
     * Subpixel positioning is OR'ed into the paint flags so existing flags survive.
     */
    private void setFont() {
        Typeface font = PregnancyConfiguration.getHelviticaLight(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Keeps the current typeface and swaps only the style, e.g. Typeface.BOLD, so the light font
     * chosen in setFont stays in use.
     */
    public void setStyle(int style) {
        setTypeface(getTypeface(), style);
    }
}
