package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for the FlycoTabLayout library (not served): a tab bar bound to a ViewPager both
 * ways; a tab selects its page and a page selects its tab.
 */
public class SlidingTabLayout extends TabStrip {
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        mViewPager = viewPager;
        mCurrentTab = viewPager.getCurrentItem();
        buildTabs(titles);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mCurrentTab) {
                    setCurrentTab(position);
                }
            }
        });
    }

    @Override
    protected void onCurrentTabChanged(int currentTab) {
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
    }
}
