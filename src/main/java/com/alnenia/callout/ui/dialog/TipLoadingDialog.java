/*
 * Shows a progress message in a dialog that the user may dismiss with back or a tap outside. The
 * text and an optional dismiss listener are given at construction and applied in onCreate. setText
 * changes the message afterwards. Like the other dialogs, it dims the host Activity by changing
 * that window's alpha between onStart and onStop.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;

/**
 * 通用的加载进度对话框
 */

public class TipLoadingDialog extends Dialog {

    @BindView(R.id.msg)
    TextView msg;

    private String text;
    private DialogInterface.OnDismissListener onDismissListener;
    private Context context;

    public TipLoadingDialog(@NonNull Context context, String text) {
        super(context);
        this.context = context;
        this.text = text;
    }

    /**
     * Same as the two-argument form plus a listener; both constructors store context for
     * setBackgroundAlpha, which needs an Activity.
     */
    public TipLoadingDialog(@NonNull Context context, String text, DialogInterface.OnDismissListener onDismissListener) {
        super(context);
        this.context = context;
        this.text = text;
        this.onDismissListener = onDismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_check);

        ButterKnife.bind(this);

        // Unlike TipDialog, the user may cancel with back or a tap outside, and the dismiss
        // listener then runs.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        msg.setText(text);

        // Registered here, so a listener set through setOnDismissListener before the first show is
        // replaced by the constructor's value, which is null for the two-argument constructor.
        setOnDismissListener(onDismissListener);

    }

    /**
     * Writes straight to the view, so it only works after onCreate has bound msg; the stored text
     * field is not updated.
     */
    public void setText(String msg) {
        this.msg.setText(msg);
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
}
