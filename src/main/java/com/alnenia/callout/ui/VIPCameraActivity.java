/*
 * Shows and toggles whether the camera feature is on. At start the button label reflects
 * AppHelper's isHasCamera, and each click writes the opposite value under setupHasCamera in shared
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

public class VIPCameraActivity extends MySwipeBackActivity {

    public static final int REQUEST_CODE = 30;

    @BindView(R.id.btn_StartCamera)
    TextView btnStartCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcamera);
        ButterKnife.bind(this);

        // The label names the action a click would take: 启用 in green while off, 停用 in red while
        // on.
        if (!AppHelper.getInstance().isHasCamera()) {
            btnStartCamera.setText("启用");
            //@TODO 设置颜色应该要获取全局颜色的
            btnStartCamera.setTextColor(Color.parseColor("#4fd148"));
        } else {
            btnStartCamera.setText("停用");
            btnStartCamera.setTextColor(Color.parseColor("#f22d3f"));
        }
    }

    @OnClick({R.id.back, R.id.btn_StartCamera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(101);
                finish();
                break;
            case R.id.btn_StartCamera:
                // Each click reads isHasCamera again instead of keeping a local flag, so toggling
                // twice depends on that getter seeing the value just saved under setupHasCamera.
                if (AppHelper.getInstance().isHasCamera()) {
                    btnStartCamera.setText("启用");
                    btnStartCamera.setTextColor(Color.parseColor("#4fd148"));
                    SharePrefsUtils.setValue("setupHasCamera", false);
                } else {
                    btnStartCamera.setText("停用");
                    btnStartCamera.setTextColor(Color.parseColor("#f22d3f"));
                    SharePrefsUtils.setValue("setupHasCamera", true);
                }
                // The result is set without finishing, so the user can keep toggling until back is
                // pressed.
                setResult(101);
                break;
        }
    }
}
