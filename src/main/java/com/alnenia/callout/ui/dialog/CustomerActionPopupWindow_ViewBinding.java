/*
 * Fills the edit and delete row fields of a customer action popup from its inflated view, and
 * clears them on unbind. Each lookup requires a view with the given id and type, and fails with
 * the quoted field name if none is found.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CustomerActionPopupWindow_ViewBinding implements Unbinder {
  private CustomerActionPopupWindow target;

  @UiThread
  public CustomerActionPopupWindow_ViewBinding(CustomerActionPopupWindow target, View source) {
    this.target = target;

    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.mBtn_edit, "field 'mBtnEdit'", PercentLinearLayout.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.mBtn_delete, "field 'mBtnDelete'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerActionPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind fail at the check above.
    this.target = null;

    target.mBtnEdit = null;
    target.mBtnDelete = null;
  }
}
