/*
 * Generated ButterKnife binding that fills the eight view fields of a
 * CustomerFollowAdapter.ViewHolder from an inflated item view and later clears them. The
 * constructor looks up each view by id and stores it straight into the holder's package-visible
 * fields. unbind() sets them back to null and may run only once for each binding.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CustomerFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind() and is how a second
   * unbind() is detected.
   */
  private CustomerFollowAdapter.ViewHolder target;

  @UiThread
  public CustomerFollowAdapter$ViewHolder_ViewBinding(CustomerFollowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout has no view with that id
    // or the view is of another type, so a missing view shows up when the holder is built, not
    // when it is first used.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", PercentLinearLayout.class);
    target.followStatusText = Utils.findRequiredViewAsType(source, R.id.follow_status_text, "field 'followStatusText'", TextView.class);
    target.followStatus = Utils.findRequiredViewAsType(source, R.id.follow_status, "field 'followStatus'", PercentLinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.followTip = Utils.findRequiredViewAsType(source, R.id.follow_tip, "field 'followTip'", ImageView.class);
    target.customerLayout = Utils.findRequiredViewAsType(source, R.id.customerLayout, "field 'customerLayout'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFollowAdapter.ViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target was already
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the holder from keeping references to the views after the
    // bindings are released.
    target.name = null;
    target.levelText = null;
    target.level = null;
    target.followStatusText = null;
    target.followStatus = null;
    target.companyName = null;
    target.followTip = null;
    target.customerLayout = null;
  }
}
