package com.hp.pregnancy.base;

/**
 * Base of the screens that open inside a section: on phones in the main screen's tab content,
 * on tablets as children of the section's tab fragment (MeScreenTab, MoreScreenTab). Everything
 * they share (fragment replacement, drawer button, info screen, dialogs, unlock button) comes from
 * PregnancyFragment.
 */
public abstract class NestedBaseFragment extends PregnancyFragment {

}
