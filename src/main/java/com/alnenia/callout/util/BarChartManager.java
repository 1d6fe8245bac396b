package com.alnenia.callout.util;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts one set of bars on a report bar chart.
 */
public class BarChartManager {
    private final BarChart barChart;

    public BarChartManager(BarChart barChart) {
        this.barChart = barChart;
    }

    /**
     * Bar i stands at xValues[i] with height yValues[i]; the lists pair by index.
     */
    public void showBarChart(List<Float> xValues, List<Float> yValues, String label, int color) {
        List<BarEntry> entries = new ArrayList<>();
        int count = Math.min(xValues.size(), yValues.size());
        for (int i = 0; i < count; i++) {
            entries.add(new BarEntry(xValues.get(i), yValues.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(color);
        barChart.setData(new BarData(dataSet));
        barChart.invalidate();
    }
}
