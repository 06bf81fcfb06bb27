/*
 * Plain holder of a tab's title, icon resource ids and show state; the three-argument constructor
 * makes the tab VISIBLE.
 */
package com.flyco.tablayout.entity;

import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Stand-in for the TabEntity of the app's copy of FlycoTabLayout: a plain tab entry (title, two icons
 * and the tab's show state).
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;
    private int showState;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this(title, selectedIcon, unSelectedIcon, View.VISIBLE);
    }

    public TabEntity(String title, int selectedIcon, int unSelectedIcon, int showState) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.showState = showState;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    @Override
    public void setTabTitle(String title) {
        this.title = title;
    }

    @Override
    public int getShowState() {
        return showState;
    }

    @Override
    public void setShowState(int showState) {
        this.showState = showState;
    }
}
