/*
 * Button that applies the Helvetica light typeface from PregnancyConfiguration in each of its
 * constructors.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Represent Helvetica light font styled button view
 */
public class HelviticalLightButtonView extends AppCompatButton {
    public HelviticalLightButtonView(Context context) {
        super(context);
        setFont();

    }

    public HelviticalLightButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();

    }

    public HelviticalLightButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    /**
     * Typeface goes in at NORMAL style; the subpixel flag is OR'ed so flags set earlier remain.
     */
    private void setFont() {
        Typeface font = PregnancyConfiguration.getHelviticaLight(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
