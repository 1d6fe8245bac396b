/*
 * Shows and toggles whether the random feature is on. At start the button label reflects
 * AppHelper's isHasRandom, and each click writes the opposite value under setupHasRandom in shared
 * preferences. Both back and toggle set result 101, so the caller gets 101 whether or not anything
 * changed.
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
import com.alnenia.callout.util.SharePrefsUtils;

public class VIPRandomActivity extends MySwipeBackActivity {

    public static final int REQUEST_CODE = 31;

    @BindView(R.id.btn_StartRandom)
    TextView btnStartRandom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viprandom);
        ButterKnife.bind(this);

        // The label names the action a click would take: 启用 in green while off, 停用 in red while
        // on.
        if (!AppHelper.getInstance().isHasRandom()) {
            btnStartRandom.setText("启用");
            //@TODO 设置颜色应该要获取全局颜色的
            btnStartRandom.setTextColor(Color.parseColor("#4fd148"));
        } else {
            btnStartRandom.setText("停用");
            btnStartRandom.setTextColor(Color.parseColor("#f22d3f"));
        }
    }

    @OnClick({R.id.back, R.id.btn_StartRandom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(101);
                finish();
                break;
            case R.id.btn_StartRandom:
                // Each click reads isHasRandom again instead of keeping a local flag, so toggling
                // twice depends on that getter seeing the value just saved under setupHasRandom.
                if (AppHelper.getInstance().isHasRandom()) {
                    btnStartRandom.setText("启用");
                    btnStartRandom.setTextColor(Color.parseColor("#4fd148"));
                    SharePrefsUtils.setValue("setupHasRandom", false);
                } else {
                    btnStartRandom.setText("停用");
                    btnStartRandom.setTextColor(Color.parseColor("#f22d3f"));
                    SharePrefsUtils.setValue("setupHasRandom", true);
                }
                // The result is set without finishing, so the user can keep toggling until back is
                // pressed.
                setResult(101);
                break;
        }
    }
}
