/*
 * Base activity that locks the screen to portrait, listens for finished downloads while in the
 * foreground and checks session state on each touch release. ApkDownloadReceiver is registered in
 * onResume and unregistered in onPause, so those two calls must stay paired. Before passing each
 * touch release on, dispatchTouchEvent either quits the app after a long idle period or records
 * the latest touch time. It also switches VIP off once its expiry has passed. Subclasses also get
 * helpers to toggle full-screen mode and to find pager pages restored by the fragment manager.
 */
package com.alnenia.callout.ui.base;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.receiver.ApkDownloadReceiver;
import com.alnenia.callout.receiver.NetworkStateReceiver;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.VIPUtil;

public class BaseActivity extends AppCompatActivity {

    private NetworkStateReceiver mNetworkStateReceiver;
    /**
     * Created once and reused across resume and pause cycles.
     */
    private ApkDownloadReceiver mApkDownloadReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mApkDownloadReceiver == null) {
            mApkDownloadReceiver = new ApkDownloadReceiver();
        }
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on every resume for DownloadManager.ACTION_DOWNLOAD_COMPLETE. The unregister
        // in onPause must balance it each time the activity leaves the foreground.
        registerReceiver(mApkDownloadReceiver, connFilter);
    }

    @Override
    protected void onPause() {
        if (mApkDownloadReceiver != null) {
            unregisterReceiver(mApkDownloadReceiver);
        }
        if (mNetworkStateReceiver != null) {
            unregisterReceiver(mNetworkStateReceiver);
        }
        super.onPause();
    }

    protected void setFullScreen(boolean active) {
        if (active) {
            // Changing only the FLAG_FULLSCREEN bit keeps the other window flags, and
            // setAttributes is what applies the change.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Quit after 30 days without interaction, otherwise record the latest action time
                if (AppHelper.getInstance().getActionTime() != 0L) {
                    // The L makes the product a long. Thirty days is 2,592,000,000 ms, which is
                    // above the int maximum of 2,147,483,647, so int arithmetic would overflow.
                    if ((System.currentTimeMillis() - AppHelper.getInstance().getActionTime()) >= (30 * 24 * 60 * 60 * 1000L)) {
                        if (MainActivity.getInstance() != null) {
                            // The quit runs only when a MainActivity instance exists, and in this
                            // branch the stored touch time is not updated.
                            MainActivity.getInstance().quitAPP(2);
                        }
                    } else {
                        SharePrefsUtils.setValue("actionTime", System.currentTimeMillis());
                    }
                } else {
                    SharePrefsUtils.setValue("actionTime", System.currentTimeMillis());
                }
                if (AppHelper.getInstance().getUserInfoData() != null) {
                    // A VIP expiry earlier than now calls closeVip, but only while isVip still
                    // reports true.
                    if (AppHelper.getInstance().getUserInfoData().getVip_time_out() < System.currentTimeMillis()) {
                        if (AppHelper.getInstance().isVip()) {
                            VIPUtil.closeVip();
                        }
                    }
                }
                break;
        }
        // The event is always passed on, so these checks never consume the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The page that the fragment manager kept for a FragmentPagerAdapter on this pager after a
     * restore (the adapter tags it "android:switcher:<pager id>:<position>"), or null.
     */
    protected Fragment keptPage(int pagerId, int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }
}
