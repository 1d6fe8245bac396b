/*
 * Looks up the five sort buttons of a ReportNextSortPopupWindow by id in its inflated view, stores
 * them in its fields, and clears them again on unbind.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class ReportNextSortPopupWindow_ViewBinding implements Unbinder {
    private ReportNextSortPopupWindow target;

    @UiThread
    public ReportNextSortPopupWindow_ViewBinding(ReportNextSortPopupWindow target, View source) {
        this.target = target;

        // Each lookup needs a view with that id that is a PercentLinearLayout; the quoted field
        // name goes into the error when it is not.
        target.mBtnCallPassNumSort = Utils.findRequiredViewAsType(source, R.id.mBtn_call_pass_num_sort, "field 'mBtnCallPassNumSort'", PercentLinearLayout.class);
        target.mBtnCallPassRateSort = Utils.findRequiredViewAsType(source, R.id.mBtn_call_pass_rate_sort, "field 'mBtnCallPassRateSort'", PercentLinearLayout.class);
        target.mBtnCallTimeSort = Utils.findRequiredViewAsType(source, R.id.mBtn_call_time_sort, "field 'mBtnCallTimeSort'", PercentLinearLayout.class);
        target.mBtnNewAddCustomerSort = Utils.findRequiredViewAsType(source, R.id.mBtn_new_add_customer_sort, "field 'mBtnNewAddCustomerSort'", PercentLinearLayout.class);
        target.mBtnTaskFinishRateSort = Utils.findRequiredViewAsType(source, R.id.mBtn_task_finish_rate_sort, "field 'mBtnTaskFinishRateSort'", PercentLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportNextSortPopupWindow target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the popup's references to its five buttons.
        target.mBtnCallPassNumSort = null;
        target.mBtnCallPassRateSort = null;
        target.mBtnCallTimeSort = null;
        target.mBtnNewAddCustomerSort = null;
        target.mBtnTaskFinishRateSort = null;
    }
}
