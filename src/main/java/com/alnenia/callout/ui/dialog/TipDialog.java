/*
 * Shows a modal confirmation prompt with a title, a message, confirm and cancel buttons, and an
 * optional close button. The constructors and setters only store text, colors and listeners in
 * fields. onCreate copies those fields into the views bound from the dialog_tip layout, so every
 * setter must be called before the dialog is first shown. A button click runs its listener and
 * then dismisses, unless that button's keep-open flag is set. onStart and onStop fade and restore
 * the host Activity's window, which replaces the system dim that onCreate turns off.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

/**
 * 封装的用于提示用户的对话框
 */

public class TipDialog extends Dialog {


    @BindView(R.id.title)
    TextView msgTitle;
    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.calcel)
    PercentLinearLayout calcel;
    @BindView(R.id.confirm_text)
    TextView confirmText;
    @BindView(R.id.confirm)
    PercentLinearLayout confirm;
    @BindView(R.id.msg_text)
    TextView msgText;
    @BindView(R.id.multi_msg_text)
    TextView multiMsgText;
    @BindView(R.id.close)
    ImageButton close;

    private String title = "提醒";
    private String msg = "";
    private String confirmTitle = "确定";
    private String cancelTitle = "取消";
    private int cancelTitleColor = Color.parseColor("#8A000000");
    /**
     * Read from R.color.colorPrimary in the base constructor, because a resource lookup needs the
     * Context.
     */
    private int confirmTitleColor;
    private int titleColor = Color.parseColor("#4F4F4F");
    private boolean isShowClose = false;
    private DialogInterface.OnClickListener onOkListener = null;
    private DialogInterface.OnClickListener onCancelListener = null;
    /**
     * When true, confirm runs its listener but leaves the dialog open; cancelCancel does the same
     * for the cancel button.
     */
    private boolean confirmCancel;
    private boolean cancelCancel;
    private Context context;

    /**
     * Every other constructor delegates here first, so the primary-color default is set before
     * they assign their own fields.
     */
    public TipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.confirmTitleColor = context.getResources().getColor(R.color.colorPrimary);
    }

    public TipDialog(@NonNull Context context, String msg, DialogInterface.OnClickListener onOkListener) {
        this(context);

        this.msg = msg;
        this.onOkListener = onOkListener;
    }

    public TipDialog(@NonNull Context context, String msg, DialogInterface.OnClickListener onOkListener, DialogInterface.OnClickListener onCancelListener) {
        this(context);

        this.msg = msg;
        this.onOkListener = onOkListener;
        this.onCancelListener = onCancelListener;
    }

    public TipDialog(@NonNull Context context, String title, String msg, DialogInterface.OnClickListener onOkListener) {
        this(context);

        this.title = title;
        this.msg = msg;
        this.onOkListener = onOkListener;
    }

    public TipDialog(@NonNull Context context, String title, String msg, DialogInterface.OnClickListener onOkListener, DialogInterface.OnClickListener onCancelListener) {
        this(context);

        this.title = title;
        this.msg = msg;
        this.onOkListener = onOkListener;
        this.onCancelListener = onCancelListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        ButterKnife.bind(this);

        // Dropping the system dim and using a transparent window background leaves only the
        // layout's own shape visible; setBackgroundAlpha does the darkening instead.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //判断是否为多行文字
        if (msg.contains("\n")) {
            multiMsgText.setVisibility(View.VISIBLE);
            multiMsgText.setText(msg);
        } else {
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(msg);
        }

        // The back key does not close the dialog, so one of the buttons has to.
        setCancelable(false);
        msgTitle.setText(title);
        msgTitle.setTextColor(titleColor);
        confirmText.setText(confirmTitle);
        confirmText.setTextColor(confirmTitleColor);
        cancelText.setText(cancelTitle);
        cancelText.setTextColor(cancelTitleColor);
        // The close button is only ever made visible here, never hidden, so the layout's default
        // applies when isShowClose is false.
        if (isShowClose) {
            close.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.calcel)
    void calcel() {
        // The listener receives 0 as its which argument, the same value confirm sends, so one
        // listener shared by both buttons cannot tell them apart by that argument.
        if (onCancelListener != null)
            onCancelListener.onClick(TipDialog.this, 0);
        if (!cancelCancel)
            dismiss();
    }

    @OnClick(R.id.confirm)
    void confirm() {
        if (onOkListener != null)
            onOkListener.onClick(TipDialog.this, 0);
        if (!confirmCancel)
            dismiss();
    }

    /**
     * Dismisses without calling either listener.
     */
    @OnClick(R.id.close)
    void close() {
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the Activity window to half alpha while the dialog is visible; onStop restores full
        // opacity.
        setBackgroundAlpha(0.5f);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setBackgroundAlpha(1f);
    }

    /**
     * Requires the constructor's context to be an Activity; any other Context makes the cast throw
     * ClassCastException.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }


    public String getConfirmTitle() {
        return confirmTitle;
    }

    /**
     * Returns this so calls can be chained; the new value appears only when onCreate runs.
     */
    public TipDialog setConfirmTitle(String confirmTitle) {
        this.confirmTitle = confirmTitle;
        return this;
    }

    public String getCancelTitle() {
        return cancelTitle;
    }

    public TipDialog setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
        return this;
    }

    public int getConfirmTitleColor() {
        return confirmTitleColor;
    }

    public TipDialog setConfirmTitleColor(int confirmTitleColor) {
        this.confirmTitleColor = confirmTitleColor;
        return this;
    }

    public int getCancelTitleColor() {
        return cancelTitleColor;
    }

    public TipDialog setCancelTitleColor(int cancelTitleColor) {
        this.cancelTitleColor = cancelTitleColor;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public TipDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public boolean isShowClose() {
        return isShowClose;
    }

    public TipDialog setShowClose(boolean showClose) {
        isShowClose = showClose;
        return this;
    }

    public boolean isConfirmCancel() {
        return confirmCancel;
    }

    /**
     * Unlike the text and color setters, this returns nothing, so it cannot be chained.
     */
    public void setConfirmCancel(boolean confirmCancel) {
        this.confirmCancel = confirmCancel;
    }

    public boolean isCancelCancel() {
        return cancelCancel;
    }

    public void setCancelCancel(boolean cancelCancel) {
        this.cancelCancel = cancelCancel;
    }
}
