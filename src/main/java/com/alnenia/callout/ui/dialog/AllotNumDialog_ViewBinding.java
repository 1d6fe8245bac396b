/*
 * Connects AllotNumDialog's fields and handlers to its layout: eight clickable TextViews route
 * through debouncing listeners to onViewClicked, and the number field gets a TextWatcher that
 * forwards each change to generateNumTextEdit. The views that carry listeners are also kept here,
 * so unbind can detach exactly those listeners and null every reference. Construction must come
 * after the dialog's content view is set, and unbind may run only once.
 */
package com.alnenia.callout.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class AllotNumDialog_ViewBinding implements Unbinder {
  private AllotNumDialog target;

  /**
   * Views holding listeners are stored apart from the target's fields so unbind can still reach
   * them after nulling those fields.
   */
  private View cancelView;

  private View confirmView;

  private View numEditView;

  /**
   * Held so the same instance can be removed in unbind, since removal matches the watcher object
   * itself.
   */
  private TextWatcher numEditTextWatcher;

  private View btnOneView;

  private View btnTwoView;

  private View btnThreeView;

  private View btnFourView;

  private View btnFiveView;

  private View btnSixView;

  @UiThread
  public AllotNumDialog_ViewBinding(AllotNumDialog target) {
    // Uses the decor view as search root, which holds the content set in onCreate; called before
    // that, the required lookups would fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllotNumDialog_ViewBinding(final AllotNumDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names both the field and the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    // castView checks the class separately, so a view of the wrong type fails with the same named
    // message.
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a quick
    // double tap on confirm calls the listener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no handler, so it is bound by type only and not kept in a view field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_edit, "field 'numEditText' and method 'generateNumTextEdit'");
    target.numEditText = Utils.castView(view, R.id.num_edit, "field 'numEditText'", EditText.class);
    numEditView = view;
    // Only onTextChanged does work; it passes the new text, though generateNumTextEdit reads the
    // field itself.
    numEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.generateNumTextEdit(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(numEditTextWatcher);
    // Each preset button repeats the cancel pattern: look up, cast, keep the view, attach a
    // debounced click.
    view = Utils.findRequiredView(source, R.id.btnOne, "field 'btnOne' and method 'onViewClicked'");
    target.btnOne = Utils.castView(view, R.id.btnOne, "field 'btnOne'", TextView.class);
    btnOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTwo, "field 'btnTwo' and method 'onViewClicked'");
    target.btnTwo = Utils.castView(view, R.id.btnTwo, "field 'btnTwo'", TextView.class);
    btnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnThree, "field 'btnThree' and method 'onViewClicked'");
    target.btnThree = Utils.castView(view, R.id.btnThree, "field 'btnThree'", TextView.class);
    btnThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFour, "field 'btnFour' and method 'onViewClicked'");
    target.btnFour = Utils.castView(view, R.id.btnFour, "field 'btnFour'", TextView.class);
    btnFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFive, "field 'btnFive' and method 'onViewClicked'");
    target.btnFive = Utils.castView(view, R.id.btnFive, "field 'btnFive'", TextView.class);
    btnFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSix, "field 'btnSix' and method 'onViewClicked'");
    target.btnSix = Utils.castView(view, R.id.btnSix, "field 'btnSix'", TextView.class);
    btnSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllotNumDialog target = this.target;
    // Refuses a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields releases the view references it holds.
    target.cancel = null;
    target.titleText = null;
    target.confirm = null;
    target.numEditText = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.btnFour = null;
    target.btnFive = null;
    target.btnSix = null;

    // Listeners are detached before the stored views are dropped, so a later click on a view still
    // on screen no longer reaches the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) numEditView).removeTextChangedListener(numEditTextWatcher);
    numEditTextWatcher = null;
    numEditView = null;
    btnOneView.setOnClickListener(null);
    btnOneView = null;
    btnTwoView.setOnClickListener(null);
    btnTwoView = null;
    btnThreeView.setOnClickListener(null);
    btnThreeView = null;
    btnFourView.setOnClickListener(null);
    btnFourView = null;
    btnFiveView.setOnClickListener(null);
    btnFiveView = null;
    btnSixView.setOnClickListener(null);
    btnSixView = null;
  }
}
