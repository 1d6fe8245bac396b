/*
 * Looks up the five TextViews of a NewColleagueAdapter.ViewHolder in the row view by id and
 * assigns them to its fields. unbind sets them back to null and forgets the holder.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class NewColleagueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewColleagueAdapter.ViewHolder target;

  @UiThread
  public NewColleagueAdapter$ViewHolder_ViewBinding(NewColleagueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id makes findRequiredViewAsType throw with the quoted
    // field name, leaving the later fields unassigned.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.jobText = Utils.findRequiredViewAsType(source, R.id.jobText, "field 'jobText'", TextView.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btnReject, "field 'btnReject'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", TextView.class);
    target.addedText = Utils.findRequiredViewAsType(source, R.id.addedText, "field 'addedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewColleagueAdapter.ViewHolder target = this.target;
    // Guards against a second unbind. The holder reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.jobText = null;
    target.btnReject = null;
    target.btnAdd = null;
    target.addedText = null;
  }
}
