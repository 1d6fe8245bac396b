/*
 * Shows the account's current phone and checks a new number before handing it to
 * ChangePhoneCodeActivity; nothing is saved on this screen. On confirm, the handler reads and
 * trims the field, checks it against a pattern, and passes it on as an intent extra.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.regex.Pattern;

/**
 * 更换手机号, first step: shows the login phone and takes the new one. ChangePhoneCodeActivity
 * then sends a code to the current phone and makes the change.
 */
public class PhoneActivity extends MySwipeBackActivity {

    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.editPhoneNumber)
    EditText editPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        // Must run after setContentView so the @BindView fields find their views; before it
        // `account` is still null and the setText below would fail.
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        account.setText("当前手机号：" + AppHelper.getInstance().getAccount());
    }

    @OnClick({R.id.back, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnConfirm:
                // Trimming lets a pasted " 13800000000 " pass the check and reach the next screen
                // without spaces.
                String phone = editPhoneNumber.getText().toString().trim();
                // Pattern.matches needs the whole string to match: a 1 then exactly ten digits, 11
                // in all. "13800000000" passes, while "12345", a 12-digit number and the empty
                // string are all rejected.
                if (!Pattern.matches("1\\d{10}", phone)) {
                    Util.toast("请输入正确的手机号码");
                } else {
                    Intent intent = new Intent(this, ChangePhoneCodeActivity.class);
                    intent.putExtra("phoneNum", phone);
                    // This screen does not finish, so it stays under the code screen and back
                    // returns here.
                    startActivity(intent);
                }
                break;
        }
    }
}
