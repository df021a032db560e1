/*
 * One callback that carries the tapped view and the page's position.
 */
package com.hp.pregnancy.listeners;

import android.view.View;

/**
 * A tap on a belly photo page.
 */
public interface MyBellyImageEventListener {

    void onImageClick(View v, int position);
}
