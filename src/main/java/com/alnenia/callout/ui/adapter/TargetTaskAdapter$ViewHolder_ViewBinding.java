/*
 * Wires the views of one TargetTaskAdapter.ViewHolder row to the holder's fields, and later
 * releases them. The constructor looks up each view in the inflated row by resource id, checks its
 * type and stores it on the holder. unbind clears the same twelve fields and the held reference,
 * so it may run only once per binding.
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

public class TargetTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks the binding as cleared.
   */
  private TargetTaskAdapter.ViewHolder target;

  @UiThread
  public TargetTaskAdapter$ViewHolder_ViewBinding(TargetTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent from source or
    // the view is not of the given class. A layout change therefore fails at bind time rather than
    // showing up later as a null field.
    target.targetName = Utils.findRequiredViewAsType(source, R.id.target_name, "field 'targetName'", TextView.class);
    target.targetState = Utils.findRequiredViewAsType(source, R.id.target_state, "field 'targetState'", ImageView.class);
    target.intentionCustomer = Utils.findRequiredViewAsType(source, R.id.intention_customer, "field 'intentionCustomer'", TextView.class);
    target.targetCalls = Utils.findRequiredViewAsType(source, R.id.target_calls, "field 'targetCalls'", TextView.class);
    target.targetRunTime = Utils.findRequiredViewAsType(source, R.id.target_run_time, "field 'targetRunTime'", TextView.class);
    target.targetStartTime = Utils.findRequiredViewAsType(source, R.id.target_start_time, "field 'targetStartTime'", TextView.class);
    target.targetEndTime = Utils.findRequiredViewAsType(source, R.id.target_end_time, "field 'targetEndTime'", TextView.class);
    target.targetCalledNum = Utils.findRequiredViewAsType(source, R.id.target_called_num, "field 'targetCalledNum'", TextView.class);
    target.targetCallTime = Utils.findRequiredViewAsType(source, R.id.target_call_time, "field 'targetCallTime'", TextView.class);
    target.targetPublishPeople = Utils.findRequiredViewAsType(source, R.id.target_publish_people, "field 'targetPublishPeople'", TextView.class);
    target.targetPublishTime = Utils.findRequiredViewAsType(source, R.id.target_publish_time, "field 'targetPublishTime'", TextView.class);
    target.targetLayout = Utils.findRequiredViewAsType(source, R.id.target_layout, "field 'targetLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetTaskAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above sees the cleared
    // state on any later call.
    this.target = null;

    // Every field assigned in the constructor is reset here, so each new view field needs a line
    // in both places.
    target.targetName = null;
    target.targetState = null;
    target.intentionCustomer = null;
    target.targetCalls = null;
    target.targetRunTime = null;
    target.targetStartTime = null;
    target.targetEndTime = null;
    target.targetCalledNum = null;
    target.targetCallTime = null;
    target.targetPublishPeople = null;
    target.targetPublishTime = null;
    target.targetLayout = null;
  }
}
