/*
 * Shows a full-screen splash for two seconds, then opens MainActivity when a login with a
 * non-empty account is stored, or otherwise leaves full screen, fades in the register and login
 * buttons and opens LoginActivity. The delay is a Handler message on the main looper; onStop
 * removes a pending message and remembers it, and onRestart posts a new full two-second delay.
 */
package com.alnenia.callout.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.BaseActivity;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.StatusBarUtil;

/**
 * SplashActivity
 */
public class SplashActivity extends BaseActivity {

    /** Splash标志位 */
    private static final int MSG_SPLASH_FLAG = 1;

    /**
     * Becomes visible only in timeToMain's not-logged-in branch.
     */
    @BindView(R.id.buttonLayout)
    PercentLinearLayout buttonLayout;

    private AlphaAnimation mShowAnimation;//显示的动画

    /** 停止时是否有待处理的Splash消息 */
    private boolean mSplashPending;

    /** 消息处理 */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_SPLASH_FLAG leads to navigation; other messages just reach the default
            // handler.
            if (msg.what == MSG_SPLASH_FLAG) {
                timeToMain();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        App.addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarLightMode(this);
        SplashActivity.setFullScreen(this);
        // The two-second timer starts once the window is already full screen.
        mHandler.sendEmptyMessageDelayed(MSG_SPLASH_FLAG, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checks before removing, so a splash that already fired is not repeated on restart.
        mSplashPending = mHandler.hasMessages(MSG_SPLASH_FLAG);
        mHandler.removeMessages(MSG_SPLASH_FLAG);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mSplashPending) {
            mSplashPending = false;
            // Restarts the full two seconds, not the time that was left.
            mHandler.sendEmptyMessageDelayed(MSG_SPLASH_FLAG, 2000);
        }
    }


    /**
     * 转换到主界面
     */
    private void timeToMain() {
        // Both the logged-in flag and a non-empty account are required to skip login.
        if (AppHelper.getInstance().isLogged() && !AppHelper.getInstance().getAccount().equals("")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else{
            // This branch does not finish, so the splash, now showing its buttons, stays under
            // LoginActivity.
            SplashActivity.cancelFullScreen(this);

            buttonLayout.setVisibility(View.VISIBLE);
            setShowAnimation(buttonLayout,2000);
            startActivity(new Intent(this, LoginActivity.class));

        }
    }

    /*******************
     * 方法说明：设置淡入效果
     * @param view 需要设置的View
     * @param duration  动画时长
     ******************/
    public void setShowAnimation(View view, int duration) {
        // A null view or negative duration does nothing; a running fade is cancelled first, and
        // fillAfter keeps the view fully opaque when the fade ends.
        if (view == null || duration < 0) return;
        if (mShowAnimation != null) mShowAnimation.cancel();//如果Animation不为null
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity activity){
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 取消全屏
     */
    public static void cancelFullScreen(Activity activity){
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @OnClick({R.id.mBtn_reg, R.id.mBtn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtn_reg:
                startActivity(new Intent(this,RegisterActivity.class));

                break;
            case R.id.mBtn_login:
                startActivity(new Intent(this,LoginActivity.class));

                break;
        }
    }
}
