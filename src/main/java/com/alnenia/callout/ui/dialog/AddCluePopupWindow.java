/*
 * Shows a wrap-content popup with five tappable layouts whose click listeners come from the
 * creator, the fifth being the computer entry. The constructor inflates the layout, lets
 * ButterKnife fill the fields through AddCluePopupWindow_ViewBinding and only then attaches
 * listeners. setBackgroundAlpha fades the host activity's window, not the popup.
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

public class AddCluePopupWindow extends PopupWindow {
    private View rootView;
    @BindView(R.id.mBtn_camera)
    PercentLinearLayout mBtnCamera;
    @BindView(R.id.mBtn_add)
    PercentLinearLayout mBtnAdd;
    @BindView(R.id.mBtn_multi)
    PercentLinearLayout mBtnMulti;
    @BindView(R.id.mBtn_random)
    PercentLinearLayout mBtnRandom;
    @BindView(R.id.mBtn_computer)
    PercentLinearLayout mBtnComputer;

    private Context mContext;

    public AddCluePopupWindow(Context context,
                              View.OnClickListener cameraListener,
                              View.OnClickListener addListener,
                              View.OnClickListener multiListener,
                              View.OnClickListener randomListener,
                              View.OnClickListener computerListener
    ) {
        this.mContext = context;
        // With a null parent the layout root's size params are ignored; the WRAP_CONTENT calls
        // below size the popup.
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_add_clue, null);
        setContentView(rootView);
        // Has to follow setContentView and precede the listener calls, otherwise the button fields
        // are null when used.
        ButterKnife.bind(this, rootView);

        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        this.setOutsideTouchable(false);

        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        // A transparent background is needed alongside focusability for the back key to dismiss
        // the popup.
        setBackgroundDrawable(new ColorDrawable());

        mBtnCamera.setOnClickListener(cameraListener);
        mBtnAdd.setOnClickListener(addListener);
        mBtnMulti.setOnClickListener(multiListener);
        mBtnRandom.setOnClickListener(randomListener);
        // Same id names as the action popup for the first four buttons, but resolved in this
        // popup's own layout.
        mBtnComputer.setOnClickListener(computerListener);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * mContext must be an Activity or the cast fails. For example 0.5f half-fades the whole
     * activity behind the popup and 1f restores it; nothing here resets it on dismiss.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


}
