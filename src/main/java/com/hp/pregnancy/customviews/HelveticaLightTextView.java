/*
 * Text view that applies the Helvetica light typeface from PregnancyConfiguration in each of its
 * constructors.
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
 * Represent Helvetica light font styled text view
 */
public class HelveticaLightTextView extends AppCompatTextView implements PregnancyAppConstants {
    public HelveticaLightTextView(Context context) {
        super(context);
        setFont();
    }

    public HelveticaLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public HelveticaLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    /**
     * Same font setup as the other views here: typeface at NORMAL style, then the subpixel flag
     * OR'ed into the existing paint flags.
     */
    private void setFont() {
        Typeface font = PregnancyConfiguration.getHelviticaLight(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
