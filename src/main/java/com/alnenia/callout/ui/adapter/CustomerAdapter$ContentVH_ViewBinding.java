/*
 * Connects a CustomerAdapter.ContentVH to a customer row. The constructor finds the name, level,
 * follow status, phone, follow time and whole-row views by id and stores each one in the holder,
 * and unbind clears them so the holder no longer keeps the views. Each lookup is required and
 * type-checked, so a row layout that is missing one of these ids, or holds another view class
 * there, fails at holder creation.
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

public class CustomerAdapter$ContentVH_ViewBinding implements Unbinder {
  private CustomerAdapter.ContentVH target;

  @UiThread
  public CustomerAdapter$ContentVH_ViewBinding(CustomerAdapter.ContentVH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
    // level, followStatus and followTime are the containers whose visibility CustomerAdapter
    // toggles, while the text fields inside them carry the values.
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
    CustomerAdapter.ContentVH target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
