/*
 * Looks up AddCluePopupWindow's five button fields in the inflated root view and later clears
 * them. The popup constructor triggers this through ButterKnife.bind(this, rootView), and unbind
 * may run only once because it nulls target.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class AddCluePopupWindow_ViewBinding implements Unbinder {
  private AddCluePopupWindow target;

  @UiThread
  public AddCluePopupWindow_ViewBinding(AddCluePopupWindow target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a PercentLinearLayout; the quoted text names
    // the field in that error.
    target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.mBtn_camera, "field 'mBtnCamera'", PercentLinearLayout.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.mBtn_add, "field 'mBtnAdd'", PercentLinearLayout.class);
    target.mBtnMulti = Utils.findRequiredViewAsType(source, R.id.mBtn_multi, "field 'mBtnMulti'", PercentLinearLayout.class);
    target.mBtnRandom = Utils.findRequiredViewAsType(source, R.id.mBtn_random, "field 'mBtnRandom'", PercentLinearLayout.class);
    target.mBtnComputer = Utils.findRequiredViewAsType(source, R.id.mBtn_computer, "field 'mBtnComputer'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCluePopupWindow target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCamera = null;
    target.mBtnAdd = null;
    target.mBtnMulti = null;
    target.mBtnRandom = null;
    target.mBtnComputer = null;
  }
}
