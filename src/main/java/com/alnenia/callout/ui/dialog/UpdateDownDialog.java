/*
 * Shows download progress by stretching an image's width, in a dialog that the user cannot cancel.
 * Callers report progress through setProgressBarNum, which posts the resize to the image view. The
 * host Activity's window is set to half alpha while the dialog is visible.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.alnenia.callout.util.Util;

/**
 * 更新文件的下载进度条
 */

public class UpdateDownDialog extends Dialog {

    @BindView(R.id.progressBar)
    ImageView progressBar;
    private Context context;

    public UpdateDownDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_down);

        ButterKnife.bind(this);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Neither back nor a tap outside closes it, so the caller must dismiss it when the
        // download ends.
        setCancelable(false);

    }

    @Override
    protected void onStart() {
        super.onStart();
        setBackgroundAlpha(0.5f);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * num is a percentage mapped onto 290 units: 50 gives (int)(50 * 2.9) = 145, and 33 gives 95
     * after truncation, before Util.dip2px converts the result. Values above 100 give widths
     * beyond 290.
     */
    public void setProgressBarNum(final int num) {


        // post queues the change on the view's UI thread, so a download thread can report
        // progress; progressBar must already be bound, so call this only after onCreate.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
                lp.width = (int) (num * 290.0 / 100.0);
                lp.width = Util.dip2px(context, lp.width);
                progressBar.setLayoutParams(lp);
            }
        });
    }
}
