/*
 * Generated ButterKnife binding that fills the nine view fields of a
 * CustomerRecyclerViewAdapter.ViewHolder from an inflated row and later clears them. The
 * constructor looks up each view by id and assigns it to the holder's package-visible fields.
 * unbind() sets them back to null, and a second call throws.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CustomerRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the bindings were already released.
   */
  private CustomerRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public CustomerRecyclerViewAdapter$ViewHolder_ViewBinding(CustomerRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", PercentLinearLayout.class);
    target.followStatusText = Utils.findRequiredViewAsType(source, R.id.follow_status_text, "field 'followStatusText'", TextView.class);
    target.followStatus = Utils.findRequiredViewAsType(source, R.id.follow_status, "field 'followStatus'", PercentLinearLayout.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.followTimeText = Utils.findRequiredViewAsType(source, R.id.follow_time_text, "field 'followTimeText'", TextView.class);
    target.followTime = Utils.findRequiredViewAsType(source, R.id.follow_time, "field 'followTime'", PercentLinearLayout.class);
    target.customerLayout = Utils.findRequiredViewAsType(source, R.id.customerLayout, "field 'customerLayout'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRecyclerViewAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise be a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the row views.
    target.name = null;
    target.levelText = null;
    target.level = null;
    target.followStatusText = null;
    target.followStatus = null;
    target.phoneText = null;
    target.followTimeText = null;
    target.followTime = null;
    target.customerLayout = null;
  }
}
