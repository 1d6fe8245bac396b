/*
 * Shows and toggles a scheduled clean task: onCreate renders the clean time and enabled state from
 * the intent, the time row opens an hour-and-minute picker, and the button sends the opposite
 * state plus the chosen time in seconds to the presenter. The presenter answers through
 * apiOpenCleanSuccess, which adopts the requested state, mirrors it into AppHelper and repaints
 * the button. The pending value bridges the click and that callback, so the on-screen state
 * changes only once success is reported.
 */
package com.alnenia.callout.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.TaskClearContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.TaskClearPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.Util;

import java.util.Calendar;

public class TaskClearActivity extends MySwipeBackActivity implements TaskClearContract.View {

    public static final int REQUEST_CODE = 42;

    @BindView(R.id.btn_StartTaskClear)
    TextView btnStartTaskClear;
    @BindView(R.id.time)
    TextView time;

    private TaskClearContract.Presenter presenter;

    /**
     * Current state from the intent; 1 means enabled, and anything else, including the default 2,
     * is treated as disabled.
     */
    private int iscleantask;
    /**
     * Clean time in seconds; 0 when the extra is absent.
     */
    private int cleantime;
    private int pendingCleanTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_clear);
        ButterKnife.bind(this);
        new TaskClearPresenter(this);

        iscleantask = getIntent().getIntExtra("iscleantask", 2);
        cleantime = getIntent().getIntExtra("cleantime", 0);

        // secToTime returns only the minutes below one hour, so the hour part is prefixed here;
        // e.g. 1500 s gives "25" and shows "00:25", while 5400 s shows "01:30".
        if (cleantime == 0) {
            time.setText("00:00");
        } else if (cleantime > 0 && cleantime < 3600) {
            time.setText("00:" + secToTime(cleantime));
        } else {
            time.setText(secToTime(cleantime));
        }

        if (iscleantask == 1) {
            btnStartTaskClear.setText("停用");
            btnStartTaskClear.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            btnStartTaskClear.setText("启用");
            btnStartTaskClear.setTextColor(Color.parseColor("#4fd148"));
        }
    }

    /**
     * Turns seconds into "HH:mm" and drops leftover seconds; below 3600 it returns only the
     * two-digit minute, and more than 99 hours clamps to "99:59". E.g. 5400 → 90 minutes → hour 1,
     * minute 30 → "01:30".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                timeStr = unitFormat(minute);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59";
                minute = minute % 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute);
            }
        }
        return timeStr;
    }

    /**
     * Zero-pads 0 to 9 to two digits; negative or larger values are returned unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    @OnClick({R.id.back, R.id.timeLayout, R.id.btn_StartTaskClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.timeLayout:
                // The time cannot be edited while the task is enabled; it has to be stopped first.
                if(iscleantask == 1) {
                    Util.toast("已在启用中");
                    return;
                }
                //时间选择器
                Calendar selectedDate = Calendar.getInstance();
                // Only the hour and minute columns are shown, and the picked time overwrites the
                // label that the start button later parses.
                TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//时间选择后回调
                    time.setText(DateUtil.dateToStrHourAndMin(date));
                })
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .build();
                pvTime.setTitleText("清除时间选择");
                pvTime.show();
                break;
            case R.id.btn_StartTaskClear:
                // Rejects an empty label or the placeholder text, neither of which splits into
                // hours and minutes.
                if (TextUtils.isEmpty(time.getText()) || time.getText().toString().equals("请选择")) {
                    new TipDialog(this, "您还未设置时间！", (di, i) -> {}).show();
                    return;
                }

                String[] timestr = time.getText().toString().split(":");
                // The "HH:mm" label becomes seconds, e.g. "01:30" → 3600 + 1800 = 5400, so the
                // value is always a whole number of minutes.
                int time1 = Integer.parseInt(timestr[0]) * 60 * 60 + Integer.parseInt(timestr[1]) * 60;
                // The requested value is kept aside, and apiOpenCleanSuccess stores it in the flag
                // to choose the toast and button state. 1 means enabled, any other value
                // means disabled.
                if (iscleantask == 1) {
                    pendingCleanTask = 2;
                } else {
                    pendingCleanTask = 1;
                }
                presenter.apiOpenClean(AppHelper.getInstance().getUserInfoData().getCompanyId(), pendingCleanTask, time1);
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void apiOpenCleanSuccess() {
        // Reports RESULT_OK to an activity that launched this one for a result.
        setResult(Activity.RESULT_OK);
        // Only here does the requested state become current, so without this callback the flag and
        // button keep their old state.
        iscleantask = pendingCleanTask;
        if (iscleantask == 1) {
            AppHelper.getInstance().setIsCleanTask(true);
            Util.toast("开启成功");
            btnStartTaskClear.setText("停用");
            btnStartTaskClear.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            AppHelper.getInstance().setIsCleanTask(false);
            Util.toast("停用成功");
            btnStartTaskClear.setText("启用");
            btnStartTaskClear.setTextColor(Color.parseColor("#4fd148"));
        }
    }

    @Override
    public void setPresenter(TaskClearContract.Presenter presenter) {
        // Only assignment of presenter; the click handler depends on it having run first.
        this.presenter = presenter;
    }
}
