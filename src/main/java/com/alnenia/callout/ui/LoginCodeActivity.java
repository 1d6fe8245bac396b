/*
 * Shows the SMS-code login screen. Setup follows the password screen: views are bound, a
 * LoginCodePresenter is created and must assign itself through setPresenter before onResume
 * subscribes, and HAS_LOGIN and ACTION_TIME flags show tip dialogs. The saved accountPhone also
 * fills the phone field. Sending a code checks the phone and calls apiGetMsgCode;
 * userSendCodeSuccess starts a 60-second countdown that disables the send button and shows the
 * seconds left. Login calls apiUserLogin with the phone, the code, a fixed "0" and the device id.
 * Success cancels the countdown before switching to MainActivity.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.LoginCodeContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.LoginCodePresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.regex.Pattern;

public class LoginCodeActivity extends MySwipeBackActivity implements LoginCodeContract.View {
    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.code_text)
    EditText codeText;
    @BindView(R.id.mBtn_send_msg)
    PercentLinearLayout buttonSendCode;
    @BindView(R.id.mBtn_send_msg_back)
    PercentLinearLayout buttonSendCodeBack;
    @BindView(R.id.mBtn_send_msg_text)
    TextView mBtnSendMsgText;
    @BindView(R.id.mBtn_login)
    LinearLayout mBtnLogin;

    private LoginCodeContract.Presenter presenter;

    /**
     * Written only by this class: set true when the countdown starts and false when it finishes.
     */
    private boolean waiting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        App.addActivity(this);

        ButterKnife.bind(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        //新建登陆presenter，它通过setPresenter注册自己
        new LoginCodePresenter(this);

        if (getIntent().getBooleanExtra("HAS_LOGIN", false)) {
            //弹窗异地登录提示
            TipDialog tipDialog = new TipDialog(this, "您的账户已经在其他地方登陆!", null);
            tipDialog.show();
        }
        if (getIntent().getBooleanExtra("ACTION_TIME", false)) {
            //弹窗用户长时间未操作
            TipDialog tipDialog = new TipDialog(this, "您的账户长时间未操作,已经退出!", null);
            tipDialog.show();
        }
        if (!SharePrefsUtils.getString("accountPhone", "").equals("")) {
            phoneText.setText(SharePrefsUtils.getString("accountPhone", ""));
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
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not touch the views after the screen is gone;
        // cancelling a timer that never started has no effect.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * A field initializer, so the timer exists before onCreate and onDestroy can cancel it even if
     * no code was ever sent. It counts 60 seconds in 1-second ticks.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds; for example, 59400 ms left gives 59秒.
            mBtnSendMsgText.setText(millisUntilFinished / 1000 + "秒");
            // The button is disabled and its background changed on the first tick only; later
            // ticks only update the text.
            if (buttonSendCode.isEnabled()) {
                buttonSendCodeBack.setBackgroundResource(R.mipmap.login_button_re_send_code);
                buttonSendCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Restores the label, the enabled state and the original background so a new code can
            // be requested.
            mBtnSendMsgText.setText("重新获取");
            buttonSendCode.setEnabled(true);
            buttonSendCodeBack.setBackgroundResource(R.mipmap.login_button_send_code);
            waiting = false;
        }
    };

    @Override
    public void userLoginSuccess() {
        // Stops the countdown before leaving, so no tick runs against this screen afterwards.
        mCountDownTimer.cancel();
        App.clearActivity();
        startActivity(new Intent(LoginCodeActivity.this, MainActivity.class));
    }

    @Override
    public void userLoginError() {

    }

    @Override
    public void userSendCodeSuccess() {
        // The countdown starts only when the presenter confirms the send, not on the click, so a
        // failed request leaves the button enabled.
        mCountDownTimer.start();
        waiting = true;
    }

    @OnClick(R.id.mBtn_send_msg)
    void sendCode() {
        // Uses the same 11-digit rule as password login. An empty or invalid number shows a toast
        // and requests nothing.
        if (!Pattern.matches("1\\d{10}", phoneText.getText().toString())) {
            Util.toast("请输入正确的手机号码");
        } else {
            presenter.apiGetMsgCode(phoneText.getText().toString());
        }
    }

    @OnClick(R.id.mBtn_login)
    void login() {
        // Only emptiness is checked here, unlike sendCode, which also checks the phone pattern.
        if (TextUtils.isEmpty(phoneText.getText().toString()) || TextUtils.isEmpty(codeText.getText().toString())) {
            Util.toast("手机号或验证码为空");
        } else {
            // The third argument is a fixed "0" passed to the presenter together with the code and
            // the device id.
            presenter.apiUserLogin(phoneText.getText().toString(), codeText.getText().toString(), "0", Util.getUniqueId(this));
        }
    }

    @OnClick(R.id.mBtn_back_account_login)
    void onBackAccountLoginClick() {
        // LoginActivity opens this screen without finishing itself, so finishing here goes back to
        // it when it was the screen that opened this one.
        finish();
    }

    @Override
    public void setPresenter(LoginCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
