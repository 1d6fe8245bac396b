package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Android-PickerView library (not served): a picker shown in a dialog with a
 * title, its wheels, and 确定 / 取消 buttons; 确定 hands the pick to the listener.
 */
public abstract class BasePickerView {
    protected final Context context;
    private String title;

    protected BasePickerView(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setTitleText(String text) {
        this.title = text;
    }

    protected abstract View createContent();

    protected abstract void onConfirm(View content);

    public void show() {
        final View content = createContent();
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("确定", (dialog, which) -> onConfirm(content))
                .setNegativeButton("取消", null)
                .show();
    }
}
