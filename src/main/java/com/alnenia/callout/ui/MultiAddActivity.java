/*
 * A screen with no behavior of its own beyond registering with the app and styling the status bar;
 * its back button closes it.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;

public class MultiAddActivity extends MySwipeBackActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_add);
        ButterKnife.bind(this);

        // Registers the activity with App; the status bar is made transparent and set to dark
        // mode, the same steps ModifyPasswordActivity uses.
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }
}
