package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the FlycoTabLayout library (not served): the common part of its tab bars, a row
 * of equally wide tabs (TextViews). Clicking another tab selects it and calls onTabSelect;
 * clicking the selected tab calls onTabReselect. setCurrentTab selects without calling back.
 */
public abstract class TabStrip extends LinearLayout {
    /**
     * These colours are fixed for every tab bar; the library's bars take their text and indicator
     * colours from XML attributes.
     */
    protected static final int SELECTED_COLOR = 0xFF2196F3;
    protected static final int UNSELECTED_COLOR = 0xFF666666;

    protected final List<TextView> mTabs = new ArrayList<>();
    protected int mCurrentTab;
    private OnTabSelectListener mListener;

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Rebuilds the tabs; the current tab stays if it still exists. */
    protected void buildTabs(String[] titles) {
        removeAllViews();
        mTabs.clear();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    private void onTabClick(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) mListener.onTabSelect(position);
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
        onCurrentTabChanged(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            styleTab(mTabs.get(i), i, i == mCurrentTab);
        }
    }

    protected void styleTab(TextView tab, int index, boolean selected) {
        tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
    }

    protected void onCurrentTabChanged(int currentTab) {
    }
}
