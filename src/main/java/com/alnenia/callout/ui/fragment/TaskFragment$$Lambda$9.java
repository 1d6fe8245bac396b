/*
 * Date-range listener for DoubleDatePickerDialog that captures one TaskFragment. It forwards both
 * pickers and the start and end year, month and day to TaskFragment._lambda$null$7, with the
 * fragment placed first. Each lambdaFactory$ call returns a fresh instance bound to the fragment
 * given.
 */
package com.alnenia.callout.ui.fragment;

import android.widget.DatePicker;

import com.alnenia.callout.ui.dialog.DoubleDatePickerDialog;

final class TaskFragment$$Lambda$9 implements DoubleDatePickerDialog.OnDateSetListener {
    private final TaskFragment arg$1;

    private TaskFragment$$Lambda$9(TaskFragment taskFragment) {
        this.arg$1 = taskFragment;
    }

    public static DoubleDatePickerDialog.OnDateSetListener lambdaFactory$(TaskFragment taskFragment) {
        return new TaskFragment$$Lambda$9(taskFragment);
    }

    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonth, int startDay, DatePicker endDatePicker, int endYear, int endMonth, int endDay) {
        TaskFragment._lambda$null$7(this.arg$1, startDatePicker, startYear, startMonth, startDay, endDatePicker, endYear, endMonth, endDay);
    }
}
