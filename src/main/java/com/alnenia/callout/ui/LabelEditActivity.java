/*
 * Creates a new label or renames an existing one, depending on the "type" extra: 0 creates, and 1
 * edits the label given by the "labelName" and "id" extras. Saving goes through the presenter,
 * which drives setProgressIndicator and calls saveLabelSuccess or updateLabelSuccess. Both success
 * calls end the screen with RESULT_OK.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.LabelEditContract;
import com.alnenia.callout.ui.presenter.LabelEditPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

/**
 * 标签编辑
 */

public class LabelEditActivity extends MySwipeBackActivity implements LabelEditContract.View {

    @BindView(R.id.nameEditText)
    EditText nameEditText;

    /**
     * Starts empty, holds the passed-in name in edit mode, and is overwritten with the typed text
     * on save.
     */
    private String labelName = "";
    private int type;
    /**
     * Id of the label being edited. It is read from the intent only in edit mode and defaults to
     * 0.
     */
    private int id;
    public static final int REQUEST_CODE = 1234;

    private LabelEditContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_edit);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        new LabelEditPresenter(this);
        // A missing extra means create mode.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            labelName = getIntent().getStringExtra("labelName");
            id = getIntent().getIntExtra("id", 0);
            nameEditText.setText(labelName);
        }
    }

    @OnClick({R.id.back, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnSave:
                labelName = nameEditText.getText().toString();
                // Only the exact empty string is rejected; a name made of spaces passes and is
                // sent to the presenter.
                if ("".equals(labelName)) {
                    Util.toast("标签名字不能为空!");
                } else {
                    // Creating needs the user id and company id, while updating needs the label id
                    // plus the user id.
                    if (type == 0) {
                        presenter.saveLabel(AppHelper.getInstance().getUserInfoData().getId(), AppHelper.getInstance().getUserInfoData().getCompanyId(), labelName);
                    } else {
                        presenter.updateLabel(id, labelName, AppHelper.getInstance().getUserInfoData().getId());
                    }
                }
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // true shows the shared loading dialog and false dismisses it.
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void saveLabelSuccess() {
        Util.toast("新建标签成功");
        // The caller gets RESULT_OK with no data in both success cases; pressing back instead
        // leaves RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateLabelSuccess() {
        Util.toast("修改标签成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(LabelEditContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
