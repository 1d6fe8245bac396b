/*
 * Offers three time choices in a popup: today, the previous day and a custom option, each wired to
 * a click listener supplied by the caller. The constructor binds six views and replaces the custom
 * label when text is non-null. It then uses type to color the current choice: 1 marks today, 2 the
 * previous day and 3 the custom option, each with one color while the other two labels get a
 * second color. Any other type leaves the layout's own colors, and nothing here dismisses the
 * popup on click.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class SelectTimeActionPopupWindow extends PopupWindow{
    private Context mContext;
    private View rootView;

    @BindView(R.id.mBtn_today)
    PercentLinearLayout mBtnToday;
    @BindView(R.id.mBtn_lastday)
    PercentLinearLayout mBtnLastday;
    @BindView(R.id.custom_text)
    TextView customText;
    @BindView(R.id.mBtn_custom)
    PercentLinearLayout mBtnCustom;
    @BindView(R.id.todayText)
    TextView todayText;
    @BindView(R.id.yesterdayText)
    TextView yesterdayText;

    public SelectTimeActionPopupWindow(Context context, View.OnClickListener todayListener,
                                       View.OnClickListener lastdayListener, View.OnClickListener customListener , String text, int type) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_select_time_action, null);
        this.setContentView(rootView);
        ButterKnife.bind(this,rootView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        rootView.setFocusable( true );
        rootView.setFocusableInTouchMode(true);
        this.setBackgroundDrawable(new ColorDrawable());
        // A null text keeps the label from the layout file instead of clearing it.
        if(text != null) {
            customText.setText(text);
        }

        // The listeners go on the PercentLinearLayout containers, not on the TextViews whose
        // colors change below.
        mBtnToday.setOnClickListener(todayListener);
        mBtnLastday.setOnClickListener(lastdayListener);
        mBtnCustom.setOnClickListener(customListener);
        // Example: type 2 gives yesterdayText the first color and both other labels the second;
        // type 0 or 4 matches no branch and changes no color.
        if(type == 1){
            todayText.setTextColor(Color.parseColor("#6393ff"));
            yesterdayText.setTextColor(Color.parseColor("#4f4f4f"));
            customText.setTextColor(Color.parseColor("#4f4f4f"));
        }else if(type == 2){
            todayText.setTextColor(Color.parseColor("#4f4f4f"));
            yesterdayText.setTextColor(Color.parseColor("#6393ff"));
            customText.setTextColor(Color.parseColor("#4f4f4f"));
        }else if(type == 3){
            todayText.setTextColor(Color.parseColor("#4f4f4f"));
            yesterdayText.setTextColor(Color.parseColor("#4f4f4f"));
            customText.setTextColor(Color.parseColor("#6393ff"));
        }
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * Casts mContext to Activity, so this throws ClassCastException unless the popup was built
     * with an Activity context.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
