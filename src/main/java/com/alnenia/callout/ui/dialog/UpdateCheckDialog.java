/*
 * A small dialog showing a fixed checking message, with no dimming behind it. The back key can
 * close it, but a touch outside cannot.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnenia.callout.R;

/**
 * Shown while the app asks the server for a newer version; the caller dismisses it when the
 * answer arrives.
 */
public class UpdateCheckDialog extends Dialog {

    public UpdateCheckDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so the message view is only found once the dialog is
        // first shown.
        setContentView(R.layout.dialog_update_check);
        setCancelable(true);
        // A tap outside does not close it, though setCancelable(true) still lets back cancel it.
        setCanceledOnTouchOutside(false);
        // Clearing the dim flag and making the window background transparent leave only the
        // layout's own content drawn over the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.msg)).setText("正在检测新版本...");
    }
}
