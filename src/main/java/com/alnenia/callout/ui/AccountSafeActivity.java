/*
 * Shows the signed-in account and ice code from AppHelper, and opens the phone and password
 * screens. onRestart reads both values again, so changes made on those screens show when the user
 * returns.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;

public class AccountSafeActivity extends MySwipeBackActivity {

    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.iceAccount)
    TextView iceAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ButterKnife.bind(this);
        App.addActivity(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        account.setText(AppHelper.getInstance().getAccount());
        // getUserInfoData must be non-null here, because its ice code is read directly.
        iceAccount.setText(AppHelper.getInstance().getUserInfoData().getIceCode());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        account.setText(AppHelper.getInstance().getAccount());
        iceAccount.setText(AppHelper.getInstance().getUserInfoData().getIceCode());
    }

    @OnClick({R.id.back, R.id.accountLayout, R.id.modifyPassword, R.id.payPasswordLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.accountLayout:
                startActivity(new Intent(this, PhoneActivity.class));
                break;
            case R.id.modifyPassword:
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
        }
    }
}
