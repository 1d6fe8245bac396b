package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;

/**
 * VIP功能 for a user who is not VIP: the layout lists the VIP features; the buttons open the
 * buy and activation screens, which keep their own checks. A paid or activated VIP returns
 * RESULT_OK so the Me tab reloads the user.
 */
public class VIPFunctionActivity extends MySwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_function);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @OnClick({R.id.back, R.id.btnGoRenew, R.id.btnGoActivate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnGoRenew:
                startActivityForResult(new Intent(this, VIPBuyActivity.class), VIPBuyActivity.REQUEST_CODE);
                break;
            case R.id.btnGoActivate:
                startActivityForResult(new Intent(this, VIPActivationActivity.class), VIPActivationActivity.REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == VIPBuyActivity.RESULT_SUCCESS_CODE || resultCode == VIPActivationActivity.RESULT_SUCCESS_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
