package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's CustomTabEntity (the modified copy the app used): what one tab of a
 * CommonTabLayout shows. Besides the getters, the app sets titles and show states through this type.
 */
public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable resource id shown while the tab is selected; 0 for no icon. */
    int getTabSelectedIcon();

    /** Drawable resource id shown while the tab is not selected; 0 for no icon. */
    int getTabUnselectedIcon();

    void setTabTitle(String title);

    /** View.VISIBLE, View.INVISIBLE or View.GONE: the visibility of the tab in the bar. */
    int getShowState();

    void setShowState(int showState);
}
