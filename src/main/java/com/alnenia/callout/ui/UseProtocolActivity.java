/*
 * Shows a fixed layout with a back button; it holds no data or state of its own.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;

/**
 * 用户协议: the agreement text lives in the layout.
 */
public class UseProtocolActivity extends MySwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_protocol);
        // No fields are bound, so this call only wires the back click.
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }
}
