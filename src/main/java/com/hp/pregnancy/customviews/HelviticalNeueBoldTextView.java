/*
 * Applies the app's Helvetica Neue typeface in bold, with subpixel text positioning, from every
 * constructor through one shared setup method.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Text view in bold Helvetica Neue.
 */
public class HelviticalNeueBoldTextView extends AppCompatTextView {

    public HelviticalNeueBoldTextView(Context context) {
        super(context);
        setFont();
    }

    public HelviticalNeueBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public HelviticalNeueBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    /**
     * Runs after super in each constructor, so views made in code and views inflated from layouts
     * both get the font; the flag is ORed in so the paint flags already set are kept.
     */
    private void setFont() {
        Typeface font = PregnancyConfiguration.getHelveticaNeue(getContext());
        setTypeface(font, Typeface.BOLD);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
