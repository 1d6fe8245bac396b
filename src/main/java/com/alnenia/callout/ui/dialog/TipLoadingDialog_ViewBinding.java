/*
 * Finds the message TextView in TipLoadingDialog's window and assigns it to the dialog's msg
 * field; unbind clears it again.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class TipLoadingDialog_ViewBinding implements Unbinder {
  private TipLoadingDialog target;

  @UiThread
  public TipLoadingDialog_ViewBinding(TipLoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipLoadingDialog_ViewBinding(TipLoadingDialog target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with the id msg.
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipLoadingDialog target = this.target;
    // Guards against a second unbind by throwing IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;
  }
}
