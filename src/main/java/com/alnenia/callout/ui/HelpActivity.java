/*
 * Shows the in-app help page in a WebView with a progress bar, under a transparent status bar with
 * dark icons. The page address comes from the system property "callout.help", with a built-in
 * default when that property is unset. JavaScript is enabled and the WebView keeps its own back
 * history. Both the toolbar back button and the hardware back key step back through that history
 * first and leave the screen only when no earlier page remains.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;

public class HelpActivity extends MySwipeBackActivity {
    @BindView(R.id.helpWeb)
    WebView helpWeb;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // Registers this screen in App's activity list.
        App.addActivity(this);
        //设置状态栏透明
        StatusBarUtil.transparencyBar(this);
        //设置状态栏黑色字体图标，  6.0以上版本生效
        StatusBarUtil.setStatusBarDarkMode(this);

        // The help page relies on JavaScript, which WebView disables by default.
        helpWeb.getSettings().setJavaScriptEnabled(true);
        helpWeb.loadUrl(System.getProperty("callout.help", "https://www.helpdesk.example/src/h5/userhelp.html"));
        helpWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a report of exactly 100 hides the bar; any lower value shows it and updates
                // its value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });

        //WebViewClient就是帮助WebView去处理各种通知、请求事件的
        helpWeb.setWebViewClient(new WebViewClient());

    }

    /**
     * Mirrors onKeyDown: step back in the page history if possible, otherwise close the screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        if (helpWeb.canGoBack()) {
            helpWeb.goBack();//返回上一页面
        } else {
            finish();
        }
    }

    @Override
    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the back key with history to return to is consumed; returning true stops the
        // superclass from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && helpWeb.canGoBack()) { //表示按返回键 时的操作
            helpWeb.goBack();   //后退

            ret = true;    //已处理
        } else {
            // Every other key, and back with no history, falls through to default handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
