/*
 * Two row callbacks, one for the row itself and one for its check button, each with the row's
 * position.
 */
package com.hp.pregnancy.listeners;

import android.view.View;

/**
 * Row actions of the birth plan wish list.
 */
public interface WishListEventListener {

    void onBirthPlanLayoutClick(View view, int position);

    void onCheckButtonClick(View view, int position);
}
