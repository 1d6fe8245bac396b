/*
 * Binds UpdateInfoDialog's text view and routes clicks on the ok and cancel buttons to buttonOk
 * and buttonCancel. The lookup starts at the window's decor view, so it must run after
 * setContentView. unbind detaches the listeners and clears the fields, and a second unbind throws.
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

public class UpdateInfoDialog_ViewBinding implements Unbinder {
  private UpdateInfoDialog target;

  private View view2131755816;

  private View view2131755815;

  @UiThread
  public UpdateInfoDialog_ViewBinding(UpdateInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoDialog_ViewBinding(final UpdateInfoDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no TextView with the id updateText.
    target.updateText = Utils.findRequiredViewAsType(source, R.id.updateText, "field 'updateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonOk, "method 'buttonOk'");
    // Kept so unbind can remove its listener later.
    view2131755816 = view;
    // Clicks arriving before the first has been handled are ignored, so a double tap does not run
    // buttonOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'buttonCancel'");
    view2131755815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateText = null;

    // Clears both click listeners so the button views stop referencing the dialog after unbind.
    view2131755816.setOnClickListener(null);
    view2131755816 = null;
    view2131755815.setOnClickListener(null);
    view2131755815 = null;
  }
}
