/*
 * Binds the title view of a CustomerTitleAdapter row and later clears it. The constructor looks up
 * the R.id.name view as a TextView and fails if it is missing or of another type; unbind nulls the
 * field and throws if called a second time.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class CustomerTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerTitleAdapter.ViewHolder target;

  @UiThread
  public CustomerTitleAdapter$ViewHolder_ViewBinding(CustomerTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.name, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerTitleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
