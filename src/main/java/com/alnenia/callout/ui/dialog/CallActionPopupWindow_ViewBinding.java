/*
 * Connects the convert, edit and delete rows of an inflated popup view to the fields of its owning
 * window, and clears them again on unbind. Each lookup requires a view with the given id and type,
 * and fails with the quoted field name if none is found.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CallActionPopupWindow_ViewBinding implements Unbinder {
  private CallActionPopupWindow target;

  @UiThread
  public CallActionPopupWindow_ViewBinding(CallActionPopupWindow target, View source) {
    this.target = target;

    target.mBtnConvert = Utils.findRequiredViewAsType(source, R.id.mBtn_convert, "field 'mBtnConvert'", PercentLinearLayout.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.mBtn_edit, "field 'mBtnEdit'", PercentLinearLayout.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.mBtn_delete, "field 'mBtnDelete'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallActionPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call fail at the null check above
    // instead of clearing the fields a second time.
    this.target = null;

    target.mBtnConvert = null;
    target.mBtnEdit = null;
    target.mBtnDelete = null;
  }
}
