/*
 * Sends the current user's id and the typed text to the presenter to request joining an existing
 * company. On success an audit dialog appears, and dismissing it ends the screen with the custom
 * RESULT_CODE.
 */
package com.alnenia.callout.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.JoinCompanyContract;
import com.alnenia.callout.ui.dialog.AuditDialog;
import com.alnenia.callout.ui.presenter.JoinCompanyPresenter;
import com.alnenia.callout.util.Util;

/**
 * 加入已存在公司
 */

public class JoinAlreadyCompanyActivity extends MySwipeBackActivity implements JoinCompanyContract.View, DialogInterface.OnDismissListener {

    @BindView(R.id.editCompanyName)
    EditText editCompanyName;

    /**
     * -3 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell this outcome
     * apart from both.
     */
    public static final int RESULT_CODE = -3;
    public static final int COMPANY_INFO_REQUEST_CODE = 16;
    public static final int COMPLETE_REQUEST_CODE = 17;

    private JoinCompanyContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_already_company);
        ButterKnife.bind(this);
        // The presenter is stored through setPresenter, which this constructor is relied on to
        // call; otherwise presenter is still null when confirm is clicked.
        new JoinCompanyPresenter(this);
    }

    @OnClick({R.id.back, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnConfirm:
                String companyName = editCompanyName.getText().toString();
                // TextUtils.isEmpty covers both null and "", so only non-empty text reaches the
                // presenter. Whitespace is passed through as it is.
                if (!TextUtils.isEmpty(companyName)) {
                    presenter.apiJoinCompany(AppHelper.getInstance().getUserInfoData().getId(), companyName);
                } else {
                    Util.toast("请输入企业ID");
                }
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void joinCompanySuccess() {
        // No result is set here; that waits until the dialog is dismissed.
        AuditDialog auditDialog = new AuditDialog(this);
        auditDialog.setOnDismissListener(this);
        auditDialog.show();
    }

    @Override
    public void setPresenter(JoinCompanyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setResult(RESULT_CODE);
        finish();
    }
}
