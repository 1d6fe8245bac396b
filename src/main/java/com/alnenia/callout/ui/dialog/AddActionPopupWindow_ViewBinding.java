/*
 * Fills AddActionPopupWindow's five button fields from an inflated view and clears them again.
 * ButterKnife.bind(this, rootView) in the popup constructs this class with that root view; unbind
 * drops the references and may be called only once.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class AddActionPopupWindow_ViewBinding implements Unbinder {
  private AddActionPopupWindow target;

  @UiThread
  public AddActionPopupWindow_ViewBinding(AddActionPopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a PercentLinearLayout; the quoted
    // text names the field in that error.
    target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.mBtn_camera, "field 'mBtnCamera'", PercentLinearLayout.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.mBtn_add, "field 'mBtnAdd'", PercentLinearLayout.class);
    target.mBtnMulti = Utils.findRequiredViewAsType(source, R.id.mBtn_multi, "field 'mBtnMulti'", PercentLinearLayout.class);
    target.mBtnRandom = Utils.findRequiredViewAsType(source, R.id.mBtn_random, "field 'mBtnRandom'", PercentLinearLayout.class);
    target.mBtnClues = Utils.findRequiredViewAsType(source, R.id.mBtn_clues, "field 'mBtnClues'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActionPopupWindow target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCamera = null;
    target.mBtnAdd = null;
    target.mBtnMulti = null;
    target.mBtnRandom = null;
    target.mBtnClues = null;
  }
}
