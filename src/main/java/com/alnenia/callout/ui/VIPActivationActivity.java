/*
 * A screen for activating or verifying an account with a phone number and an SMS code. The send
 * button asks the presenter for a code, and once the code is sent a 60-second countdown locks the
 * button. Confirm passes the stored account, the phone number, the code and the sign flag to the
 * presenter. The presenter reports back through the contract callbacks. On success the sign flag
 * is set to 2, RESULT_SUCCESS_CODE is returned and the screen closes. The presenter field is
 * filled only by setPresenter, and both clicks that call it depend on that.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.VIPActivationContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.VIPActivationPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.Util;

import java.util.regex.Pattern;

public class VIPActivationActivity extends MySwipeBackActivity implements VIPActivationContract.View {
    public static final int REQUEST_CODE = 29;
    /**
     * Passed to setResult on success, so the caller can tell a successful activation from a plain
     * back press.
     */
    public static final int RESULT_SUCCESS_CODE = -5;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.editPhoneNumber)
    EditText editPhoneNumber;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.mBtn_send_msg_text)
    TextView mBtnSendMsgText;
    @BindView(R.id.mBtn_send_msg_back)
    PercentLinearLayout buttonSendCodeBack;
    @BindView(R.id.mBtn_send_msg)
    PercentLinearLayout mBtnSendMsg;

    private VIPActivationContract.Presenter presenter;
    private boolean waiting = false;
    /**
     * Runs for 60 s with a tick each second; with 59000 ms left the label shows 59 followed by the
     * seconds suffix.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String temp = (millisUntilFinished / 1000) + "秒";
            mBtnSendMsgText.setText(temp);
            // The isEnabled check limits the disable and background swap to the first tick of each
            // run.
            if (mBtnSendMsg.isEnabled()) {
                buttonSendCodeBack
                        .setBackgroundResource(R.mipmap.login_button_re_send_code);
                mBtnSendMsg.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Restores the label, the enabled state and the background changed by onTick, so a new
            // code can be requested.
            mBtnSendMsgText.setText("重新获取");
            mBtnSendMsg.setEnabled(true);
            buttonSendCodeBack.setBackgroundResource(R.mipmap.login_button_send_code);
            waiting = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipactivation);
        ButterKnife.bind(this);
        // A sign value of 1 switches the screen to verification wording; the same flag picks the
        // success dialog text and is sent with the activation request.
        if (AppHelper.getInstance().getIsSign() == 1) {
            title.setText("账户验证");
            confirm.setText("立即验证");
        }
        new VIPActivationPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so that ticks cannot update views after the activity is gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.confirm, R.id.mBtn_send_msg, R.id.applyImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Only checks that both fields are non-empty; the phone format is checked only
                // when a code is requested.
                if (TextUtils.isEmpty(editPhoneNumber.getText().toString())
                        || TextUtils.isEmpty(editCode.getText().toString())) {
                    Util.toast("信息不完整");
                } else {
                    presenter.apiActiveUser(AppHelper.getInstance().getAccount(), editPhoneNumber.getText()
                            .toString(), editCode.getText().toString(), AppHelper.getInstance().getIsSign());
                }
                break;
            case R.id.mBtn_send_msg:
                // The number must be exactly 11 digits starting with 1, so "13800000000" passes
                // and "+8613800000000" fails.
                if (!(Pattern.matches("1\\d{10}", editPhoneNumber.getText().toString())) || TextUtils.isEmpty(editPhoneNumber.getText().toString())) {
                    Util.toast("请输入正确的手机号码");
                } else {
                    presenter.apiGetMsgCode(editPhoneNumber.getText().toString());
                }
                break;
            case R.id.applyImg://申请办卡
                startActivity(new Intent(this, UnicomApplyActivity.class));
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
    public void userGetCodeSuccess() {
        // The countdown starts only after the presenter reports the code as sent, so a failed
        // request leaves the button usable.
        mCountDownTimer.start();
        waiting = true;
    }

    @Override
    public void activeUserSuccess(String msg) {
        AppHelper.getInstance().setShowActivate(true);
        // Both dialog buttons run the same steps, so either choice marks the account as signed,
        // returns success and closes the screen.
        new TipDialog(this, AppHelper.getInstance().getIsSign() == 1 ? "提示" : "激活成功", AppHelper.getInstance().getIsSign() == 1 ? "验证成功" : msg, (dialog, which) -> {
            AppHelper.getInstance().setIsSign(2);
            setResult(RESULT_SUCCESS_CODE);
            finish();
        }, (dialog, which) -> {
            AppHelper.getInstance().setIsSign(2);
            setResult(RESULT_SUCCESS_CODE);
            finish();
        }).show();
    }

    @Override
    public void activeUserError(String msg) {
        // Matches the exact server message text; any message other than these two shows no
        // feedback.
        if (TextUtils.equals(msg, "抱歉，该手机号已激活!")) {
            new TipDialog(this, "抱歉，该手机号已激活!", null).show();
        } else if (TextUtils.equals(msg, "抱歉，该手机号尚未开户，无法激活!")) {
            // Offers the card application screen and closes this one when the user confirms.
            TipDialog tipDialog = new TipDialog(this, "验证码发送失败", "您的卡非冰淇淋电销联名卡，不能激活VIP，您可前往申请办卡！", (dialog, which) -> {
                startActivity(new Intent(this, UnicomApplyActivity.class));
                finish();
            });
            tipDialog.setConfirmTitle("去申请办卡");
            tipDialog.show();
        }
    }

    @Override
    public void setPresenter(VIPActivationContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
