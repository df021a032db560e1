/*
 * Two row callbacks, each given the tapped view and the row's position in the list.
 */
package com.hp.pregnancy.listeners;

import android.view.View;

/**
 * Row actions of the phone numbers list.
 */
public interface PhoneScreenListEventListener {

    void onPhoneClick(View view, int position);

    void onCallClick(View view, int position);
}
