/*
 * Shows a small wrap-content popup holding five tappable layouts, each wired to a click listener
 * handed in by whoever creates it. The constructor inflates the layout, has ButterKnife fill the
 * button fields through AddActionPopupWindow_ViewBinding, then attaches the listeners, so every
 * field is set before it is used. setBackgroundAlpha changes the host activity's window rather
 * than the popup itself.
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

public class AddActionPopupWindow extends PopupWindow {
    private View rootView;
    @BindView(R.id.mBtn_camera)
    PercentLinearLayout mBtnCamera;
    @BindView(R.id.mBtn_add)
    PercentLinearLayout mBtnAdd;
    @BindView(R.id.mBtn_multi)
    PercentLinearLayout mBtnMulti;
    @BindView(R.id.mBtn_random)
    PercentLinearLayout mBtnRandom;
    @BindView(R.id.mBtn_clues)
    PercentLinearLayout mBtnClues;

    private Context mContext;

    public AddActionPopupWindow(Context context,
                                View.OnClickListener cameraListener,
                                View.OnClickListener addListener,
                                View.OnClickListener multiListener,
                                View.OnClickListener randomListener,
                                View.OnClickListener cluesListener
    ) {
        this.mContext = context;
        // Inflating with a null parent drops the layout root's own size params, so the
        // WRAP_CONTENT sizes set below decide the popup's size.
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_add_action, null);
        setContentView(rootView);
        // Must run after the content view exists and before the listener calls below, or the
        // button fields are still null.
        ButterKnife.bind(this, rootView);

        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        // An empty ColorDrawable gives a transparent background, and with setFocusable(true) it
        // lets the back key close the popup.
        setBackgroundDrawable(new ColorDrawable());

        mBtnCamera.setOnClickListener(cameraListener);
        mBtnAdd.setOnClickListener(addListener);
        mBtnMulti.setOnClickListener(multiListener);
        mBtnRandom.setOnClickListener(randomListener);
        mBtnClues.setOnClickListener(cluesListener);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * Requires mContext to be an Activity, or the cast throws ClassCastException. The alpha fades
     * the whole activity window, e.g. 0.5f half-fades the screen behind the popup and 1f restores
     * it; this class never calls it, so whoever shows the popup must reset it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


}
