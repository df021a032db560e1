/*
 * Wraps ArrayAdapter so that every row it returns, closed or dropped down, goes through setFont
 * before it is shown.
 */
package com.hp.pregnancy.adapter.widgetadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hp.pregnancy.util.PregnancyConfiguration;

/**
 * Spinner adapter over a string array; each row (the layout's root TextView) is in the app's light
 * font, in the closed spinner and in its drop-down alike.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int layoutRes, String[] items) {
        super(context, layoutRes, items);
        // Drop-down rows use the same layout as the closed spinner.
        setDropDownViewResource(layoutRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setFont(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setFont(super.getDropDownView(position, convertView, parent));
    }

    /**
     * Runs on every returned view, recycled ones included; a root that is not a TextView is
     * returned unchanged.
     */
    private View setFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(PregnancyConfiguration.getHelviticaLight(getContext()));
        }
        return view;
    }
}
