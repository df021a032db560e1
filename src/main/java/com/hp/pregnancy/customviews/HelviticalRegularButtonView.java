/*
 * Button that applies the Helvetica regular typeface from PregnancyConfiguration in each of its
 * constructors.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.hp.pregnancy.util.PregnancyConfiguration;

public class HelviticalRegularButtonView extends AppCompatButton {
    public HelviticalRegularButtonView(Context context) {
        super(context);
        setFont();
    }

    public HelviticalRegularButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public HelviticalRegularButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    /**
     * The subpixel flag is OR'ed into the current paint flags rather than replacing them.
     */
    private void setFont() {
        Typeface font = PregnancyConfiguration.getHelviticaRegular(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
