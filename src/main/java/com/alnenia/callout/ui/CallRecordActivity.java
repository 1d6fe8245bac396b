/*
 * Toggles the app's call-recording flag held in AppHelper, with no request made, and the button's
 * text and color mirror that flag. Turning recording on also shows a guide page that highlights
 * the help button, which opens RecordRecommendActivity.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;

/**
 * 设置 录音开关
 */
public class CallRecordActivity extends MySwipeBackActivity {

    public static int REQUEST_CODE = 22;

    @BindView(R.id.btn_StartCallRecord)
    TextView btnStartCallRecord;
    @BindView(R.id.btnHelp)
    TextView btnHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_record);
        ButterKnife.bind(this);
        // Result 101 is set before any click, so the caller receives it however this screen is
        // closed.
        setResult(101);
        // Off shows "启用" in green and on shows "停用" in red, the same scheme the toggle below uses.
        if (!AppHelper.getInstance().isHasRecord()) {
            btnStartCallRecord.setText("启用");
            btnStartCallRecord.setTextColor(Color.parseColor("#4fd148"));
        } else {
            btnStartCallRecord.setText("停用");
            btnStartCallRecord.setTextColor(Color.parseColor("#f22d3f"));
        }
    }

    @OnClick({R.id.back, R.id.btnHelp, R.id.btn_StartCallRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnHelp:
                Intent intent = new Intent(this, RecordRecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_StartCallRecord:
                // The flag flips on each tap, and turning it off needs no confirmation.
                if (AppHelper.getInstance().isHasRecord()) {
                    btnStartCallRecord.setText("启用");
                    btnStartCallRecord.setTextColor(Color.parseColor("#4fd148"));
                    AppHelper.getInstance().setHasRecord(false);
                } else {
                    // The guide page is keyed by the label "setup_help_guide", and its tip text is
                    // set once its layout is inflated.
                    NewbieGuide.with(this)
                            .setLabel("setup_help_guide")
                            .addGuidePage(
                                    GuidePage.newInstance()
                                            .addHighLight(btnHelp)
                                            .setLayoutRes(R.layout.info_known)
                                            .setOnLayoutInflatedListener(tipView -> {
                                                TextView textView = (TextView) tipView.findViewById(R.id.id_iv_tip);
                                                textView.setText("点击这里可以查看如何设置手机录音");
                                            })
                            )
                            .show();
                    btnStartCallRecord.setText("停用");
                    btnStartCallRecord.setTextColor(Color.parseColor("#f22d3f"));
                    // The enabled state is stored in AppHelper right after the guide is requested.
                    AppHelper.getInstance().setHasRecord(true);
                }
                break;
        }
    }
}
