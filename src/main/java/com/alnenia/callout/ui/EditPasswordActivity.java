/*
 * Lets a user reset their password with a phone number, an SMS code and a new password. One
 * TextWatcher on all three fields copies their text into fields that the click handler checks
 * before handing them to the presenter. Asking for a code calls the presenter, and once
 * userSendCodeSuccess reports back, a 60-second CountDownTimer disables the send button and shows
 * the seconds left, then re-enables it. A successful change shows a toast and calls quitAPP on the
 * main activity.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.alnenia.callout.ui.contract.EditPasswordContract;
import com.alnenia.callout.ui.presenter.EditPasswordPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

/**
 * Description 密码修改
 */
public class EditPasswordActivity extends MySwipeBackActivity implements TextWatcher, EditPasswordContract.View {
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.mBtn_send_msg_text)
    TextView mBtnSendMsgText;
    @BindView(R.id.mBtn_send_msg_back)
    LinearLayout mBtnSendMsgBack;
    @BindView(R.id.mBtn_send_msg)
    LinearLayout mBtnSendMsg;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_new_password)
    XEditText editNewPassword;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;

    /**
     * These mirror the three inputs and stay null until the first edit, which TextUtils.isEmpty
     * treats like an empty string.
     */
    private String phoneNumber;
    private String code;
    private String newPassword;
    /**
     * This field is assigned only in setPresenter, and the click handlers call it, so it has to be
     * set before any click reaches them.
     */
    private EditPasswordContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        new EditPasswordPresenter(this);
        // The same listener is on all three fields, so any edit refreshes all three mirrored
        // values in afterTextChanged.
        editPhoneNumber.addTextChangedListener(this);
        editCode.addTextChangedListener(this);
        editNewPassword.addTextChangedListener(this);
    }

    @OnClick({R.id.back, R.id.btnConfirm, R.id.mBtn_send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mBtn_send_msg:
                // Only a length of at least 11 characters is checked, so a 10-digit entry is
                // rejected with a toast and no request is sent.
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
                    presenter.apiGetMsgCode(phoneNumber);
                } else {
                    Util.toast("手机号填写错误！");
                }
                break;
            case R.id.btnConfirm:
                // The checks run in order and stop at the first failure: phone, code, new
                // password, then length. A 7-character password gets a toast, while 8 or more goes
                // to the presenter with phone, password and code in that order.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Util.toast("请填写手机号！");
                } else if (TextUtils.isEmpty(code)) {
                    Util.toast("请填写验证码！");
                } else if (TextUtils.isEmpty(newPassword)) {
                    Util.toast("请填写新密码！");
                } else if (newPassword.length() < 8) {
                    Util.toast("密码填写错误,请填写8-32位密码！");
                } else {
                    presenter.apiModifyPassword(phoneNumber, newPassword, code);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are read whichever one changed, since the code does not look at which
        // Editable was passed in.
        phoneNumber = editPhoneNumber.getText().toString();
        code = editCode.getText().toString();
        newPassword = editNewPassword.getText().toString();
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
    public void apiEditPasswordSuccess() {

    }

    @Override
    public void modifyPasswordSuccess() {
        Util.toast("修改成功");
        MainActivity.getInstance().quitAPP(0);
    }

    @Override
    public void userSendCodeSuccess() {
        // The countdown starts only after the presenter confirms the send, so the button stays
        // usable when the request does not succeed.
        mCountDownTimer.start();
        waiting = true;
    }

    @Override
    public void setPresenter(EditPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private boolean waiting = false;
    /**
     * Counts down 60 s in 1 s ticks. The anonymous class reads the bound views, which exist by the
     * time userSendCodeSuccess starts it.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated, so 59,800 ms displays "59秒".
            String text = (millisUntilFinished / 1000) + "秒";
            mBtnSendMsgText.setText(text);
            // The disable and background swap happen on the first tick only, because later ticks
            // find the button already disabled.
            if (mBtnSendMsg.isEnabled()) {
                mBtnSendMsgBack.setBackgroundResource(R.mipmap.login_button_re_send_code);
                mBtnSendMsg.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and background so another code can be requested.
            mBtnSendMsgText.setText("重新获取");
            mBtnSendMsg.setEnabled(true);
            mBtnSendMsgBack.setBackgroundResource(R.mipmap.login_button_send_code);
            waiting = false;
        }
    };

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update views of a destroyed activity.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

}
