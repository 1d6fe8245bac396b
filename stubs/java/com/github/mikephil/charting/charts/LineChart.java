// Stand-in for MPAndroidChart (not served): holds the data it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

public class LineChart extends Chart<ChartData<?>> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
