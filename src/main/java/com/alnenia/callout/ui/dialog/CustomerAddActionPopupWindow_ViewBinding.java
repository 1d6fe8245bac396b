/*
 * Fills the add and pc row fields of a customer add popup from its inflated view, and clears them
 * on unbind. Each lookup requires a view with the given id and type, and fails with the quoted
 * field name if none is found.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CustomerAddActionPopupWindow_ViewBinding implements Unbinder {
  private CustomerAddActionPopupWindow target;

  @UiThread
  public CustomerAddActionPopupWindow_ViewBinding(CustomerAddActionPopupWindow target,
      View source) {
    this.target = target;

    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.mBtn_add, "field 'mBtnAdd'", PercentLinearLayout.class);
    target.mBtnPc = Utils.findRequiredViewAsType(source, R.id.mBtn_pc, "field 'mBtnPc'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddActionPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind fail at the check above.
    this.target = null;

    target.mBtnAdd = null;
    target.mBtnPc = null;
  }
}
