/*
 * Binds the two TextViews of an IndustrySearchAdapter.ViewHolder by id from the row view, and
 * unbind clears them again.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class IndustrySearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndustrySearchAdapter.ViewHolder target;

  @UiThread
  public IndustrySearchAdapter$ViewHolder_ViewBinding(IndustrySearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout.
    target.industryTwo = Utils.findRequiredViewAsType(source, R.id.industryTwo, "field 'industryTwo'", TextView.class);
    target.industryOne = Utils.findRequiredViewAsType(source, R.id.industryOne, "field 'industryOne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustrySearchAdapter.ViewHolder target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.industryTwo = null;
    target.industryOne = null;
  }
}
