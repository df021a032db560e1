/*
 * One callback for the share button, which receives the tapped view.
 */
package com.hp.pregnancy.listeners;

import android.view.View;

/**
 * Actions of the hospital bag category list.
 */
public interface HospitalBagCategoryEventsListener {

    void onShareClicked(View v);
}
