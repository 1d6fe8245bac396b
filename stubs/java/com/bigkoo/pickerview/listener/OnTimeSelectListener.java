package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Stand-in for the Android-PickerView library (not served): receives the picked time. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
