/*
 * Two callbacks with no arguments, one for each scroll direction.
 */
package com.hp.pregnancy.listeners;

/**
 * Scroll direction changes of a list.
 */
public interface OnDetectScrollListener {

    void onUpScrolling();

    void onDownScrolling();
}
