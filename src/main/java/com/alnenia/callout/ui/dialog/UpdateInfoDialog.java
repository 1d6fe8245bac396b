/*
 * Presents update notes in a scrollable text view with accept and decline buttons, and ignores the
 * back key. The constructor stores the text and listeners, and onCreate shows the text. Each
 * button calls its listener and then dismisses. The host Activity's window is set to half alpha
 * while the dialog is visible.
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
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;

/**
 * 检查到有更新时对用户的提示，并将更新的信息展示出来
 */

public class UpdateInfoDialog extends Dialog {


    @BindView(R.id.updateText)
    TextView updateText;

    private DialogInterface.OnClickListener onOkListener = null;
    private DialogInterface.OnClickListener onCancelListener = null;
    /**
     * Starts empty, so the one-argument constructor shows no text.
     */
    private String updateMsg = "";
    private Context context;

    public UpdateInfoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public UpdateInfoDialog(@NonNull Context context, String updateMsg, DialogInterface.OnClickListener onOkListener, DialogInterface.OnClickListener onCancelListener) {
        super(context);
        this.context = context;
        this.updateMsg = updateMsg;
        this.onOkListener = onOkListener;
        this.onCancelListener = onCancelListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_info);

        ButterKnife.bind(this);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        updateText.setText(updateMsg);
        // Lets the text scroll within the TextView when it is longer than the view can show.
        updateText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The user must choose a button, because back does not close the dialog.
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

    @OnClick(R.id.buttonOk)
    void buttonOk() {
        if (onOkListener != null) {
            // The ok listener gets which = 1 and the cancel listener gets 0, so one listener used
            // for both can tell them apart.
            onOkListener.onClick(UpdateInfoDialog.this, 1);
        }
        // Dismissal happens whatever the listener does, so a listener cannot keep the dialog open.
        dismiss();
    }


    @OnClick(R.id.buttonCancel)
    void buttonCancel() {
        if (onCancelListener != null) {
            onCancelListener.onClick(UpdateInfoDialog.this, 0);
        }
        dismiss();

    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
