/*
 * Builds a popup with add and pc rows from its own layout and routes taps on them to the two
 * listeners the caller passes in. The window wraps its content, takes focus and ignores outside
 * touches. setBackgroundAlpha lets the caller dim or restore the host activity's window around
 * showing it.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CustomerAddActionPopupWindow extends PopupWindow {

    private View rootView; // 总的布局
    private Context mContext;

    @BindView(R.id.mBtn_add)
    PercentLinearLayout mBtnAdd;
    @BindView(R.id.mBtn_pc)
    PercentLinearLayout mBtnPc;

    public CustomerAddActionPopupWindow(Context context, View.OnClickListener addListener, View.OnClickListener pcListener) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_customer_add_action, null);
        setContentView(rootView);
        // Binding must come after setContentView and before the listener calls, since it is what
        // fills mBtnAdd and mBtnPc; moved later, those fields would still be null.
        ButterKnife.bind(this, rootView);

        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的宽和高
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);// 设置弹出窗体可点击
        this.setOutsideTouchable(false);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);

        this.setBackgroundDrawable(new ColorDrawable());

        mBtnAdd.setOnClickListener(addListener);
        mBtnPc.setOnClickListener(pcListener);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * 设置窗口透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The context from the constructor must be an Activity, or this cast throws
        // ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
