/*
 * Shows four tappable time entries in a popup sized to its content, wiring each to one caller
 * listener, time1 to time1listener and so on. Like the sort popup, it sets the host Activity's
 * window alpha to 0.5 when constructed, and a dismiss listener sets it back to 1.0. The dimming
 * therefore lasts from construction until dismissal. The constructor needs an Activity context
 * because setBackgroundAlpha casts to one.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;

public class TimePopupWindow extends PopupWindow{
    private Context mContext;
    private View rootView;

    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.time3)
    TextView time3;
    @BindView(R.id.time4)
    TextView time4;

    public TimePopupWindow(Context context, View.OnClickListener time1listener, View.OnClickListener time2listener,
                           View.OnClickListener time3listener, View.OnClickListener time4listener) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_time, null);
        this.setContentView(rootView);
        ButterKnife.bind(this,rootView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        rootView.setFocusable( true );
        rootView.setFocusableInTouchMode(true);
        // Must come after mContext is assigned, since setBackgroundAlpha reads it; a non-Activity
        // context throws here, before any listener is attached.
        this.setBackgroundAlpha(0.5f);
        this.setBackgroundDrawable(new ColorDrawable());
        // Every call to dismiss() triggers this, including calls from the caller's click
        // listeners, so the Activity's alpha always returns to 1.0f on close.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        time1.setOnClickListener(time1listener);
        time2.setOnClickListener(time2listener);
        time3.setOnClickListener(time3listener);
        time4.setOnClickListener(time4listener);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * Changes the host Activity window's alpha, not the popup's.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
