/*
 * Fills and clears BindPopupWindow's two button fields, looked up in the root view the popup
 * passes to ButterKnife.bind. unbind may be called only once.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class BindPopupWindow_ViewBinding implements Unbinder {
  private BindPopupWindow target;

  @UiThread
  public BindPopupWindow_ViewBinding(BindPopupWindow target, View source) {
    this.target = target;

    // Throws if either id is missing or not a PercentLinearLayout, naming the field in the error.
    target.mBtnBindLeader = Utils.findRequiredViewAsType(source, R.id.mBtn_bind_leader, "field 'mBtnBindLeader'", PercentLinearLayout.class);
    target.mBtnBindStaff = Utils.findRequiredViewAsType(source, R.id.mBtn_bind_staff, "field 'mBtnBindStaff'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPopupWindow target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBindLeader = null;
    target.mBtnBindStaff = null;
  }
}
