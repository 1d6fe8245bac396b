/*
 * Shows a toggle that turns a per-user recovery setting on or off. The starting state comes from
 * the cached user info in AppHelper. A tap asks the presenter to store the opposite value, and
 * updateUserSuccess then flips the local flag and redraws the button.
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
import com.alnenia.callout.ui.contract.ClueRecoveryContract;
import com.alnenia.callout.ui.presenter.ClueRecoveryPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

public class ClueRecoveryActivity extends MySwipeBackActivity implements ClueRecoveryContract.View {

    @BindView(R.id.btn_StartCallRecord)
    TextView btnStartCallRecord;

    private ClueRecoveryContract.Presenter presenter;
    /**
     * Any value other than 1 counts as off, both when the button is first drawn and when it is
     * flipped.
     */
    private int isRecovery = 2;   // 1开启 2关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clue_recovery);
        ButterKnife.bind(this);
        new ClueRecoveryPresenter(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        // 设置按钮状态
        isRecovery = AppHelper.getInstance().getUserInfoData().getIsRecovery();
        // The label names the action a tap will take, so the enabled state shows the stop label
        // and the disabled state shows the start label.
        if (isRecovery == 1) {
            btnStartCallRecord.setText("停用");
            btnStartCallRecord.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            btnStartCallRecord.setText("启用");
            btnStartCallRecord.setTextColor(Color.parseColor("#4fd148"));
        }

        // RESULT_OK (-1) is set up front, so the caller gets OK however this screen is left.
        setResult(-1);
    }

    @OnClick({R.id.back, R.id.history, R.id.btn_StartCallRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.history:
                startActivity(new Intent(this, RecoveryHistoryActivity.class));
                break;
            case R.id.btn_StartCallRecord:
                // The opposite state is sent, and the flag and the button only change once
                // updateUserSuccess runs.
                // presenter is only assigned in setPresenter and is read here without a null
                // check, so it must be set before the first tap.
                presenter.apiUpdateUserInfo(AppHelper.getInstance().getAccount(), isRecovery == 1 ? 2 : 1);
                break;
        }
    }

    @Override
    public void setPresenter(ClueRecoveryContract.Presenter presenter) {
        this.presenter = presenter;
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
    public void updateUserSuccess() {
        // The flip is based on the local flag, not on a value read back from the server. For
        // example, 1 becomes 2 and shows the stop toast, while 2 or any other value becomes 1.
        if (isRecovery == 1) {
            isRecovery = 2;
        } else {
            isRecovery = 1;
        }
        if (isRecovery == 1) {
            Util.toast("开启成功");
            btnStartCallRecord.setText("停用");
            btnStartCallRecord.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            Util.toast("停用成功");
            btnStartCallRecord.setText("启用");
            btnStartCallRecord.setTextColor(Color.parseColor("#4fd148"));
        }
    }
}
