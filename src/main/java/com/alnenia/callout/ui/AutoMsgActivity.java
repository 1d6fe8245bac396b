/*
 * Shows the chosen SMS template and switches automatic SMS sending on or off through AppHelper. A
 * template counts as chosen only when getMsgModelSelect() is neither null nor the text "未选择", and
 * sending can be enabled only then. Tapping the template row opens AddMsgModelActivity. When that
 * returns RESULT_UPDATE, the label is refreshed and sending is switched off if no template
 * remains. Back and the switch both set result 101 for the caller.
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

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.Util;

public class AutoMsgActivity extends MySwipeBackActivity {
    public static final int REQUEST_CODE = 21;
    public static final int RESULT_UPDATE = 102;


    @BindView(R.id.msg_select_text)
    TextView msgSelectText;
    @BindView(R.id.btn_StartAutoMsg)
    TextView btnStartAutoMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_msg);
        ButterKnife.bind(this);
        // Null means no template has been stored, so the placeholder text is shown instead.
        if (AppHelper.getInstance().getMsgModelSelect() == null) {
            msgSelectText.setText("未选择");
        } else {
            msgSelectText.setText(AppHelper.getInstance().getMsgModelSelect());
        }

        // As on the redial screen, the label names the action a press would take.
        if (AppHelper.getInstance().isSendMsg()) {
            btnStartAutoMsg.setText("停用");
            btnStartAutoMsg.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            btnStartAutoMsg.setText("启用");
            btnStartAutoMsg.setTextColor(Color.parseColor("#4fd148"));
        }
    }

    @OnClick({R.id.back, R.id.btn_StartAutoMsg, R.id.msg_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(101);
                finish();
                break;
            case R.id.msg_layout:
                //选择短信模版
                Intent intent = new Intent(this, AddMsgModelActivity.class);
                // Request code 100 is not checked in onActivityResult; the result code alone
                // decides.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_StartAutoMsg:
                //开关
                if (AppHelper.getInstance().getMsgModelSelect() == null
                        || AppHelper.getInstance().getMsgModelSelect().equals("未选择")) {
                    Util.toast("请先选择模版");
                } else {
                    // The toggle reads the current state from AppHelper and writes its opposite.
                    if (AppHelper.getInstance().isSendMsg()) {
                        btnStartAutoMsg.setText("启用");
                        btnStartAutoMsg.setTextColor(Color.parseColor("#4fd148"));
                        AppHelper.getInstance().setHasSendMsg(false);
                    } else {
                        btnStartAutoMsg.setText("停用");
                        btnStartAutoMsg.setTextColor(Color.parseColor("#f22d3f"));
                        AppHelper.getInstance().setHasSendMsg(true);
                    }
                }
                // Set on every press, including when the toast blocks the change.
                setResult(101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_UPDATE) {
            msgSelectText.setText(AppHelper.getInstance().getMsgModelSelect());
            // A cleared template also forces sending off and resets the label to the enable text.
            if (AppHelper.getInstance().getMsgModelSelect().equals("未选择")) {
                btnStartAutoMsg.setText("启用");
                btnStartAutoMsg.setTextColor(Color.parseColor("#4fd148"));
                AppHelper.getInstance().setHasSendMsg(false);
            }
        }
    }
}
