/*
 * Settings screen handling back, update check, account safety, about and logout. The update check
 * goes to the presenter, which reports through setProgressIndicator and updateCheckSuccess. If the
 * server's version number is higher than the installed one, a bottom info dialog offers the
 * download; confirming starts a download whose progress appears in a second bottom dialog and
 * whose file is passed to the APK installer on success. The two dialog fields carry state between
 * these callbacks.
 */
package com.alnenia.callout.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.network.download.FileDownLoadSubscriber;
import com.alnenia.callout.data.network.download.RequestUtil;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.SettingContract;
import com.alnenia.callout.ui.dialog.UpdateCheckDialog;
import com.alnenia.callout.ui.dialog.UpdateDownDialog;
import com.alnenia.callout.ui.dialog.UpdateInfoDialog;
import com.alnenia.callout.ui.presenter.SettingPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.io.File;

public class SettingActivity extends MySwipeBackActivity implements SettingContract.View {
    private SettingContract.Presenter presenter;
    private UpdateCheckDialog updateCheckDialog;
    /**
     * Created only by the delayed runnable in updateCheckSuccess; the download callbacks
     * null-check it because they can arrive before it exists.
     */
    UpdateDownDialog updateDownDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
         // presenter is assigned only in setPresenter, and the click handler relies on it being
         // set.
         new SettingPresenter(this);
    }

    @OnClick({R.id.back, R.id.updateLayout, R.id.accountSafeLayout, R.id.aboutUsLayout, R.id.btnLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.updateLayout:
                // The argument 0 is passed through unchanged to the presenter.
                presenter.apiUpdateCheck(0);
                break;
            case R.id.accountSafeLayout:
                startActivity(new Intent(this,AccountSafeActivity.class));
                break;
            case R.id.aboutUsLayout:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.btnLogout:
                MainActivity.getInstance().quitAPP(0);
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if(active){
            updateCheckDialog=new UpdateCheckDialog(this);
            updateCheckDialog.show();
        }else{
            if(updateCheckDialog!=null){
                updateCheckDialog.dismiss();
            }
            updateCheckDialog=null;
        }
    }

    @Override
    public void updateCheckSuccess(com.alnenia.callout.data.bean.App app) {
        // Integer comparison: an equal or lower server version shows the "already latest" toast
        // instead.
        if (app.getData().getVersion()>AppHelper.getInstance().getVersion()) {
            UpdateInfoDialog updateInfoDialog=new UpdateInfoDialog(this,app.getData().getRecord(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A one-element array lets the anonymous callbacks and the delayed runnable
                    // share a changeable flag, since captured locals must be effectively final.
                    final boolean[] downDone = {false};
                    try {
                        // Names the file after the URL's last path segment, e.g.
                        // ".../files/app.apk" gives "app.apk"; with no slash, lastIndexOf returns
                        // -1 and the whole URL is used.
                        File downloadFile= Util.getNewApkDownload(app.getData().getUrl().substring(app.getData
                                ().getUrl().lastIndexOf("/") + 1));
                        RequestUtil.downLoad(new FileDownLoadSubscriber(downloadFile) {
                            @Override
                            public void onSuccess(File file) {
                                Util.installApk(SettingActivity.this,file);
                            }

                            @Override
                            public void onFail(String errorInfo) {
                                downDone[0] = true;
                                if (updateDownDialog != null) {
                                    updateDownDialog.dismiss();
                                }
                                Util.toast("下载失败");
                            }

                            @Override
                            public void onProgress(long progress, long total) {
                                // Example: 512 of 1024 bytes gives 0.5, rounded to 50 percent.
                                float percent = (float) progress / total;
                                int v = Math.round(percent * 100);
                                // Reaching 100 sets the flag, so a download finishing within the
                                // 100 ms delay never shows the progress dialog; a shown dialog is
                                // dismissed at 100.
                                if (v == 100) {
                                    downDone[0] = true;
                                }
                                if(updateDownDialog != null && updateDownDialog.isShowing()) {
                                    updateDownDialog.setProgressBarNum(v);
                                    if (v == 100) {
                                        updateDownDialog.dismiss();
                                    }
                                }
                            }
                        }, app.getData().getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                        downDone[0] = true;
                        Util.toast("下载失败");
                    }
                    // The progress dialog appears only after 100 ms, and only if no failure or 100
                    // percent was recorded first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (downDone[0]) {
                                return;
                            }
                            updateDownDialog = new UpdateDownDialog(SettingActivity.this);
                            Window dialogWindow = updateDownDialog.getWindow();
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            dialogWindow.setAttributes(lp);
                            updateDownDialog.show();
                        }
                    }, 100);
                }
            },null);
            Window dialogWindow = updateInfoDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The info dialog sits at the bottom without dimming the screen behind it.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialogWindow.setAttributes(lp);
            updateInfoDialog.show();
        }else{
            Util.customToast("已是最新版本。");
        }
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
