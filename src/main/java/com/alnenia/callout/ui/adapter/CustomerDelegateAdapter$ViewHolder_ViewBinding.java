/*
 * Connects each view field of a customer-list row holder to the matching child of the inflated
 * row, and later releases those references. The constructor looks up thirteen views by resource id
 * through ButterKnife's Utils, checking each against the expected class, and unbind sets the same
 * thirteen fields back to null. Construction must come first, and unbind works only once per
 * binding, because it clears target and throws on any later call.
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

public class CustomerDelegateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value here marks the binding as already cleared.
   */
  private CustomerDelegateAdapter.ViewHolder target;

  @UiThread
  public CustomerDelegateAdapter$ViewHolder_ViewBinding(CustomerDelegateAdapter.ViewHolder target,
      View source) {
    // Kept before the lookups so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
    // level is the PercentLinearLayout container around levelText. The adapter hides the
    // container, not the text, when there is no value; the other *Text and container pairs below
    // follow the same pattern.
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", PercentLinearLayout.class);
    target.followStatusText = Utils.findRequiredViewAsType(source, R.id.follow_status_text, "field 'followStatusText'", TextView.class);
    target.followStatus = Utils.findRequiredViewAsType(source, R.id.follow_status, "field 'followStatus'", PercentLinearLayout.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.followTimeText = Utils.findRequiredViewAsType(source, R.id.follow_time_text, "field 'followTimeText'", TextView.class);
    target.followTime = Utils.findRequiredViewAsType(source, R.id.follow_time, "field 'followTime'", PercentLinearLayout.class);
    target.followNameText = Utils.findRequiredViewAsType(source, R.id.follow_name_text, "field 'followNameText'", TextView.class);
    target.followName = Utils.findRequiredViewAsType(source, R.id.follow_name, "field 'followName'", PercentLinearLayout.class);
    target.nextFollowTimeText = Utils.findRequiredViewAsType(source, R.id.next_follow_time_text, "field 'nextFollowTimeText'", TextView.class);
    target.nextFollowTime = Utils.findRequiredViewAsType(source, R.id.next_follow_time, "field 'nextFollowTime'", PercentLinearLayout.class);
    // customerLayout is the view that the adapter gives the row's click listener.
    target.customerLayout = Utils.findRequiredViewAsType(source, R.id.customerLayout, "field 'customerLayout'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the holder's views are nulled.
    CustomerDelegateAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's references to the row's views.
    target.name = null;
    target.levelText = null;
    target.level = null;
    target.followStatusText = null;
    target.followStatus = null;
    target.phoneText = null;
    target.followTimeText = null;
    target.followTime = null;
    target.followNameText = null;
    target.followName = null;
    target.nextFollowTimeText = null;
    target.nextFollowTime = null;
    target.customerLayout = null;
  }
}
