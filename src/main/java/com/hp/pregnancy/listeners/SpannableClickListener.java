/*
 * One callback that tells which clickable span of a text was tapped, with its view.
 */
package com.hp.pregnancy.listeners;

import android.view.View;

/**
 * A tap on a clickable part of a text; subPosition numbers the parts from 1.
 */
public interface SpannableClickListener {

    void onSpanClick(View view, int subPosition);
}
