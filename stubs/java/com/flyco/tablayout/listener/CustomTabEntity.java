package com.flyco.tablayout.listener;

/** Stand-in for the FlycoTabLayout library (not served): a tab's title and its two icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
