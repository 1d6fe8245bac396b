/*
 * Binds the single title TextView, found under the id name, into a CustomerAdapter.IndexVH and
 * clears it again on unbind. A second unbind call throws because target is nulled first.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class CustomerAdapter$IndexVH_ViewBinding implements Unbinder {
  private CustomerAdapter.IndexVH target;

  @UiThread
  public CustomerAdapter$IndexVH_ViewBinding(CustomerAdapter.IndexVH target, View source) {
    this.target = target;

    // The field is called tv but its id is name, which matches the @BindView on IndexVH.
    target.tv = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAdapter.IndexVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
