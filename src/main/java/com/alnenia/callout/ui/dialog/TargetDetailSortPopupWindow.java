/*
 * Presents four sort options in a fixed-size popup and dims the host Activity. The constructor
 * binds four PercentLinearLayout buttons and gives them the caller's listeners in order, sort1
 * through sort4. It also sets the Activity window's alpha to 0.5 and registers a dismiss listener
 * that puts it back to 1.0. Nothing here dismisses the popup on click; the caller's listeners
 * decide that.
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

public class TargetDetailSortPopupWindow extends PopupWindow{

    private Context mContext;
    private View rootView;

    @BindView(R.id.mBtn_total_call_time_sort)
    PercentLinearLayout mBtnTotalCallTimeSort;
    @BindView(R.id.mBtn_intention_customer_num_sort)
    PercentLinearLayout mBtnIntentionCustomerNumSort;
    @BindView(R.id.mBtn_call_pass_num_sort)
    PercentLinearLayout mBtnCallPassNumSort;
    @BindView(R.id.mBtn_valid_call_num_sort)
    PercentLinearLayout mBtnValidCallNumSort;

    public TargetDetailSortPopupWindow(Context context, View.OnClickListener sort1listener,
                                       View.OnClickListener sort2listener, View.OnClickListener sort3listener,
                                       View.OnClickListener sort4listener) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_target_detail_sort, null);
        this.setContentView(rootView);
        ButterKnife.bind(this,rootView);
        // Both size values pass through Util.dip2px, with 200 for height and 150 for width.
        this.setHeight(Util.dip2px(mContext, 200));
        this.setWidth(Util.dip2px(mContext, 150));
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        rootView.setFocusable( true );
        rootView.setFocusableInTouchMode(true);
        // Dimming happens at construction, not when the popup is shown. The only path back to 1.0f
        // is the dismiss listener below, so the Activity stays dimmed until this popup is
        // dismissed. A non-Activity context makes this line throw.
        this.setBackgroundAlpha(0.5f);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        // Each listener is attached as given; passing null leaves that button without a click
        // handler.
        mBtnTotalCallTimeSort.setOnClickListener(sort1listener);
        mBtnIntentionCustomerNumSort.setOnClickListener(sort2listener);
        mBtnCallPassNumSort.setOnClickListener(sort3listener);
        mBtnValidCallNumSort.setOnClickListener(sort4listener);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * Writes the alpha of the host Activity's window; the cast requires mContext to be an
     * Activity.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
