package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Represent Helvetica medium font styled button view
 */
public class HelviticalNeueMediumButtonView extends AppCompatButton {
    /**
     * The two- and three-argument constructors apply the typeface. The one-argument one
     * keeps the inherited font.
     */
    public HelviticalNeueMediumButtonView(Context context) {
        super(context);
    }

    public HelviticalNeueMediumButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public HelviticalNeueMediumButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    private void setFont() {
        Typeface font = PregnancyConfiguration.getHelviticaMedium(getContext());
        setTypeface(font, Typeface.NORMAL);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
