/*
 * Assigns TargetDetailSortPopupWindow's four button fields from views in its inflated layout and
 * clears them again on unbind. ButterKnife.bind creates it inside the popup's constructor, which
 * is why that constructor can attach listeners to the buttons right after binding.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class TargetDetailSortPopupWindow_ViewBinding implements Unbinder {
  private TargetDetailSortPopupWindow target;

  @UiThread
  public TargetDetailSortPopupWindow_ViewBinding(TargetDetailSortPopupWindow target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a PercentLinearLayout;
    // the quoted name is used in the message.
    target.mBtnTotalCallTimeSort = Utils.findRequiredViewAsType(source, R.id.mBtn_total_call_time_sort, "field 'mBtnTotalCallTimeSort'", PercentLinearLayout.class);
    target.mBtnIntentionCustomerNumSort = Utils.findRequiredViewAsType(source, R.id.mBtn_intention_customer_num_sort, "field 'mBtnIntentionCustomerNumSort'", PercentLinearLayout.class);
    target.mBtnCallPassNumSort = Utils.findRequiredViewAsType(source, R.id.mBtn_call_pass_num_sort, "field 'mBtnCallPassNumSort'", PercentLinearLayout.class);
    target.mBtnValidCallNumSort = Utils.findRequiredViewAsType(source, R.id.mBtn_valid_call_num_sort, "field 'mBtnValidCallNumSort'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetDetailSortPopupWindow target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTotalCallTimeSort = null;
    target.mBtnIntentionCustomerNumSort = null;
    target.mBtnCallPassNumSort = null;
    target.mBtnValidCallNumSort = null;
  }
}
