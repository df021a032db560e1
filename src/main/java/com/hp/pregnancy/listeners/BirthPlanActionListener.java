/*
 * Two row callbacks: a tap on a row's first area and a long press on its third, each with the
 * row's position.
 */
package com.hp.pregnancy.listeners;

import android.view.View;

/**
 * Row actions of the "my birth plan" list.
 */
public interface BirthPlanActionListener {

    void onFirstLayoutClick(View view, int position);

    boolean onThirdLayoutLongClick(View view, int position);
}
