/*
 * Shows a wrap-content popup holding two tappable layouts whose click listeners the creator
 * supplies. The constructor inflates the layout, lets ButterKnife fill both fields through
 * BindPopupWindow_ViewBinding and then attaches the listeners; setBackgroundAlpha fades the host
 * activity's window.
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

public class BindPopupWindow extends PopupWindow {
    private View rootView;
    @BindView(R.id.mBtn_bind_leader)
    PercentLinearLayout mBtnBindLeader;
    @BindView(R.id.mBtn_bind_staff)
    PercentLinearLayout mBtnBindStaff;

    private Context mContext;

    public BindPopupWindow(Context context,
                           View.OnClickListener bindLeader,
                           View.OnClickListener bindStaff
    ) {
        this.mContext = context;
        // A null parent drops the root's own size params, so the WRAP_CONTENT calls below size the
        // popup.
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_bind, null);
        setContentView(rootView);
        // Must come before the listener calls, or both button fields are still null.
        ButterKnife.bind(this, rootView);

        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        // A transparent background, together with focusability, lets the back key dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable());

        //绑定负责人
        mBtnBindLeader.setOnClickListener(bindLeader);
        //绑定员工
        mBtnBindStaff.setOnClickListener(bindStaff);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * mContext must be an Activity or the cast throws. 0.5f half-fades the screen behind the popup
     * and 1f restores it; this class never resets it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


}
