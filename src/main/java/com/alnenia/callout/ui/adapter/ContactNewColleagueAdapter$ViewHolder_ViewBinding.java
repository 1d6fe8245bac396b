/*
 * Connects a ContactNewColleagueAdapter.ViewHolder to its row view. The constructor looks up the
 * count text, count layout and colleague layout by id and stores them in the holder, and unbind
 * clears them again. Each lookup is required, so a row layout that lacks one of these ids fails
 * when the holder is built.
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

public class ContactNewColleagueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactNewColleagueAdapter.ViewHolder target;

  @UiThread
  public ContactNewColleagueAdapter$ViewHolder_ViewBinding(ContactNewColleagueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.countLayout, "field 'countLayout'", LinearLayout.class);
    target.colleagueLayout = Utils.findRequiredViewAsType(source, R.id.colleagueLayout, "field 'colleagueLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactNewColleagueAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields are, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countText = null;
    target.countLayout = null;
    target.colleagueLayout = null;
  }
}
