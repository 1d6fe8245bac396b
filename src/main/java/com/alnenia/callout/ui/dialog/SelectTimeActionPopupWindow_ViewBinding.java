/*
 * Connects SelectTimeActionPopupWindow's annotated fields to views in its inflated layout. The
 * constructor looks up each id in source and assigns the view to the matching field, and unbind
 * clears them all. ButterKnife.bind in the popup's constructor creates this object, so popup code
 * that touches these fields must run after that call.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class SelectTimeActionPopupWindow_ViewBinding implements Unbinder {
  private SelectTimeActionPopupWindow target;

  @UiThread
  public SelectTimeActionPopupWindow_ViewBinding(SelectTimeActionPopupWindow target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name goes into that error.
    target.mBtnToday = Utils.findRequiredViewAsType(source, R.id.mBtn_today, "field 'mBtnToday'", PercentLinearLayout.class);
    target.mBtnLastday = Utils.findRequiredViewAsType(source, R.id.mBtn_lastday, "field 'mBtnLastday'", PercentLinearLayout.class);
    target.customText = Utils.findRequiredViewAsType(source, R.id.custom_text, "field 'customText'", TextView.class);
    target.mBtnCustom = Utils.findRequiredViewAsType(source, R.id.mBtn_custom, "field 'mBtnCustom'", PercentLinearLayout.class);
    target.todayText = Utils.findRequiredViewAsType(source, R.id.todayText, "field 'todayText'", TextView.class);
    target.yesterdayText = Utils.findRequiredViewAsType(source, R.id.yesterdayText, "field 'yesterdayText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeActionPopupWindow target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the popup's references to its views.
    target.mBtnToday = null;
    target.mBtnLastday = null;
    target.customText = null;
    target.mBtnCustom = null;
    target.todayText = null;
    target.yesterdayText = null;
  }
}
