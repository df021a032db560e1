package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Represent Helvetica Neue font styled text view
 */
public class HelviticalNeueTextView extends AppCompatTextView {
    /**
     * Only the two- and three-argument constructors apply the typeface. The one-argument one
     * keeps the inherited font.
     */
    public HelviticalNeueTextView(Context context) {
        super(context);
    }

    public HelviticalNeueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public HelviticalNeueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        Typeface font = PregnancyConfiguration.getHelveticaNeue(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
