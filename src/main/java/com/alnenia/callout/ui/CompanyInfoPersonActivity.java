/*
 * Menu screen for a user with no company. The back row closes it, and the two other rows open
 * CreateNewCompanyActivity or JoinAlreadyCompanyActivity for a result. When either child ends with
 * its own RESULT_CODE, this screen passes RESULT_OK on and closes; any other result leaves it open
 * so the user can choose again.
 */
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
 * 企业信息 for a user without a company: create one or ask to join one. Either outcome returns
 * RESULT_OK so the Me tab reloads the user.
 */
public class CompanyInfoPersonActivity extends MySwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info_person);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @OnClick({R.id.back, R.id.createCompanyLayout, R.id.joinCompanyLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.createCompanyLayout:
                startActivityForResult(new Intent(this, CreateNewCompanyActivity.class),
                        CreateNewCompanyActivity.COMPANY_INFO_REQUEST_CODE);
                break;
            case R.id.joinCompanyLayout:
                startActivityForResult(new Intent(this, JoinAlreadyCompanyActivity.class),
                        JoinAlreadyCompanyActivity.COMPANY_INFO_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested, so either child's RESULT_CODE counts no matter which row
        // opened it. Backing out of a child gives another code and keeps this screen.
        if (resultCode == CreateNewCompanyActivity.RESULT_CODE || resultCode == JoinAlreadyCompanyActivity.RESULT_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
