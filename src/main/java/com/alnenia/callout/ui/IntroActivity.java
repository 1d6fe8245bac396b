/*
 * Shows an introduction text passed in the "data" extra. Unless the screen is opened with "type"
 * 1, the user can edit the text and send it back as the "intro" extra. A static reference to the
 * live screen is kept for getInstance while it exists.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

/**
 * 简介
 */

public class IntroActivity extends MySwipeBackActivity {

    @BindView(R.id.introEditText)
    XEditText introEditText;
    @BindView(R.id.btnEdit)
    TextView btnEdit;

    public static final int REQUEST_CODE = 4;

    private int type;
    /**
     * Set in onCreate and cleared in onDestroy; getInstance returns null when no screen is alive.
     */
    private static IntroActivity instance;

    public static IntroActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points here. Destroying an older screen after a
        // newer one has opened therefore leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        instance = this;
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // A missing extra shows as empty text instead of null.
        introEditText.setText(getIntent().getStringExtra("data") == null ? "" : getIntent().getStringExtra("data"));
        // Defaults to -1 when absent, which falls into the editable branch. Only 1 gives read-only
        // mode with the save button hidden.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            btnEdit.setVisibility(View.INVISIBLE);
            introEditText.setEnabled(false);
        } else {
            btnEdit.setVisibility(View.VISIBLE);
            introEditText.setEnabled(true);
        }
    }

    @OnClick({R.id.back, R.id.btnEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
                break;
            case R.id.btnEdit:

                String s = introEditText.getText().toString();

                Intent intent = new Intent();
                // Both branches return the text with RESULT_OK, so an empty intro is still sent
                // back; the empty case only adds a toast.
                if (!s.isEmpty()) {
                    intent.putExtra("intro", s);
                    setResult(RESULT_OK, intent);

                } else {

                    intent.putExtra("intro", s);
                    setResult(RESULT_OK, intent);
                    Util.toast("简介为空哦");

                }

                finish();
                break;
        }
    }
}
