/*
 * Registers a new user by phone number, SMS code and password, then logs in with the same
 * credentials and opens the company-completion screen. A click handler validates input and calls
 * the presenter, and the presenter reports back through the view callbacks. A code request that
 * succeeds starts a 60-second countdown that keeps the send button disabled. Registration success
 * triggers login, and login success clears the activities added through App.addActivity before
 * moving on. An industry is picked in a separate screen and returned through onActivityResult.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.RegisterContract;
import com.alnenia.callout.ui.presenter.RegisterPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.regex.Pattern;

public class RegisterActivity extends MySwipeBackActivity implements RegisterContract.View{


    private RegisterContract.Presenter presenter;

    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.password_text)
    EditText passwordText;
    @BindView(R.id.industry_text)
    TextView industryText;
    @BindView(R.id.mBtn_send_msg_back)
    PercentLinearLayout buttonSendCodeBack;

    @BindView(R.id.mBtn_send_msg_text)
    TextView mBtnSendMsgText;
    @BindView(R.id.mBtn_send_msg)
    PercentLinearLayout mBtnSendMsg;

    @BindView(R.id.code_text)
    EditText codeText;

    /**
     * Set true when the countdown starts and false when it finishes, so it tracks whether a code
     * request is still cooling down.
     */
    private boolean waiting = false;
    /**
     * Runs 60000 ms with a 1000 ms interval, so the label counts down in whole seconds, e.g. 59000
     * ms left shows "59秒".
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {
            //防止计时过程中重复点击
            String text = (millisUntilFinished / 1000) + "秒";
            mBtnSendMsgText.setText(text);
            //发送的循环修改背景
            if (mBtnSendMsg.isEnabled()) {
                buttonSendCodeBack.setBackgroundResource(R.mipmap.login_button_re_send_code);
                mBtnSendMsg.setEnabled(false);
            }
        }

        // Restores the retry label, the clickable state and the normal background that the first
        // tick changed.
        public void onFinish() {
            mBtnSendMsgText.setText("重新获取");
            //重新获得点击
            mBtnSendMsg.setEnabled(true);
            buttonSendCodeBack.setBackgroundResource(R.mipmap.login_button_send_code);
            waiting = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        ButterKnife.bind(this);
        new RegisterPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before the view is torn down, so no later tick writes to the bound views
        // of a finished activity.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void userRegisterSuccess() {
        // Login reads the fields again at callback time, so it uses whatever the phone and
        // password fields hold when registration succeeds; Util.getUniqueId supplies the device
        // id.
        presenter.apiUserLogin(phoneText.getText().toString(), passwordText.getText().toString(), Util.getUniqueId(this));
    }

    @Override
    public void commonUserRegisterSuccess() {
        presenter.apiUserLogin(phoneText.getText().toString(), passwordText.getText().toString(), Util.getUniqueId(this));
    }

    @Override
    public void userSendCodeSuccess() {
        // The countdown starts only after the presenter reports the code as sent, so a failed
        // request leaves the button clickable.
        mCountDownTimer.start();
        waiting = true;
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
    public void userLoginSuccess() {
        // Clears the stack that includes this activity, since onCreate added it, before the
        // company screen opens.
        App.clearActivity();
        startActivity(new Intent(this, CompleteCompanyActivity.class));
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.back, R.id.mBtn_send_msg, R.id.mBtn_industry, R.id.mBtn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mBtn_send_msg:
                // Pattern.matches must match the whole text, so the phone has to be "1" followed
                // by exactly ten digits: 13800001111 passes, while 1380000111 or 138000011112
                // fails.
                if (TextUtils.isEmpty(phoneText.getText())
                        || !Pattern.matches("1\\d{10}", phoneText.getText().toString())) {
                    Util.toast("手机号填写错误！");
                    break;
                }
                presenter.apiGetMsgCode(phoneText.getText().toString());
                break;
            case R.id.mBtn_industry:
                // Request code 100 is the one onActivityResult checks before reading the two
                // industry extras.
                startActivityForResult(new Intent(this, IndustryActivity.class), 100);
                break;
            case R.id.mBtn_register:
                // Checks run in order (phone, code, password present, password length); the first
                // failure shows its toast and breaks without calling the presenter.
                if (TextUtils.isEmpty(phoneText.getText())
                        || !Pattern.matches("1\\d{10}", phoneText.getText().toString())) {
                    Util.toast("请填写正确手机号！");
                    break;
                }
                if (TextUtils.isEmpty(codeText.getText())) {
                    Util.toast("请填写验证码！");
                    break;
                }
                if (TextUtils.isEmpty(passwordText.getText())) {
                    Util.toast("请填写密码！");
                    break;
                }
                // Accepts lengths 8 to 32 inclusive, so 7 or 33 characters are rejected.
                if (passwordText.getText().toString().length() < 8 || passwordText.getText().toString().length() > 32) {
                    Util.toast("密码填写错误,请填写8-32位密码！");
                    break;
                }
                presenter.apiCommonUserRegister(phoneText.getText().toString(),
                        passwordText.getText().toString(), codeText.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Joins the two levels returned by IndustryActivity as "level1-level2"; a cancelled or
            // failed pick is ignored by the result check.
            industryText.setText(data.getStringExtra("industry1") + "-" + data.getStringExtra("industry2"));
        }
    }

    @OnClick(R.id.user_protocol_text)
    public void onViewClicked() {
        startActivity(new Intent(this, UseProtocolActivity.class));
    }
}
