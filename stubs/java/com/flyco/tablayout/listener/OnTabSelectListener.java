package com.flyco.tablayout.listener;

/** Stand-in for the FlycoTabLayout library (not served): told when a tab is clicked. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
