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
     * Only the three-argument constructor applies the typeface. The one- and two-argument ones
     * keep the inherited font.
     */
    public HelviticalNeueTextView(Context context) {
        super(context);
    }

    public HelviticalNeueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
