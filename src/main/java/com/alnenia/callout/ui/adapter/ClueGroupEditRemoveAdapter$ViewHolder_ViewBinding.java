/*
 * Connects the remove-adapter ViewHolder's two fields, the remove ImageButton and the XEditText
 * title, to views found by id in the item view; unbind nulls both fields and the holder reference.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.xw.repo.XEditText;

public class ClueGroupEditRemoveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClueGroupEditRemoveAdapter.ViewHolder target;

  @UiThread
  public ClueGroupEditRemoveAdapter$ViewHolder_ViewBinding(
      ClueGroupEditRemoveAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mBtnRemove = Utils.findRequiredViewAsType(source, R.id.mBtn_remove, "field 'mBtnRemove'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", XEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClueGroupEditRemoveAdapter.ViewHolder target = this.target;
    // Throws on a second call, since the first one already cleared target; a binding is released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRemove = null;
    target.title = null;
  }
}
