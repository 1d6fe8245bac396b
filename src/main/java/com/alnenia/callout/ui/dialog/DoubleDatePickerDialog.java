package com.alnenia.callout.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One dialog with a start date picker and an end date picker. Confirm reports both dates (month
 * zero-based, as DatePicker gives it); both pickers start at the given date.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker mDatePickerStart;
    private final DatePicker mDatePickerEnd;
    private final OnDateSetListener mCallBack;

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    /**
     * @param theme        dialog theme, 0 for the default
     * @param isDayVisible false hides the day field of both pickers
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        setTitle("选择日期");
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePickerStart = addPicker(context, layout, "开始日期", year, monthOfYear, dayOfMonth, isDayVisible);
        mDatePickerEnd = addPicker(context, layout, "结束日期", year, monthOfYear, dayOfMonth, isDayVisible);
        setView(layout);
    }

    private static DatePicker addPicker(Context context, LinearLayout layout, String label, int year, int month,
                                        int day, boolean isDayVisible) {
        TextView title = new TextView(context);
        title.setText(label);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad / 2, pad, 0);
        layout.addView(title);
        // The legacy style shows spinners, so two pickers fit in one dialog.
        DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        picker.init(year, month, day, null);
        if (!isDayVisible) {
            View dayView = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (dayView != null) dayView.setVisibility(View.GONE);
        }
        layout.addView(picker);
        return picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Commits a value still being typed into a spinner.
            mDatePickerStart.clearFocus();
            mDatePickerEnd.clearFocus();
            mCallBack.onDateSet(mDatePickerStart, mDatePickerStart.getYear(), mDatePickerStart.getMonth(),
                    mDatePickerStart.getDayOfMonth(), mDatePickerEnd, mDatePickerEnd.getYear(),
                    mDatePickerEnd.getMonth(), mDatePickerEnd.getDayOfMonth());
        }
    }
}
