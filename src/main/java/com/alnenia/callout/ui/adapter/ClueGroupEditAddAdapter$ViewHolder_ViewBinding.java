/*
 * Connects the add-adapter ViewHolder's one layout field to its view: the constructor finds the
 * required view by id in the item view, and unbind later nulls the field and the holder reference.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class ClueGroupEditAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClueGroupEditAddAdapter.ViewHolder target;

  @UiThread
  public ClueGroupEditAddAdapter$ViewHolder_ViewBinding(ClueGroupEditAddAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.deptEditLayout = Utils.findRequiredViewAsType(source, R.id.deptEditLayout, "field 'deptEditLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClueGroupEditAddAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deptEditLayout = null;
  }
}
