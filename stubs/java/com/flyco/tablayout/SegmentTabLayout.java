package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the FlycoTabLayout library (not served): a segmented bar of text tabs. */
public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        buildTabs(titles);
    }

    @Override
    protected void styleTab(TextView tab, int index, boolean selected) {
        // Colours are fixed here; the library reads them from XML attributes.
        tab.setTextColor(selected ? Color.WHITE : SELECTED_COLOR);
        tab.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
    }
}
