/*
 * Shows the password login screen and checks the phone and password before handing them to the
 * presenter. onCreate binds views and creates a LoginPresenter. It opens a tip dialog for each of
 * the HAS_LOGIN, ACTION_TIME, ALL_CLEAN and HALF_CLEAN intent flags that is true, and fills the
 * phone field from the saved accountPhone preference. The presenter field is assigned only in
 * setPresenter, so the LoginPresenter created in onCreate must call it before onResume subscribes.
 * The presenter is subscribed in onResume and unsubscribed in onPause, so it is active only while
 * the screen is in the foreground.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.LoginContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.LoginPresenter;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 显示登陆界面
 */

public class LoginActivity extends MySwipeBackActivity implements LoginContract.View {

    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.password_text)
    EditText passwordText;

    private LoginContract.Presenter presenter;

    private boolean waiting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registers this screen with App; userLoginSuccess later calls App.clearActivity before
        // opening the main screen.
        App.addActivity(this);

        // Must follow setContentView, because binding searches the content view for phone_text and
        // password_text.
        ButterKnife.bind(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        //新建登陆presenter，它通过setPresenter注册自己
        new LoginPresenter(this);

        // Each flag is checked on its own, so several true flags open several dialogs, created in
        // this order.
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
        // Reads the same key twice with an empty default; a missing or empty saved phone leaves
        // the field as it is.
        if (!SharePrefsUtils.getString("accountPhone", "").equals("")) {
            phoneText.setText(SharePrefsUtils.getString("accountPhone", ""));
        }
        if (getIntent().getBooleanExtra("ALL_CLEAN", false)) {
            // 账户注销提示
            TipDialog tipDialog = new TipDialog(this, "账户已注销，请重新注册！", null);
            tipDialog.show();
        }
        if (getIntent().getBooleanExtra("HALF_CLEAN", false)) {
            // 账户退出提示
            TipDialog tipDialog = new TipDialog(this, "账户已退出，请重新登录！", null);
            tipDialog.show();
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // true shows the loading dialog held by Util, and false dismisses it.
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
    public void userLoginSuccess() {
        // Clears App's activity list first and then opens MainActivity; this activity does not
        // call finish itself.
        App.clearActivity();
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
    }

    @OnClick(R.id.mBtn_login)
    void login() {
        // Both fields must be non-empty; if either is empty a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(phoneText.getText().toString()) || TextUtils.isEmpty(passwordText.getText().toString())) {
            Util.toast("手机号或密码为空");
        } else {
            // The whole text must be exactly 11 digits starting with 1. For example, 13800000000
            // passes, but 23800000000 or a 10-digit number is rejected.
            if (!Pattern.matches("1\\d{10}", phoneText.getText().toString())) {
                Util.toast("请输入正确的手机号码");
            } else {
                List<String> keyList = new ArrayList<>();
                keyList.add("phone");
                keyList.add("password");

                List<String> valueList = new ArrayList<>();
                valueList.add(phoneText.getText().toString());
                valueList.add(passwordText.getText().toString());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", phoneText.getText().toString());
                jsonObject.put("password", passwordText.getText().toString());
                Util.getRequestParameter(jsonObject);
                // The device id from Util.getUniqueId is sent along with the phone and password.
                presenter.apiUserLogin(phoneText.getText().toString(), passwordText.getText().toString(), Util.getUniqueId(this));

            }
        }
    }

    @OnClick({R.id.mBtn_modify_password, R.id.mBtn_reg, R.id.mBtn_code_login})
    public void onViewClicked(View view) {
        // Each button opens its own screen without finishing this one, so pressing back returns
        // here.
        switch (view.getId()) {
            case R.id.mBtn_code_login: {
                startActivity(new Intent(LoginActivity.this, LoginCodeActivity.class));
                break;
            }
            case R.id.mBtn_reg: {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            }
            case R.id.mBtn_modify_password: {
                startActivity(new Intent(LoginActivity.this, ModifyPasswordActivity.class));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
