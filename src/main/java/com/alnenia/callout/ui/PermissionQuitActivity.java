/*
 * Switches a company setting called isquit between 1 and 2. The launching Intent gives the current
 * value, the button sends the opposite value through the presenter, and the success callback
 * commits it, updates AppHelper's flag and relabels the button.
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
import com.alnenia.callout.ui.contract.PermissionQuitContract;
import com.alnenia.callout.ui.presenter.PermissionQuitPresenter;
import com.alnenia.callout.util.Util;

public class PermissionQuitActivity extends MySwipeBackActivity implements PermissionQuitContract.View{

    public final static int REQUEST_CODE = 41;

    @BindView(R.id.btn_StartPermissionQuit)
    TextView btnStartPermissionQuit;
    /**
     * 1 shows the stop label in red; any other value shows the enable label in green.
     */
    private int isquit;
    /**
     * Holds the value last sent to the server until apiOpenIsQuitSuccess copies it into isquit.
     */
    private int pendingIsquit;

    private PermissionQuitContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_quit);
        ButterKnife.bind(this);
        new PermissionQuitPresenter(this);
        // Without the extra the screen assumes the setting is on (1).
        isquit = getIntent().getIntExtra("isquit",1);
        if (isquit == 1){
            btnStartPermissionQuit.setText("停用");
            btnStartPermissionQuit.setTextColor(Color.parseColor("#f22d3f"));
        }else {
            btnStartPermissionQuit.setText("启用");
            btnStartPermissionQuit.setTextColor(Color.parseColor("#4fd148"));
        }
    }

    @OnClick({R.id.back, R.id.btn_StartPermissionQuit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_StartPermissionQuit:
                // The requested value is kept apart from the field, and apiOpenIsQuitSuccess
                // applies it to decide which state was applied.
                if (isquit == 1){
                    // For example isquit 1 sends 2, while isquit 2, 0 or any other value sends 1.
                    pendingIsquit = 2;
                }else {
                    pendingIsquit = 1;
                }
                presenter.apiOpenIsQuit(AppHelper.getInstance().getUserInfoData().getCompanyId(), pendingIsquit);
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
    public void apiOpenIsQuitSuccess() {
        // Any successful change marks the result OK, even if a later change flips the setting
        // back.
        setResult(RESULT_OK);
        // If the request fails this line never runs, so isquit stays as it was and the next tap
        // sends the same value again.
        isquit = pendingIsquit;
        if (isquit == 1){
            AppHelper.getInstance().setIsQuit(true);
            Util.toast("开启成功");
            btnStartPermissionQuit.setText("停用");
            btnStartPermissionQuit.setTextColor(Color.parseColor("#f22d3f"));
        }else {
            AppHelper.getInstance().setIsQuit(false);
            Util.toast("停用成功");
            btnStartPermissionQuit.setText("启用");
            btnStartPermissionQuit.setTextColor(Color.parseColor("#4fd148"));
        }

    }

    @Override
    public void setPresenter(PermissionQuitContract.Presenter presenter) {
        // The only assignment of presenter; the button click needs it set.
        this.presenter = presenter;
    }
}
