/*
 * Connects a ContactNotifyAdapter.ViewHolder to its notify row. The constructor finds the count
 * text, count layout and clickable layout by id and stores them in the holder, and unbind nulls
 * them. Each lookup is required and type-checked, so a missing id fails when the holder is
 * created.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class ContactNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactNotifyAdapter.ViewHolder target;

  @UiThread
  public ContactNotifyAdapter$ViewHolder_ViewBinding(ContactNotifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.countLayout, "field 'countLayout'", LinearLayout.class);
    target.colleagueLayout = Utils.findRequiredViewAsType(source, R.id.colleagueLayout, "field 'colleagueLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactNotifyAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countText = null;
    target.countLayout = null;
    target.colleagueLayout = null;
  }
}
