/*
 * Toggles the company's report lock on or off and lets the user choose a lock hour with a seek
 * bar. The starting lock state comes from the launching intent, and each toggle asks the presenter
 * to switch to the opposite value. The screen only shows the new state after
 * apiOpenJournalingLockSuccess applies it, stores it in AppHelper and sets RESULT_OK for the
 * caller. Seek bar positions map to fixed hours and are saved to shared preferences on every
 * change. Static helpers convert between "HH:mm" text and seconds.
 */
package com.alnenia.callout.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ReportLockContract;
import com.alnenia.callout.ui.presenter.ReportLockPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.Util;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述 : 举报锁定
 */

public class ReportLockActivity extends MySwipeBackActivity implements ReportLockContract.View {
    public static final int REQUEST_CODE = 43;
    @BindView(R.id.btn_StartReportLock)
    TextView btnStartReportLock;
    @BindView(R.id.lock_time_text)
    TextView lockTimeText;
    @BindView(R.id.lock_time_seekBar)
    SeekBar lockTimeSeekBar;
    @BindView(R.id.time)
    TextView time;
    /**
     * 1 means the lock is on and the button offers to disable it; any other value means it is off.
     */
    private int isjournalinglock;
    /**
     * Holds the value sent to the presenter (2 to switch off, 1 to switch on) until success
     * confirms it.
     */
    private int pendingJournalingLock;
    private ReportLockContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_lock);
        ButterKnife.bind(this);
        new ReportLockPresenter(this);
        // Without the extra the screen starts in the "on" state, since the default is 1.
        isjournalinglock = getIntent().getIntExtra("isjournalinglock", 1);
        init();
    }

    private void init() {
        if (isjournalinglock == 1) {
            btnStartReportLock.setText("停用");
            btnStartReportLock.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            btnStartReportLock.setText("启用");
            btnStartReportLock.setTextColor(Color.parseColor("#4fd148"));
        }

        // The stored progress is applied before the listener is attached, so this initial value is
        // shown but not written back to preferences.
        lockTimeSeekBar.setProgress(AppHelper.getInstance().getReportLockTime());//这里给seekbar设置进度并显示在textview上
        setLockTimeText(lockTimeSeekBar.getProgress());
        lockTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setLockTimeText(progress);
                // Each move persists the position right away under "setupReportLockTime", with no
                // confirm step.
                SharePrefsUtils.setValue("setupReportLockTime", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Position n shows hour 17 + n, e.g. 3 shows "20:00"; positions outside 0 to 5 leave the label
     * as it was.
     */
    public void setLockTimeText(int progress) {
        switch (progress) {
            case 0:
                lockTimeText.setText("17:00");
                break;
            case 1:
                lockTimeText.setText("18:00");
                break;
            case 2:
                lockTimeText.setText("19:00");
                break;
            case 3:
                lockTimeText.setText("20:00");
                break;
            case 4:
                lockTimeText.setText("21:00");
                break;
            case 5:
                lockTimeText.setText("22:00");
                break;
            default:
                break;
        }
    }

    /**
     * Converts "HH:mm" to seconds from midnight, e.g. "20:30" gives 20*3600 + 30*60 = 73800; text
     * without a colon or with non-numeric parts throws.
     */
    public static int timeToSec(String time) {
        String[] s = time.split(":");
        int sec = Integer.parseInt(s[0]) * 60 * 60 + Integer.parseInt(s[1]) * 60;
        return sec;
    }

    /**
     * Seconds are truncated to whole minutes; below one hour only the minutes come back, e.g. 1500
     * gives "25", while 73800 gives 1230 minutes, then hour 20 and minute 30, so "20:30"; more
     * than 99 hours is capped at "99:59".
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
     * Pads 0 to 9 to two digits, e.g. 7 gives "07"; 10 and above, and negatives, are returned
     * unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }


    @OnClick({R.id.back, R.id.timeLayout, R.id.btn_StartReportLock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.timeLayout:
                // The time can only be changed while the lock is off.
                if (isjournalinglock == 1) {
                    Util.toast("已在启用中");
                    break;
                }

                Calendar.getInstance();
                // Of the six column flags only the fourth and fifth are on, so the picker shows
                // hours and minutes, and the chosen time is written into the time view through
                // DateUtil.dateToStrHourAndMin.
                TimePickerView pvTime = new TimePickerBuilder(this, (Date date, View v) -> time.setText(DateUtil.dateToStrHourAndMin(date)))
                        .setType(new boolean[]{false,false,false,true, true,false})
                        .build();
                pvTime.setTitleText("清除时间选择");
                pvTime.show();
                break;
            case R.id.btn_StartReportLock:
                if (!TextUtils.isEmpty(lockTimeText.getText().toString())) {
                    timeToSec(lockTimeText.getText().toString());
                }
                // The requested value is kept apart from the field, and apiOpenJournalingLockSuccess
                // applies it to decide which state to show.
                if (isjournalinglock == 1)
                    pendingJournalingLock = 2;
                else
                    pendingJournalingLock = 1;
                // The shown state is not changed here, so if the call does not succeed the button
                // keeps its current label.
                presenter.apiOpenJournalingLock(AppHelper.getInstance().getUserInfoData().getCompanyId(), pendingJournalingLock);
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
    public void apiOpenJournalingLockSuccess() {
        // RESULT_OK is set on every successful toggle, so the caller learns that the lock state
        // may have changed.
        setResult(RESULT_OK);
        // Only here does the requested value become the current state, which then drives the
        // AppHelper flag, the toast and the button.
        isjournalinglock = pendingJournalingLock;
        if (isjournalinglock == 1) {
            AppHelper.getInstance().setIsReportLock(true);
            Util.toast("开启成功");
            btnStartReportLock.setText("停用");
            btnStartReportLock.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            AppHelper.getInstance().setIsReportLock(false);
            Util.toast("停用成功");
            btnStartReportLock.setText("启用");
            btnStartReportLock.setTextColor(Color.parseColor("#4fd148"));
        }
    }


    @Override
    public void setPresenter(ReportLockContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
