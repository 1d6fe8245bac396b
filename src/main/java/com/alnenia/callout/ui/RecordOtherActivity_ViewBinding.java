/*
 * Binds RecordOtherActivity's back view to its onViewClicked method and releases it again on
 * unbind. The one-argument constructor searches from the window's decor view, and the listener is
 * a DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.alnenia.callout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class RecordOtherActivity_ViewBinding implements Unbinder {
  private RecordOtherActivity target;

  private View backView;

  @UiThread
  public RecordOtherActivity_ViewBinding(RecordOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordOtherActivity_ViewBinding(final RecordOtherActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
