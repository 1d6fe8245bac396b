package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Stand-in for the FlycoTabLayout library (not served): a bar of tabs with an icon above the
 * title, each tab showing its fragment in the container (the others are hidden).
 */
public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> mEntities = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity,
                           int containerViewId, ArrayList<Fragment> fragments) {
        mEntities = tabEntities;
        mFragmentManager = activity.getSupportFragmentManager();
        mFragments = fragments;
        for (Fragment fragment : fragments) {
            mFragmentManager.beginTransaction().add(containerViewId, fragment).hide(fragment).commit();
        }
        String[] titles = new String[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntities.get(i).getTabTitle();
        }
        buildTabs(titles);
        onCurrentTabChanged(mCurrentTab);
    }

    @Override
    protected void styleTab(TextView tab, int index, boolean selected) {
        super.styleTab(tab, index, selected);
        CustomTabEntity entity = mEntities.get(index);
        tab.setCompoundDrawablesWithIntrinsicBounds(0,
                selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
    }

    @Override
    protected void onCurrentTabChanged(int currentTab) {
        if (mFragmentManager == null) {
            return;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == currentTab) {
                mFragmentManager.beginTransaction().show(fragment).commit();
            } else {
                mFragmentManager.beginTransaction().hide(fragment).commit();
            }
        }
    }
}
