/*
 * Prompts for a line of text and hands the entered text to an OnOkClickListener. The constructor
 * stores a title, a type flag and a list position. onCreate fills the views and, for type 1,
 * prefills the field from the JSON array held by AppHelper at that position. Any text given
 * through setContent then replaces that prefill. Confirm passes the field's text to the callback
 * and dismisses; cancel clears the field and dismisses.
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
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.xw.repo.XEditText;

/**
 * 封装的用于提示用户的对话框
 */

public class TipEditDialog extends Dialog {

    @BindView(R.id.title)
    TextView msgTitle;

    @BindView(R.id.msg_edit)
    XEditText msgEdit;

    private String editMsg;

    private DialogInterface.OnClickListener onOkListener = null;
    private DialogInterface.OnClickListener onCancelListener = null;

    private OnOkClickListener onOkClickListener;
    private int type = 0;
    private int position = 0;
    private Context context;

    private String title, content;

    public TipEditDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public TipEditDialog(@NonNull Context context, String title, OnOkClickListener onOkClickListener, int type, int position) {
        this(context);
        this.onOkClickListener = onOkClickListener;
        this.type = type;
        this.position = position;
        this.title = title;
    }

    /**
     * Must be called before the dialog is first shown, because onCreate is the only place content
     * is applied.
     */
    public void setContent(String content) {
        this.content = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_edit);

        ButterKnife.bind(this);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With a null title the layout's own title text stays.
        if (title != null)
            msgTitle.setText(title);

        // Type 1 reads the "title" string of the entry at position; any other type leaves the
        // field empty at this step.
        if (type == 1) {
            String msg = AppHelper.getInstance().getMsgModels().getJSONObject(position).getString("title");
            msgEdit.setText(msg);
        }

        // Runs after the type-1 prefill, so content wins when both are present.
        if (content != null)
            msgEdit.setText(content);
    }

    @OnClick(R.id.calcel)
    void calcel() {
        if (onCancelListener != null)
            onCancelListener.onClick(TipEditDialog.this, 0);
        // The field is not refilled on a later show of the same instance, because onCreate does
        // not run again, so it stays empty.
        msgEdit.setText("");
        dismiss();
    }

    @OnClick(R.id.confirm)
    void confirm() {
        // Stored in editMsg and passed on unchanged, so an empty field yields an empty string.
        editMsg = msgEdit.getText().toString();

        if (onOkClickListener != null)
            onOkClickListener.onOkClickListener(editMsg);

        dismiss();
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
     * Callback for the confirmed text; its single method receives the field's contents.
     */
    public interface OnOkClickListener {
        void onOkClickListener(String msg);
    }


}
