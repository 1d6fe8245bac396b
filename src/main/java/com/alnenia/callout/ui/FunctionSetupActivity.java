/*
 * Shows the account's membership expiry and whether each call-related feature is on, and opens the
 * screens that change them. The expiry and feature flags are read from AppHelper; onCreate caches
 * the expiry in vip_time_out and draws the labels through init2. Child screens are started for a
 * result. When a child returns RESULT_UPDATE, onActivityResult redraws through init2, and after
 * renewal or activation it re-reads the expiry first. The activity sets RESULT_OK as soon as it is
 * created, so its caller gets that result however the user leaves.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.FunctionSetupContract;
import com.alnenia.callout.ui.presenter.FunctionSetupPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.StatusBarUtil;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 功能设置
 */
public class FunctionSetupActivity extends MySwipeBackActivity implements FunctionSetupContract.View {
    /**
     * Request code for the activation screen. A -5 result from it means the expiry must be
     * re-read.
     */
    public static final int REQUEST_CODE = 29;
    /**
     * Result code a child screen can return to have the labels redrawn, whatever the request code
     * was.
     */
    public static final int RESULT_UPDATE = 101;
    @BindView(R.id.mBtn_activate)
    TextView mBtnActivate;
    @BindView(R.id.expireTime)
    TextView expireTime;
    @BindView(R.id.msg_select_text)
    TextView msgSelectText;
    @BindView(R.id.auto_call_select_text)
    TextView autoCallSelectText;
    @BindView(R.id.record_select_text)
    TextView recordSelectText;
    @BindView(R.id.camera_select_text)
    TextView cameraSelectText;
    @BindView(R.id.random_select_text)
    TextView randomSelectText;
    @BindView(R.id.msg_switch_button)
    SwitchButton msgSwitchButton;
    @BindView(R.id.record_switch_button)
    SwitchButton recordSwitchButton;

    @BindView(R.id.seq_call_switch_button)
    SwitchButton seqCallSwitchButton;
    /**
     * Expiry value taken from the user info; 0 means no date is shown. It is refreshed only in
     * onCreate and after renewal or activation results.
     */
    private long vip_time_out;

    private FunctionSetupContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_setup);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        new FunctionSetupPresenter(this);

        vip_time_out = AppHelper.getInstance().getUserInfoData().getVip_time_out();
        init2();

        // Set before any user action, so the caller gets RESULT_OK even when the user just goes
        // back.
        setResult(RESULT_OK);
    }

    private void init2() {
        // An isSign of 1 shows the stopped state in red with a verify prompt and ignores the
        // expiry. Any other value shows the expiry date, when one is known, in white.
        if (AppHelper.getInstance().getIsSign() == 1) {//显示已停用
            expireTime.setText("停用");
            expireTime.setTextColor(Color.parseColor("#F22D3F"));
            mBtnActivate.setText("去验证");
        } else {
            // With no expiry, expireTime keeps whatever text it already had.
            if (vip_time_out != 0) {
                expireTime.setText(DateUtil.longToDate2(vip_time_out) + "到期");
            }
            expireTime.setTextColor(Color.parseColor("#FFFFFF"));
            mBtnActivate.setText("免费赠送36个月");
        }
        // Each flag sets one label to either enabled or not enabled.
        if (AppHelper.getInstance().isSeqCall()) {
            autoCallSelectText.setText("已启用");
        } else {
            autoCallSelectText.setText("未启用");
        }
        if (AppHelper.getInstance().isSendMsg()) {
            msgSelectText.setText("已启用");
        } else {
            msgSelectText.setText("未启用");
        }
        if (AppHelper.getInstance().isHasRecord()) {
            recordSelectText.setText("已启用");
        } else {
            recordSelectText.setText("未启用");
        }
        if (AppHelper.getInstance().isHasCamera()) {
            cameraSelectText.setText("已启用");
        } else {
            cameraSelectText.setText("未启用");
        }
        if (AppHelper.getInstance().isHasRandom()) {
            randomSelectText.setText("已启用");
        } else {
            randomSelectText.setText("未启用");
        }
    }

    /**
     * Refreshes three of the labels and attaches the switch listeners. The sequential-call switch
     * writes the setupHasSeqCall preference directly, while the message switch goes through
     * AppHelper. Both switches recolor their track for on and off.
     */
    private void init() {
        if (AppHelper.getInstance().isSeqCall()) {
            autoCallSelectText.setText("已启用");
        } else {
            autoCallSelectText.setText("未启用");
        }
        if (AppHelper.getInstance().isSendMsg()) {
            msgSelectText.setText("已启用");
        } else {
            msgSelectText.setText("未启用");
        }
        if (AppHelper.getInstance().isHasRecord()) {
            recordSelectText.setText("已启用");
        } else {
            recordSelectText.setText("未启用");
        }
        seqCallSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharePrefsUtils.setValue("setupHasSeqCall", isChecked);
            if (isChecked) {
                seqCallSwitchButton.setBackColor(ColorStateList.valueOf(Color.parseColor("#6393ff")));
            } else {
                seqCallSwitchButton.setBackColor(ColorStateList.valueOf(Color.parseColor("#DFDFDF")));
            }
        });
        msgSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppHelper.getInstance().setHasSendMsg(isChecked);
            if (isChecked) {
                msgSwitchButton.setBackColor(ColorStateList.valueOf(Color.parseColor("#6393ff")));
            } else {
                msgSwitchButton.setBackColor(ColorStateList.valueOf(Color.parseColor("#DFDFDF")));
            }
        });
        // Turning recording on shows a no-permission dialog. Confirming it turns the switch back
        // off, which calls this listener again with false and so does nothing more.
        recordSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .content("你没有权限开启录音功能")
                        .positiveText("确定")
                        .onPositive((dialog, action) -> recordSwitchButton.setChecked(false))
                        .show();
            }

        });
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check ignores the request code and redraws with the cached expiry.
        if (resultCode == RESULT_UPDATE) {
            init2();
        }
        // The renewal screen, started with request 28, returns -4. The expiry is re-read before
        // redrawing because init2 uses only the cached field.
        if (requestCode == 28 && resultCode == -4) {//续费
            vip_time_out = AppHelper.getInstance().getUserInfoData().getVip_time_out();
            init2();
        }

        if (requestCode == REQUEST_CODE && resultCode == -5) {//激活
            vip_time_out = AppHelper.getInstance().getUserInfoData().getVip_time_out();
            init2();
        }

    }

    @OnClick({R.id.autoCallLayout, R.id.autoMsgLayout, R.id.callRecordLayout,
            R.id.cameraLayout, R.id.randomLayout, R.id.applyImg, R.id.btnGoActivate,
            R.id.btnGoRenew})
    public void onViewClicked(View view) {
        // Feature screens use request codes 20, 21, 30, 31 and CallRecordActivity.REQUEST_CODE,
        // and their results only matter when they return RESULT_UPDATE. The apply screen is
        // started without asking for a result.
        switch (view.getId()) {
            case R.id.btnGoRenew:
                startActivityForResult(new Intent(this, VIPBuyActivity.class), 28);
                break;
            case R.id.btnGoActivate:
                startActivityForResult(new Intent(this, VIPActivationActivity.class), REQUEST_CODE);
                break;
            case R.id.autoCallLayout:
                startActivityForResult(new Intent(this, AutoCallActivity.class), 20);
                break;
            case R.id.autoMsgLayout:
                startActivityForResult(new Intent(this, AutoMsgActivity.class), 21);
                break;
            case R.id.callRecordLayout:
                startActivityForResult(new Intent(this, CallRecordActivity.class), CallRecordActivity.REQUEST_CODE);
                break;
            case R.id.cameraLayout:
                startActivityForResult(new Intent(this, VIPCameraActivity.class), 30);
                break;
            case R.id.randomLayout:
                startActivityForResult(new Intent(this, VIPRandomActivity.class), 31);
                break;
            case R.id.applyImg:
                startActivity(new Intent(this, UnicomApplyActivity.class));
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    /**
     * Does nothing; the labels here are drawn from AppHelper instead.
     */
    @Override
    public void getUserInfoSuccess(User userInfoData) {

    }

    @Override
    public void setPresenter(FunctionSetupContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
