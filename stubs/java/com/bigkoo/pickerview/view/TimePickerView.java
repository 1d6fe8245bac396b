package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for the Android-PickerView library (not served): a DatePicker and/or a 24-hour
 * TimePicker, as the type flags {year, month, day, hours, minutes, seconds} ask; the picked time
 * (kept within the range, if one is set) goes to the listener as a Date. Fields not shown keep
 * the initial date's values.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, boolean[] type,
                          Calendar date, Calendar start, Calendar end) {
        super(context, title);
        this.listener = listener;
        this.type = type;
        this.date = date;
        this.start = start;
        this.end = end;
    }

    @Override
    protected View createContent() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        Calendar initial = initial();
        DatePicker datePicker = null;
        TimePicker timePicker = null;
        // Any of the three date flags shows the whole DatePicker, so year, month and day are all
        // shown and all read back; the library shows only the wheels whose flags are set.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            if (start != null) datePicker.setMinDate(start.getTimeInMillis());
            if (end != null) datePicker.setMaxDate(end.getTimeInMillis());
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                    initial.get(Calendar.DAY_OF_MONTH));
            box.addView(datePicker);
        }
        // The seconds flag, type[5], is never read, so no seconds wheel appears, unlike the
        // library.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
            box.addView(timePicker);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(box);
        scroll.setTag(new View[]{datePicker, timePicker});
        return scroll;
    }

    private Calendar initial() {
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTimeInMillis(date.getTimeInMillis());
        return c;
    }

    @Override
    protected void onConfirm(View content) {
        View[] pickers = (View[]) content.getTag();
        Calendar c = initial();
        if (pickers[0] != null) {
            DatePicker d = (DatePicker) pickers[0];
            c.set(d.getYear(), d.getMonth(), d.getDayOfMonth());
        }
        if (pickers[1] != null) {
            TimePicker t = (TimePicker) pickers[1];
            c.set(Calendar.HOUR_OF_DAY, t.getCurrentHour());
            c.set(Calendar.MINUTE, t.getCurrentMinute());
        }
        if (start != null && c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (end != null && c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
        listener.onTimeSelect(c.getTime(), content);
    }
}
