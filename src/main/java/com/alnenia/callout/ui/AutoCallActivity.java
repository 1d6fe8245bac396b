/*
 * Edits the automatic redial settings in shared preferences: the on/off switch under
 * "setupHasSeqCall" and the interval in seconds under "setupSeqCallTime". init reads the current
 * state from AppHelper to set up the button and SeekBar, then attaches the SeekBar listener that
 * saves each change. The back and switch buttons both set result 101, which the caller receives
 * when the screen closes.
 */
package com.alnenia.callout.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.SharePrefsUtils;

/**
 * 自动连续拨号设置：开关与拨号间隔时间（秒）。
 */
public class AutoCallActivity extends MySwipeBackActivity {
    public static final int REQUEST_CODE = 20;

    @BindView(R.id.seq_call_time_text)
    TextView seqCallTimeText;
    @BindView(R.id.btn_StartAutoCall)
    TextView btnStartAutoCall;
    @BindView(R.id.seq_call_seekbar)
    SeekBar seqCallSeekBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_call);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        //初始化开关Button
        if (AppHelper.getInstance().isSeqCall()) {
            // The label names the action the next press takes, so an active setting shows the stop
            // text.
            btnStartAutoCall.setText("停用");
            btnStartAutoCall.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            btnStartAutoCall.setText("启用");
            btnStartAutoCall.setTextColor(Color.parseColor("#4fd148"));
        }

        seqCallSeekBar.setProgress(AppHelper.getInstance().getSeqCallTime());
        // Uses getProgress() rather than the stored value, so the text shows the value after the
        // SeekBar has clamped it to its range.
        seqCallTimeText.setText("(" + seqCallSeekBar.getProgress() + "秒)");

        // Attached after the initial setProgress, so loading the stored value does not write it
        // back.
        seqCallSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zero is not allowed: setProgress(1) fires this callback again with 1, which
                // updates the text and saves 1.
                if (progress < 1) {
                    seekBar.setProgress(1);
                } else {
                    seqCallTimeText.setText("(" + progress + "秒)");
                    SharePrefsUtils.setValue("setupSeqCallTime", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.back, R.id.btn_StartAutoCall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(101);
                finish();
                break;
            case R.id.btn_StartAutoCall:
                //开关
                if (AppHelper.getInstance().isSeqCall()) {
                    btnStartAutoCall.setText("启用");
                    btnStartAutoCall.setTextColor(Color.parseColor("#4fd148"));
                    SharePrefsUtils.setValue("setupHasSeqCall", false);
                } else {
                    btnStartAutoCall.setText("停用");
                    btnStartAutoCall.setTextColor(Color.parseColor("#f22d3f"));
                    SharePrefsUtils.setValue("setupHasSeqCall", true);
                }
                setResult(101);
                break;
        }
    }
}
