/*
 * Connects a ReportAdapter.ViewHolder to the child views of one inflated report row, and later
 * detaches them. The constructor finds each of the seven ids inside the source view and stores the
 * cast view in the matching holder field. unbind clears those same fields and drops this binder's
 * target, so each binding can be unbound once only.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class ReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ViewHolder target;

  @UiThread
  public ReportAdapter$ViewHolder_ViewBinding(ReportAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so every
    // holder field is non-null after construction. The quoted field name is used only in that
    // error message.
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staffName, "field 'staffName'", TextView.class);
    target.callRate = Utils.findRequiredViewAsType(source, R.id.callRate, "field 'callRate'", TextView.class);
    target.newCustomer = Utils.findRequiredViewAsType(source, R.id.newCustomer, "field 'newCustomer'", TextView.class);
    target.callingNum = Utils.findRequiredViewAsType(source, R.id.callingNum, "field 'callingNum'", TextView.class);
    target.taskFinish = Utils.findRequiredViewAsType(source, R.id.taskFinish, "field 'taskFinish'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second call fails loudly here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffName = null;
    target.callRate = null;
    target.newCustomer = null;
    target.callingNum = null;
    target.taskFinish = null;
    target.rank = null;
    target.btnMore = null;
  }
}
