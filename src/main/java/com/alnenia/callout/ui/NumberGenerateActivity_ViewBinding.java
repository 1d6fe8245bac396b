/*
 * Connects NumberGenerateActivity's view fields and handler methods to the views under a root
 * view. The constructor looks up each required id, casts it where a typed field is needed, and
 * assigns the field on the target. It then attaches click listeners or text watchers that forward
 * to the target's methods. Each view that gets a listener is also kept in a field of this class,
 * so unbind can detach exactly what was attached. unbind clears everything and may run only once
 * per binding.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class NumberGenerateActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and also used there as the flag that the bindings are already cleared.
   */
  private NumberGenerateActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View mBtnSelectGenerateNumView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher generateNumTextWatcher;

  private View generateNumTextView;

  private TextWatcher beautifulNumTextWatcher;

  private View beautifulNumTextView;

  private View backView;

  private View historyView;

  private View selectProvinceView;

  private View selectCityView;

  private View selectBeautifulNumView;

  private View cropAllView;

  private View cropYdView;

  private View cropLtView;

  private View cropDxView;

  private View generateView;

  private View searchView;

  @UiThread
  public NumberGenerateActivity_ViewBinding(NumberGenerateActivity target) {
    // Searches the activity's whole window decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberGenerateActivity_ViewBinding(NumberGenerateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView; the
    // quoted description is used in that error message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.cropRecycler = Utils.findRequiredViewAsType(source, R.id.cropRecycler, "field 'cropRecycler'", RecyclerView.class);
    target.selectProvince = Utils.findRequiredViewAsType(source, R.id.select_province, "field 'selectProvince'", TextView.class);
    target.selectCity = Utils.findRequiredViewAsType(source, R.id.select_city, "field 'selectCity'", TextView.class);
    // Looked up once and cast separately, because this view both fills a field and receives a
    // click listener.
    view = Utils.findRequiredView(source, R.id.mBtn_select_generate_num, "field 'mBtnSelectGenerateNum' and method 'selectGenerateNum'");
    target.mBtnSelectGenerateNum = Utils.castView(view, R.id.mBtn_select_generate_num, "field 'mBtnSelectGenerateNum'", LinearLayout.class);
    mBtnSelectGenerateNumView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the current click has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGenerateNum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_num_text, "field 'generateNumText' and method 'generateNumTextEdit'");
    target.generateNumText = Utils.castView(view, R.id.generate_num_text, "field 'generateNumText'", TextView.class);
    generateNumTextView = view;
    generateNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, passing just the new text; the start and count arguments
        // are dropped, and the other two callbacks do nothing.
        target.generateNumTextEdit(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(generateNumTextWatcher);
    // Bound the same way as generateNumText: a TextView field plus a watcher forwarding new text
    // to beautifulNumTextEdit.
    view = Utils.findRequiredView(source, R.id.beautiful_num_text, "field 'beautifulNumText' and method 'beautifulNumTextEdit'");
    target.beautifulNumText = Utils.castView(view, R.id.beautiful_num_text, "field 'beautifulNumText'", TextView.class);
    beautifulNumTextView = view;
    beautifulNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beautifulNumTextEdit(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(beautifulNumTextWatcher);
    // Field only, with no listener, so unbind just nulls it.
    target.sflLytState = Utils.findRequiredViewAsType(source, R.id.sfl_lyt_state, "field 'sflLytState'", StateFrameLayout.class);
    // Method-only binding: no field is assigned on the target, and the view is kept here only so
    // its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHistory, "method 'history'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_select_province, "method 'selectProvince'");
    selectProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProvince(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_select_city, "method 'selectCity'");
    selectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_select_beautiful_num, "method 'selectBeautifulNum'");
    selectBeautifulNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBeautifulNum(p0);
      }
    });
    // All four crop buttons call selectCrop with the clicked view, so the target must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.mBtn_Crop_All, "method 'selectCrop'");
    cropAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCrop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_Crop_YD, "method 'selectCrop'");
    cropYdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCrop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_Crop_LT, "method 'selectCrop'");
    cropLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCrop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_Crop_DX, "method 'selectCrop'");
    cropDxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCrop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_generate, "method 'generate'");
    generateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // generate and search take no arguments, so the clicked view is not passed on.
        target.generate();
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberGenerateActivity target = this.target;
    // A second unbind, or one after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the activity from holding views after the binding is
    // released.
    target.recycler = null;
    target.cropRecycler = null;
    target.selectProvince = null;
    target.selectCity = null;
    target.mBtnSelectGenerateNum = null;
    target.generateNumText = null;
    target.beautifulNumText = null;
    target.sflLytState = null;

    // Listeners are removed before the view references are dropped, since the views themselves
    // would otherwise keep calling into the target.
    mBtnSelectGenerateNumView.setOnClickListener(null);
    mBtnSelectGenerateNumView = null;
    ((TextView) generateNumTextView).removeTextChangedListener(generateNumTextWatcher);
    // The watcher is nulled only after it was removed above, because removal needs the exact
    // instance.
    generateNumTextWatcher = null;
    generateNumTextView = null;
    ((TextView) beautifulNumTextView).removeTextChangedListener(beautifulNumTextWatcher);
    beautifulNumTextWatcher = null;
    beautifulNumTextView = null;
    backView.setOnClickListener(null);
    backView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    selectProvinceView.setOnClickListener(null);
    selectProvinceView = null;
    selectCityView.setOnClickListener(null);
    selectCityView = null;
    selectBeautifulNumView.setOnClickListener(null);
    selectBeautifulNumView = null;
    cropAllView.setOnClickListener(null);
    cropAllView = null;
    cropYdView.setOnClickListener(null);
    cropYdView = null;
    cropLtView.setOnClickListener(null);
    cropLtView = null;
    cropDxView.setOnClickListener(null);
    cropDxView = null;
    generateView.setOnClickListener(null);
    generateView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
