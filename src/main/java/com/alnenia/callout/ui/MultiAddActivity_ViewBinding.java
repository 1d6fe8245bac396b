/*
 * Connects the back view found in MultiAddActivity's layout to its back method and undoes that
 * connection when unbind is called.
 */
package com.alnenia.callout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class MultiAddActivity_ViewBinding implements Unbinder {
  private MultiAddActivity target;

  private View backView;

  @UiThread
  public MultiAddActivity_ViewBinding(MultiAddActivity target) {
    // Uses the window's decor view as the root, so R.id.back is looked up in the whole content of
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiAddActivity_ViewBinding(final MultiAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with R.id.back, so the layout must always contain one.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener ignores a click that arrives while the previous click is still being
    // handled, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener keeps the view from still holding a reference to the activity after
    // unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
