/*
 * Holds one eagerly created, process-wide instance with a mutable action string and two boolean
 * flags. Callers write and read them through the getters and setters, and each value stays until
 * overwritten. The action starts as null and both flags as false.
 */
package com.hp.pregnancy.util;

public class AppShortcuts_Navigation {


    private static final AppShortcuts_Navigation ourInstance = new AppShortcuts_Navigation();

    public static AppShortcuts_Navigation getInstance() {
        return ourInstance;
    }

    private AppShortcuts_Navigation() {
    }

    String mAction;
    boolean isFromAppShortcut;
    boolean handleTabNavigation;

    public String getmAction() {
        return mAction;
    }

    public void setmAction(String mAction) {
        this.mAction = mAction;
    }

    public boolean isFromAppShortcut() {
        return isFromAppShortcut;
    }

    public void setFromAppShortcut(boolean fromAppShortcut) {
        isFromAppShortcut = fromAppShortcut;
    }

    public boolean isHandleTabNavigation() {
        return handleTabNavigation;
    }

    public void setHandleTabNavigation(boolean handleTabNavigation) {
        this.handleTabNavigation = handleTabNavigation;
    }
}
