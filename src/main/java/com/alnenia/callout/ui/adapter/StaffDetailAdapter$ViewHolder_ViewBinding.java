/*
 * Connects a StaffDetailAdapter.ViewHolder to the seven child views of one call-record row, and
 * later detaches them. The constructor finds each id in the source view and stores the cast view
 * in the holder field. unbind nulls the same fields and this binder's target, so each binding
 * unbinds once.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class StaffDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffDetailAdapter.ViewHolder target;

  @UiThread
  public StaffDetailAdapter$ViewHolder_ViewBinding(StaffDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view type differs, so every
    // holder field is set after construction.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.callStatusText = Utils.findRequiredViewAsType(source, R.id.call_status_text, "field 'callStatusText'", TextView.class);
    target.flagStatusText = Utils.findRequiredViewAsType(source, R.id.flag_status_text, "field 'flagStatusText'", TextView.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.mBtnMore = Utils.findRequiredViewAsType(source, R.id.mBtn_more, "field 'mBtnMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffDetailAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.name = null;
    target.callStatusText = null;
    target.flagStatusText = null;
    target.operator = null;
    target.companyName = null;
    target.mBtnMore = null;
  }
}
