/*
 * Edits one address, filled in from the "data" extra, and returns it to the caller under the
 * "address" extra with RESULT_OK; an empty field is refused with a toast. The most recently
 * created instance is reachable through a static getter until that activity is destroyed.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

public class AddressActivity extends MySwipeBackActivity {

    public static final int REQUEST_CODE = 3;

    /**
     * Set in onCreate and cleared in onDestroy only when it still points to this activity, so an
     * older screen being destroyed never clears a newer one.
     */
    private static AddressActivity instance;

    public static AddressActivity getInstance() {
        return instance;
    }

    @BindView(R.id.addressEditText)
    XEditText addressEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        instance = this;
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // A missing extra leaves the field empty instead of setting null.
        addressEditText.setText(getIntent().getStringExtra("data") == null ? "" : getIntent().getStringExtra("data"));
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Finishing without setResult gives the caller RESULT_CANCELED and no address.
                finish();
                break;
            case R.id.btnSave:
                String s = addressEditText.getText().toString();
                // Only a zero-length string is rejected; text made only of spaces is accepted as
                // it is.
                if (s.isEmpty()) {
                    Util.toast("请输入地址");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("address", s);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
