/*
 * Shows a small popup whose single text view displays a caller-given title. The constructor
 * inflates the layout, binds the title view through ButterKnife, sizes the window to wrap its
 * content and sets the text. setBackgroundAlpha changes the opacity of the host Activity's whole
 * window and is left for callers to use, since nothing here calls it.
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

public class ReportTipPopupWindow extends PopupWindow{
    private Context mContext;
    private View rootView;

    @BindView(R.id.title)
    TextView title;

    public ReportTipPopupWindow(Context context,String title) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_report_tip, null);
        this.setContentView(rootView);
        ButterKnife.bind(this,rootView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        rootView.setFocusable( true );
        rootView.setFocusableInTouchMode(true);
        // A no-argument ColorDrawable has color 0, so the popup gets a fully transparent
        // background rather than none.
        this.setBackgroundDrawable(new ColorDrawable());
        // Works only because ButterKnife.bind above has already filled the field; the parameter
        // named title shadows it, hence this.title.
        this.title.setText(title);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * Requires mContext to be an Activity, or the cast throws ClassCastException; it sets the
     * alpha of the Activity's window behind the popup, not the popup's own.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
