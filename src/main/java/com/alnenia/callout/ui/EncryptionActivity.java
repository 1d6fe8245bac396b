/*
 * Toggles call encryption for the user's company. The current state arrives as the "isencrypt"
 * extra, where 1 means on and any other value is treated as off, and it sets the button label and
 * colour. A click asks the presenter for the opposite state, and only apiOpenEncryptSuccess flips
 * the local flag, stores it in AppHelper and reports RESULT_OK to the caller.
 */
package com.alnenia.callout.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.EncryptionContract;
import com.alnenia.callout.ui.presenter.EncryptionPresenter;
import com.alnenia.callout.util.Util;

/**
 * Description 通话加密
 */
public class EncryptionActivity extends MySwipeBackActivity implements EncryptionContract.View {

    @BindView(R.id.btn_StartEncryption)
    TextView btnStartEncryption;
    private EncryptionContract.Presenter presenter;
    private int isencrypt;// 1:启用 2:停用
    public static final int REQUEST_CODE = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encryption);
        ButterKnife.bind(this);
        new EncryptionPresenter(this);

        // A missing extra defaults to 2, so the screen starts as off and offers "启用".
        isencrypt=getIntent().getIntExtra("isencrypt",2);
        if (isencrypt==1){
            btnStartEncryption.setText("停用");
            btnStartEncryption.setTextColor(Color.parseColor("#f22d3f"));
        }else {
            btnStartEncryption.setText("启用");
            btnStartEncryption.setTextColor(Color.parseColor("#4fd148"));
        }
    }

    @OnClick({R.id.back, R.id.btn_StartEncryption})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_StartEncryption:
                // The state being asked for is sent; the flag is flipped only in apiOpenEncryptSuccess,
                // once the change went through.
                int requested;
                if (isencrypt==1){
                    requested=2;
                }else {
                    requested=1;
                }
                // The company id comes from the logged-in user's data held by AppHelper.
                presenter.apiOpenencrypt(AppHelper.getInstance().getUserInfoData().getCompanyId(),requested);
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
    public void apiOpenEncryptSuccess() {
        // Marks the result as OK so the activity that started this one can tell the setting
        // changed.
        setResult(RESULT_OK);
        // Flips between 1 and 2, and any other starting value becomes 1.
        isencrypt = (isencrypt==1) ? 2 : 1;
        if (isencrypt==1){
            // The app-wide flag in AppHelper is updated together with the label, so both match the
            // state the server accepted.
            AppHelper.getInstance().setIsEncrypt(true);
            Util.toast("开启成功");
            btnStartEncryption.setText("停用");
            btnStartEncryption.setTextColor(Color.parseColor("#f22d3f"));
        }else {
            AppHelper.getInstance().setIsEncrypt(false);
            Util.toast("停用成功");
            btnStartEncryption.setText("启用");
            btnStartEncryption.setTextColor(Color.parseColor("#4fd148"));
        }
    }

    @Override
    public void setPresenter(EncryptionContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
