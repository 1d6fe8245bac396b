/*
 * Three-way choice shown to a new account. The create and join rows open CreateNewCompanyActivity
 * or JoinAlreadyCompanyActivity for a result, and the skip button goes straight on. Every path
 * leaves through toMain, so Back never returns the user to this screen.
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
 * 完善企业信息: the step after registering. The new user creates a company, asks to join one, or
 * goes on without a company; each way ends in MainActivity.
 */
public class CompleteCompanyActivity extends MySwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_company);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @OnClick({R.id.createCompanyLayout, R.id.joinCompanyLayout, R.id.btnSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.createCompanyLayout:
                // Uses COMPLETE_REQUEST_CODE rather than CompanyInfoPersonActivity's
                // COMPANY_INFO_REQUEST_CODE, though onActivityResult here ignores the request
                // code.
                startActivityForResult(new Intent(this, CreateNewCompanyActivity.class),
                        CreateNewCompanyActivity.COMPLETE_REQUEST_CODE);
                break;
            case R.id.joinCompanyLayout:
                startActivityForResult(new Intent(this, JoinAlreadyCompanyActivity.class),
                        JoinAlreadyCompanyActivity.COMPLETE_REQUEST_CODE);
                break;
            case R.id.btnSkip:
                toMain();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A created company or a sent join request both end this step.
        if (resultCode == CreateNewCompanyActivity.RESULT_CODE || resultCode == JoinAlreadyCompanyActivity.RESULT_CODE) {
            // Backing out of a child returns another code and keeps the user here to choose again.
            toMain();
        }
    }

    private void toMain() {
        // Finishing right after starting MainActivity removes this step from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
