/*
 * Connects each view field of a call-record row holder to the matching child of the inflated row,
 * and later releases those references. The constructor looks up twelve views by resource id
 * through ButterKnife's Utils, and unbind sets the same twelve fields back to null. Construction
 * must come first, and unbind works only once per binding, because it clears target and throws on
 * any later call.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import pl.droidsonroids.gif.GifImageView;

public class CustomerCallRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value here marks the binding as already cleared.
   */
  private CustomerCallRecordAdapter.ViewHolder target;

  @UiThread
  public CustomerCallRecordAdapter$ViewHolder_ViewBinding(CustomerCallRecordAdapter.ViewHolder target,
      View source) {
    // Kept before the lookups so that unbind can reach the same holder later.
    this.target = target;

    // topArrow is fetched as a plain View with no type check, unlike the other fields; a missing
    // id makes the lookup fail, and the quoted field name goes into the error message.
    target.topArrow = Utils.findRequiredView(source, R.id.topArrow, "field 'topArrow'");
    // findRequiredViewAsType also casts the found view to the given class, so a layout child of
    // another type fails here, when the row is created, rather than later during binding.
    target.topArrowLine = Utils.findRequiredViewAsType(source, R.id.topArrowLine, "field 'topArrowLine'", TextView.class);
    target.tvTopLine = Utils.findRequiredViewAsType(source, R.id.tvTopLine, "field 'tvTopLine'", TextView.class);
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tvDot, "field 'tvDot'", TextView.class);
    target.rlTimeline = Utils.findRequiredViewAsType(source, R.id.rlTimeline, "field 'rlTimeline'", PercentLinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.soundRecordButton = Utils.findRequiredViewAsType(source, R.id.sound_record_button, "field 'soundRecordButton'", ImageView.class);
    target.soundRecordButtonGif = Utils.findRequiredViewAsType(source, R.id.sound_record_button_gif, "field 'soundRecordButtonGif'", GifImageView.class);
    target.soundRecordTimeText = Utils.findRequiredViewAsType(source, R.id.sound_record_time_text, "field 'soundRecordTimeText'", TextView.class);
    target.soundRecord = Utils.findRequiredViewAsType(source, R.id.sound_record, "field 'soundRecord'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the holder's views are nulled.
    CustomerCallRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's references to the row's views.
    target.topArrow = null;
    target.topArrowLine = null;
    target.tvTopLine = null;
    target.tvDot = null;
    target.rlTimeline = null;
    target.time = null;
    target.duration = null;
    target.remark = null;
    target.soundRecordButton = null;
    target.soundRecordButtonGif = null;
    target.soundRecordTimeText = null;
    target.soundRecord = null;
  }
}
