/*
 * Fills TimePopupWindow's four TextView fields from its inflated layout when ButterKnife.bind runs
 * in that popup's constructor, and nulls them again on unbind.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class TimePopupWindow_ViewBinding implements Unbinder {
  private TimePopupWindow target;

  @UiThread
  public TimePopupWindow_ViewBinding(TimePopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView.
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.time3 = Utils.findRequiredViewAsType(source, R.id.time3, "field 'time3'", TextView.class);
    target.time4 = Utils.findRequiredViewAsType(source, R.id.time4, "field 'time4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePopupWindow target = this.target;
    // unbind works once per binding; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time1 = null;
    target.time2 = null;
    target.time3 = null;
    target.time4 = null;
  }
}
