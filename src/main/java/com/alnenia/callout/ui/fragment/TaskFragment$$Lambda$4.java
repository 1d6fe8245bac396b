/*
 * Date-range listener for DoubleDatePickerDialog that captures the TaskFragment it was made for.
 * It forwards both pickers and the start and end year, month and day to
 * TaskFragment._lambda$filterDataTime$4, with the fragment as the first argument. A new instance
 * is created for each factory call.
 */
package com.alnenia.callout.ui.fragment;

import android.widget.DatePicker;

import com.alnenia.callout.ui.dialog.DoubleDatePickerDialog;

final class TaskFragment$$Lambda$4 implements DoubleDatePickerDialog.OnDateSetListener {
    private final TaskFragment arg$1;

    private TaskFragment$$Lambda$4(TaskFragment taskFragment) {
        this.arg$1 = taskFragment;
    }

    public static DoubleDatePickerDialog.OnDateSetListener lambdaFactory$(TaskFragment taskFragment) {
        return new TaskFragment$$Lambda$4(taskFragment);
    }

    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonth, int startDay, DatePicker endDatePicker, int endYear, int endMonth, int endDay) {
        TaskFragment._lambda$filterDataTime$4(this.arg$1, startDatePicker, startYear, startMonth, startDay, endDatePicker, endYear, endMonth, endDay);
    }
}
