package com.hp.pregnancy.base;

/**
 * Base of the screens opened from the navigation drawer (settings, share and export). They show
 * their own drawer button, set up with PregnancyFragment.setupDrawer.
 */
public abstract class BaseFragmentWithDrawer extends PregnancyFragment {

}
