/*
 * Lets a user reset their password with a phone number, an SMS code and a new password. The
 * send-code button checks the number and asks the presenter for a code. Once the presenter calls
 * userSendCodeSuccess, a 60-second countdown shows the seconds left and keeps that button disabled
 * until it ends. The confirm button checks all three fields in order and shows a toast for the
 * first problem, or passes the values to the presenter, which ends the screen through
 * modifyPasswordSuccess.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ModifyPasswordContract;
import com.alnenia.callout.ui.presenter.ModifyPasswordPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.regex.Pattern;

public class ModifyPasswordActivity extends MySwipeBackActivity implements ModifyPasswordContract.View {
    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.code_text)
    EditText codeText;
    @BindView(R.id.password_text)
    EditText passwordText;
    @BindView(R.id.mBtn_confirm)
    LinearLayout mBtnConfirm;
    @BindView(R.id.mBtn_send_msg_text)
    TextView mBtnSendMsgText;
    @BindView(R.id.mBtn_send_msg)
    PercentLinearLayout mBtnSendMsg;
    @BindView(R.id.mBtn_send_msg_back)
    PercentLinearLayout buttonSendCodeBack;
    private ModifyPasswordContract.Presenter presenter;
    /**
     * Set to true when a countdown starts and back to false when it finishes.
     */
    private boolean waiting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        new ModifyPasswordPresenter(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating views after the activity is gone; the
        // timer is created with the activity, so this works even if no code was sent.
        mCountDownTimer.cancel();
        super.onDestroy();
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
    public void modifyPasswordSuccess() {
        finish();
    }

    @Override
    public void userSendCodeSuccess() {
        // The countdown starts only after the presenter reports that the code was sent, so a
        // failed request leaves the button enabled.
        mCountDownTimer.start();
        waiting = true;
    }

    @Override
    public void setPresenter(ModifyPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.back, R.id.mBtn_send_msg, R.id.mBtn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mBtn_send_msg:
                // The number must be exactly 11 digits with a leading 1, so the whole string
                // matches "1" plus ten digits; a 10-digit number or one containing spaces is
                // rejected.
                if (TextUtils.isEmpty(phoneText.getText()) || !Pattern.matches("1\\d{10}", phoneText.getText().toString())) {
                    Util.toast("手机号填写错误！");
                } else {
                    presenter.apiGetMsgCode(phoneText.getText().toString());
                }
                break;
            case R.id.mBtn_confirm:
                // Fields are checked in order, phone, code, password, then length, so only the
                // first failing check produces a toast.
                if (TextUtils.isEmpty(phoneText.getText()) || !Pattern.matches("1\\d{10}", phoneText.getText().toString())) {
                    Util.toast("请填写正确手机号！");
                } else if (TextUtils.isEmpty(codeText.getText())) {
                    Util.toast("请填写验证码！");
                } else if (TextUtils.isEmpty(passwordText.getText())) {
                    Util.toast("请填写密码！");
                } else if (passwordText.getText().toString().length() < 8) {
                    Util.toast("密码填写错误,请填写8-32位密码！");
                } else {
                    presenter.apiModifyPassword(phoneText.getText().toString(),
                            passwordText.getText().toString(), codeText.getText().toString());
                }
                break;
        }
    }

    /**
     * Runs for 60 seconds with a tick every second.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left is shown as 59 seconds.
            String tips = millisUntilFinished / 1000 + "秒";
            mBtnSendMsgText.setText(tips);
            // Checking isEnabled makes the disable step and the background change happen only on
            // the first tick, not on all sixty.
            if (mBtnSendMsg.isEnabled()) {
                buttonSendCodeBack.setBackgroundResource(R.mipmap.login_button_re_send_code);
                mBtnSendMsg.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Restores the label, the enabled state and the normal background so that a new code
            // can be requested.
            mBtnSendMsgText.setText("重新获取");
            mBtnSendMsg.setEnabled(true);
            buttonSendCodeBack.setBackgroundResource(R.mipmap.login_button_send_code);
            waiting = false;
        }
    };
}
