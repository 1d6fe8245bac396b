/*
 * Builds a 150 by 200 dp popup of five sort buttons and gives each one a click listener supplied
 * by the caller. The constructor inflates the layout, binds the buttons and makes the popup
 * focusable. It also dims the host activity window at once, and the dismiss listener restores full
 * opacity.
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
import com.alnenia.callout.util.Util;

public class ReportNextSortPopupWindow extends PopupWindow {

    @BindView(R.id.mBtn_call_pass_num_sort)
    PercentLinearLayout mBtnCallPassNumSort;
    @BindView(R.id.mBtn_call_pass_rate_sort)
    PercentLinearLayout mBtnCallPassRateSort;
    @BindView(R.id.mBtn_call_time_sort)
    PercentLinearLayout mBtnCallTimeSort;
    @BindView(R.id.mBtn_new_add_customer_sort)
    PercentLinearLayout mBtnNewAddCustomerSort;
    @BindView(R.id.mBtn_task_finish_rate_sort)
    PercentLinearLayout mBtnTaskFinishRateSort;
    /**
     * Each instance holds its own inflated root view.
     */
    private View rootView;
    /**
     * Must be an Activity, since setBackgroundAlpha casts it to reach the window.
     */
    private Context mContext; //当前组件所在的UI


    public ReportNextSortPopupWindow(Context context,
                                     View.OnClickListener sort1listener,
                                     View.OnClickListener sort2listener,
                                     View.OnClickListener sort3listener,
                                     View.OnClickListener sort4listener,
                                     View.OnClickListener sort5listener) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_report_next_sort, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        // 设置弹出窗体的高
        this.setHeight(Util.dip2px(mContext, 200f));
        // 设置弹出窗体的宽
        this.setWidth(Util.dip2px(mContext, 150f));

        // 可获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);

        // Dimming happens when the popup is built, not when it is shown; only the dismiss listener
        // undoes it.
        setBackgroundAlpha(0.5f);
        // 设置弹出窗体背景为一个空的Drawable
        this.setBackgroundDrawable(new ColorDrawable());

        // 消失时恢复窗口透明度
        setOnDismissListener(() -> setBackgroundAlpha(1f));

        // Listener order does not follow field order: the first goes to the pass-rate button and
        // the second to the pass-number button.
        mBtnCallPassRateSort.setOnClickListener(sort1listener);
        mBtnCallPassNumSort.setOnClickListener(sort2listener);
        mBtnCallTimeSort.setOnClickListener(sort3listener);
        mBtnNewAddCustomerSort.setOnClickListener(sort4listener);
        mBtnTaskFinishRateSort.setOnClickListener(sort5listener);
    }

    /**
     * Only forwards to PopupWindow.
     */
    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Fades the whole host window: 0.5 while the popup is up, 1 to restore.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
