/*
 * Binds ImageCropActivity's views and clicks through ButterKnife. The constructor looks up the
 * crop view and the confirm, rotate and back buttons, fails if any is missing, and routes each
 * button's click to the matching activity method through a debouncing listener. It keeps each
 * button so unbind can detach the listeners and clear the crop view field. unbind may run only
 * once; a second call throws.
 */
package com.alnenia.callout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.isseiaoki.simplecropview.CropImageView;

public class ImageCropActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks the bindings as gone.
   */
  private ImageCropActivity target;

  /**
   * The confirm button, kept so unbind can remove its listener.
   */
  private View view2131755231;

  /**
   * The rotate button, kept for unbind.
   */
  private View view2131755520;

  /**
   * The back button, kept for unbind.
   */
  private View view2131755218;

  @UiThread
  public ImageCropActivity_ViewBinding(ImageCropActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCropActivity_ViewBinding(final ImageCropActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing or of another type; the quoted description appears in that
    // error message.
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view2131755231 = view;
    // DebouncingOnClickListener drops extra clicks that arrive close behind an accepted one, so a
    // double tap starts only one crop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate, "method 'rotateImage'");
    view2131755520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131755218 = view;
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
    ImageCropActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field stops the activity holding a view after unbind.
    target.mCropView = null;

    // Each listener is removed before its reference is dropped, so the buttons no longer call into
    // the activity.
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755520.setOnClickListener(null);
    view2131755520 = null;
    view2131755218.setOnClickListener(null);
    view2131755218 = null;
  }
}
