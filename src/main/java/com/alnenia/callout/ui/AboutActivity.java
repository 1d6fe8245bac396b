/*
 * Shows the about screen with the app name and version, and sends taps to help, feedback or an
 * upgrade check. As AboutContract.View it shows or hides a checking dialog. On a check result it
 * compares the server version with the local one. When the server version is newer, an info dialog
 * offers a download that streams the APK, reports progress in a download dialog and installs the
 * file on success.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.network.download.FileDownLoadSubscriber;
import com.alnenia.callout.data.network.download.RequestUtil;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.AboutContract;
import com.alnenia.callout.ui.dialog.UpdateCheckDialog;
import com.alnenia.callout.ui.dialog.UpdateDownDialog;
import com.alnenia.callout.ui.dialog.UpdateInfoDialog;
import com.alnenia.callout.ui.presenter.AboutPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.tencent.bugly.beta.Beta;

import java.io.File;

public class AboutActivity extends MySwipeBackActivity implements AboutContract.View {


    @BindView(R.id.appName)
    TextView appName;
    private AboutContract.Presenter presenter;
    private UpdateCheckDialog updateCheckDialog;
    /**
     * This is created only after the user accepts the update. Progress callbacks do nothing while
     * it is null or not showing.
     */
    UpdateDownDialog updateDownDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        App.addActivity(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // The new presenter is not stored here; the presenter field is set only through
        // setPresenter.
        new AboutPresenter(this);
        appName.setText("冰淇淋电销助手  " + com.alnenia.callout.util.Util.getVerName(this));

    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick({R.id.helpLayout, R.id.feedbackLayout, R.id.updateLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.helpLayout://使用帮助
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.feedbackLayout://意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.updateLayout://检测更新
                // This row checks through Bugly's Beta upgrade call, not through the presenter.
                Beta.checkUpgrade();
                break;

        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Each activation builds a new dialog. Deactivation dismisses the current one and clears
        // the field, so a later deactivation does nothing.
        if (active) {
            updateCheckDialog = new UpdateCheckDialog(AboutActivity.this);
            updateCheckDialog.show();
        } else {
            if (updateCheckDialog != null) {
                updateCheckDialog.dismiss();
            }
            updateCheckDialog = null;
        }
    }

    @Override
    public void updateCheckSuccess(com.alnenia.callout.data.bean.App app) {
        // Anything not strictly newer than the local version, including an equal one, ends in the
        // "already latest" toast.
        if (app.getData().getVersion() > AppHelper.getInstance().getVersion()) {
            //检查有新版本
            UpdateInfoDialog updateInfoDialog = new UpdateInfoDialog(AboutActivity.this, app.getData().getRecord(), (dialog, which) -> {
                try {
                    // The file name is the part of the URL after the last slash. For example,
                    // ".../pkg/app.apk" gives "app.apk", and a URL with no slash is used whole,
                    // since -1 + 1 is 0.
                    File downloadFile = Util.getNewApkDownload(app.getData().getUrl().substring(app.getData().getUrl().lastIndexOf("/") + 1));
                    RequestUtil.downLoad(new FileDownLoadSubscriber(downloadFile) {
                        @Override
                        public void onSuccess(File file) {
                            Util.installApk(AboutActivity.this, file);
                        }

                        @Override
                        public void onFail(String errorInfo) {
                            Util.toast("下载失败");
                        }

                        @Override
                        public void onProgress(long progress, long total) {
                            // For example, 512 of 1024 bytes gives 0.5, which rounds to 50.
                            float percent = (float) progress / (float) total;
                            int p = Math.round(percent * 100.0F);
                            if (updateDownDialog != null && updateDownDialog.isShowing()) {
                                updateDownDialog.setProgressBarNum(p);
                                // Reaching 100 percent closes the progress dialog, and installing
                                // then happens in onSuccess.
                                if (p == 100) {
                                    updateDownDialog.dismiss();
                                }
                            }
                        }
                    }, app.getData().getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The download dialog appears 100 ms after the download starts. Progress reported
                // before then is not shown, because updateDownDialog is still null.
                new Handler().postDelayed(() -> {
                    // Inside a lambda, this is the AboutActivity itself.
                    updateDownDialog = new UpdateDownDialog(this);
                    Window dialogWindow = updateDownDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    dialogWindow.setAttributes(lp);
                    updateDownDialog.show();
                }, 100);
            }, null);
            Window dialogWindow = updateInfoDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The info dialog sits at the bottom centre without dimming the screen behind it.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialogWindow.setAttributes(lp);
            updateInfoDialog.show();
        } else {
            com.alnenia.callout.util.Util.customToast("已是最新版本。");
        }
    }

    @Override
    public void setPresenter(AboutContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
