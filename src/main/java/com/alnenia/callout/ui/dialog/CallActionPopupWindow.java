/*
 * Shows a wrap-content popup with three tappable layouts whose click listeners are passed in by
 * the creator. The constructor inflates the layout, has ButterKnife fill the fields and only then
 * attaches the listeners; setBackgroundAlpha fades the host activity's window instead of the
 * popup.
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

public class CallActionPopupWindow extends PopupWindow {
    private View rootView;
    @BindView(R.id.mBtn_convert)
    PercentLinearLayout mBtnConvert;
    @BindView(R.id.mBtn_edit)
    PercentLinearLayout mBtnEdit;
    @BindView(R.id.mBtn_delete)
    PercentLinearLayout mBtnDelete;

    private Context mContext;

    public CallActionPopupWindow(Context context,
                                 View.OnClickListener convertListener,
                                 View.OnClickListener editListener,
                                 View.OnClickListener deleteListener
    ) {
        this.mContext = context;
        // A null parent discards the root's size params, leaving the WRAP_CONTENT calls below to
        // size the popup.
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_call_action, null);
        setContentView(rootView);
        // Needs the content view in place and must precede the listener calls, or the fields are
        // null.
        ButterKnife.bind(this, rootView);

        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);

        this.setOutsideTouchable(false);

        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        // The transparent background plus focusability lets the back key close the popup.
        setBackgroundDrawable(new ColorDrawable());

        mBtnConvert.setOnClickListener(convertListener);
        mBtnEdit.setOnClickListener(editListener);
        // 删除
        mBtnDelete.setOnClickListener(deleteListener);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * mContext must be an Activity or the cast throws; e.g. 0.5f half-fades the activity behind
     * the popup and 1f restores it, and nothing here resets it on dismiss.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
