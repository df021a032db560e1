/*
 * Contract through which a HidingScrollableViewListener reports each scroll change, with new and
 * old offsets.
 */
package com.hp.pregnancy.util;

import com.hp.pregnancy.customviews.HidingScrollableViewListener;

/**
 * Told of every scroll change seen by a HidingScrollableViewListener.
 */
public interface IScrollNotifier {

    void onScrollChanged(HidingScrollableViewListener source, int x, int y, int oldX, int oldY);
}
