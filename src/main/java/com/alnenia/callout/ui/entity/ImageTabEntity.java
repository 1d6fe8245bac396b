/*
 * Holds a tab's title and its two icon values, all fixed at construction. It hands them back
 * unchanged through the CustomTabEntity getters, which the tab layout reads when it draws each
 * tab.
 */
package com.alnenia.callout.ui.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A bottom tab with a title and its selected and unselected icons.
 */
public class ImageTabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * Nothing is checked here, so a null title is returned as it was given.
     */
    public ImageTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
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
}
