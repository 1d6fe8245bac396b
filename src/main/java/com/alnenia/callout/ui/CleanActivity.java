/*
 * Lets the user wipe company data at one of two levels after confirming in tip dialogs, then asks
 * the presenter to run the clean call for the current company id. The chosen level is stored in
 * cleanType on click and read again in the success callback, which either returns RESULT_OK and
 * closes or quits the whole app. onCreate keeps no reference to the CleanPresenter it creates, so
 * clicks rely on setPresenter having stored one.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CleanContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.CleanPresenter;
import com.alnenia.callout.util.Util;

/**
 * 清除企业数据
 */
public class CleanActivity extends MySwipeBackActivity implements CleanContract.View {

    public final static int REQUEST_CODE = 666;

    private CleanContract.Presenter presenter;

    /**
     * Level of the pending clean: 1 for the partial clean, 2 for the full one; set before the
     * dialog opens and passed straight to apiCleanData.
     */
    private int cleanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        ButterKnife.bind(this);

        new CleanPresenter(this);

    }

    @OnClick({R.id.back, R.id.btn_halfClean, R.id.btn_allClean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_halfClean:

                cleanType = 1;
                new TipDialog(this, "即将清除销售线索、电销任务、操作记录等数据，保留客户信息、保留企业及员工账户信息。是否清除？", (dialog, which) -> {
                    presenter.apiCleanData(AppHelper.getInstance().getUserInfoData().getCompanyId(), cleanType);
                }).show();

                break;
            case R.id.btn_allClean:

                cleanType = 2;
                new TipDialog(this, "即将清除企业账户及员工账户内的全部数据，清除后数据将彻底消失，不做任何留存，企业账户及员工账户将自动注销。是否清除？", (dialog, which) -> {
                    // The full clean needs a second confirmation, so the request is only sent
                    // after both dialogs are accepted.
                    new TipDialog(this, "数据全清除不恢复，是否清除!", (dialog1, which1) -> {
                        presenter.apiCleanData(AppHelper.getInstance().getUserInfoData().getCompanyId(), cleanType);
                    }).show();
                }).show();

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
    public void apiCleanDataSuccess() {
        // Any level other than 1 (the full clean) closes the app through MainActivity instead of
        // returning a result.
        if (cleanType == 1) {
            Util.toast("半清除成功！");
            setResult(RESULT_OK);
            finish();
        } else {
            MainActivity.getInstance().quitAPP(0);
        }
    }

    @Override
    public void setPresenter(CleanContract.Presenter presenter) {

        this.presenter = presenter;
    }
}
