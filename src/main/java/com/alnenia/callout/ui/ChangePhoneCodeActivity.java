/*
 * Screen for entering the verification code that confirms a change of the account's phone number.
 * On creation it reads the new number from the intent and asks the presenter to request a code for
 * the current account. It keeps the typed code in a field on each edit. Confirm passes the new
 * number, the code and the current account to the presenter, whose success callback calls
 * MainActivity.quitAPP(0).
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ChangePhoneCodeContract;
import com.alnenia.callout.ui.presenter.ChangePhoneCodePresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

public class ChangePhoneCodeActivity extends MySwipeBackActivity implements TextWatcher, ChangePhoneCodeContract.View {

    @BindView(R.id.editTextCode)
    EditText editTextCode;
    private ChangePhoneCodeContract.Presenter presenter;
    private String code;
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_code);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // The presenter registers itself through setPresenter
        new ChangePhoneCodePresenter(this);
        // Read once here and passed as the first argument of apiModifyAccount; getStringExtra
        // yields null when the starting intent has no "phoneNum" extra.
        phoneNum = getIntent().getStringExtra("phoneNum");

        editTextCode.addTextChangedListener(this);
        // Must follow the presenter construction above, since the presenter field is only assigned
        // through setPresenter.
        presenter.apiGetMsgCode(AppHelper.getInstance().getAccount());
    }



    @OnClick({R.id.back, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnConfirm:
                // code stays null until the first edit fires afterTextChanged, and is empty after
                // the field is cleared; both cases show the toast instead of calling the API.
                if(code != null && !code.isEmpty()){
                    presenter.apiModifyAccount(phoneNum,code,AppHelper.getInstance().getAccount());
                }else{
                    Util.toast("验证码不能为空!");
                }

                break;
        }
    }

    @Override
    public void setPresenter(ChangePhoneCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Copies the whole field text on each change, so code matches what is shown when confirm
        // is pressed.
        code=editTextCode.getText().toString();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // true shows the loading dialog and false dismisses it.
        if(active){
            Util.showLoadingDialog(this);
        }else{
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void apiModifyAccountSuccess() {
        MainActivity.getInstance().quitAPP(0);
    }
}
