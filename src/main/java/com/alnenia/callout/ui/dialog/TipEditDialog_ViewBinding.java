/*
 * Connects TipEditDialog's fields and click handlers to the views of its content. The constructor
 * finds the title, edit and two button views, assigns them into the dialog's package-visible
 * fields, and wires the clicks to calcel and confirm. unbind undoes this once. The lookup goes
 * through the decor view, so binding must come after setContentView.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.xw.repo.XEditText;

public class TipEditDialog_ViewBinding implements Unbinder {
  private TipEditDialog target;

  private View view2131755808;

  private View view2131755231;

  @UiThread
  public TipEditDialog_ViewBinding(TipEditDialog target) {
    // Uses the window's decor view as the search root, so a Dialog needs no separate root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipEditDialog_ViewBinding(final TipEditDialog target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'msgTitle'", TextView.class);
    target.msgEdit = Utils.findRequiredViewAsType(source, R.id.msg_edit, "field 'msgEdit'", XEditText.class);
    // findRequiredView throws if the id is absent, so the layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.calcel, "method 'calcel'");
    view2131755808 = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // double tap does not run calcel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view2131755231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipEditDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.msgEdit = null;

    // Removing the listeners stops the views from referencing the dialog.
    view2131755808.setOnClickListener(null);
    view2131755808 = null;
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
  }
}
