/*
 * Shows and toggles a company-wide call-mark switch, where 1 means enabled and any other value
 * means disabled. The current value comes from the launching Intent, and a tap asks the presenter
 * to store the opposite value for the user's company. The screen changes only when the presenter
 * calls apiUpdateBadgeSwitchSuccess.
 */
package com.alnenia.callout.ui;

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
import com.alnenia.callout.ui.contract.CallMarkPermissionContract;
import com.alnenia.callout.ui.presenter.CallMarkPermissionPresenter;
import com.alnenia.callout.util.Util;

public class CallMarkPermissionActivity extends MySwipeBackActivity implements CallMarkPermissionContract.View {
    public final static int REQUEST_CODE = 49;

    private CallMarkPermissionContract.Presenter presenter;

    @BindView(R.id.btn_startCallMarkPermission)
    TextView btnStartCallMarkPermission;

    /**
     * Holds the current switch value; the Intent extra defaults it to 2, so a missing extra shows
     * the switch as off.
     */
    private int badgeSwitch;

    /**
     * Holds the value sent in the latest request, which is copied into badgeSwitch on success.
     */
    private int pendingBadgeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_mark_permission);
        ButterKnife.bind(this);
        new CallMarkPermissionPresenter(this);
        badgeSwitch = getIntent().getIntExtra("badgeSwitch", 2);
        // When on, the button offers "停用" in red; when off, it offers "启用" in green.
        if (badgeSwitch == 1) {
            btnStartCallMarkPermission.setText("停用");
            btnStartCallMarkPermission.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            btnStartCallMarkPermission.setText("启用");
            btnStartCallMarkPermission.setTextColor(Color.parseColor("#4fd148"));
        }
    }

    @OnClick({R.id.back, R.id.btn_startCallMarkPermission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_startCallMarkPermission:
                // The requested state is held aside until the request succeeds. apiUpdateBadgeSwitchSuccess
                // applies it to tell which state was applied.
                if (badgeSwitch == 1) {
                    // Flips between 1 and 2: a current value of 1 requests 2, and 2 or any other
                    // value requests 1.
                    pendingBadgeSwitch = 2;
                } else {
                    pendingBadgeSwitch = 1;
                }
                presenter.apiUpdateBadgeSwitch(AppHelper.getInstance().getUserInfoData().getCompanyId(), pendingBadgeSwitch);
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The presenter drives the loading dialog around its request through this method.
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void apiUpdateBadgeSwitchSuccess() {
        // RESULT_OK tells the caller that the switch changed, and the new state is mirrored in
        // AppHelper as a boolean, true only for 1.
        setResult(RESULT_OK);
        badgeSwitch = pendingBadgeSwitch;
        if (badgeSwitch == 1) {
            AppHelper.getInstance().setIsBadgeSwitch(true);
            Util.toast("开启成功");
            btnStartCallMarkPermission.setText("停用");
            btnStartCallMarkPermission.setTextColor(Color.parseColor("#f22d3f"));
        } else {
            AppHelper.getInstance().setIsBadgeSwitch(false);
            Util.toast("停用成功");
            btnStartCallMarkPermission.setText("启用");
            btnStartCallMarkPermission.setTextColor(Color.parseColor("#4fd148"));
        }
    }

    @Override
    public void setPresenter(CallMarkPermissionContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
