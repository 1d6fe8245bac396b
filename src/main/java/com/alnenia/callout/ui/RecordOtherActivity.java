/*
 * Shows a fixed page for phones not covered by the brand guides, with a back button that closes
 * it, bound through RecordOtherActivity_ViewBinding.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.base.MySwipeBackActivity;

/**
 * 通话录音其他手机的页面
 */
public class RecordOtherActivity extends MySwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_other);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
