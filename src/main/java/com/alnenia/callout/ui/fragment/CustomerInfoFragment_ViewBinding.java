/*
 * Connects CustomerInfoFragment's annotated fields and click handler to the views of a given
 * layout, and undoes that on unbind. The constructor looks up each view by id in the source tree,
 * stores it on the fragment and routes clicks on the send-message and call buttons to
 * onViewClicked through debouncing listeners. Those two button views are also held here, so unbind
 * can detach their listeners after clearing the fragment's fields. An instance serves one bind: a
 * second unbind throws.
 */
package com.alnenia.callout.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CustomerInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private CustomerInfoFragment target;

  /**
   * Send-message button view, kept only so unbind can remove its listener.
   */
  private View view2131755279;

  /**
   * Call button view, kept for the same reason.
   */
  private View view2131755827;

  @UiThread
  public CustomerInfoFragment_ViewBinding(final CustomerInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent from source; castView
    // then checks that the view is a PercentLinearLayout.
    view = Utils.findRequiredView(source, R.id.mBtn_send_msg, "field 'mBtnSendMsg' and method 'onViewClicked'");
    target.mBtnSendMsg = Utils.castView(view, R.id.mBtn_send_msg, "field 'mBtnSendMsg'", PercentLinearLayout.class);
    view2131755279 = view;
    // The debouncing listener drops a rapid repeat click, so a fast double tap does not text or
    // dial twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_call, "field 'mBtnCall' and method 'onViewClicked'");
    target.mBtnCall = Utils.castView(view, R.id.mBtn_call, "field 'mBtnCall'", PercentLinearLayout.class);
    view2131755827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each text view is found and type-checked in one call, so a missing id or a wrong class fails
    // here and not later in iniContent.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    target.qqText = Utils.findRequiredViewAsType(source, R.id.qq_text, "field 'qqText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    target.companyNameText = Utils.findRequiredViewAsType(source, R.id.company_name_text, "field 'companyNameText'", TextView.class);
    target.companyLocationText = Utils.findRequiredViewAsType(source, R.id.company_location_text, "field 'companyLocationText'", TextView.class);
    target.companyAddressText = Utils.findRequiredViewAsType(source, R.id.company_address_text, "field 'companyAddressText'", TextView.class);
    target.followText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followText'", TextView.class);
    target.followStatusText = Utils.findRequiredViewAsType(source, R.id.follow_status_text, "field 'followStatusText'", TextView.class);
    target.customerSourceText = Utils.findRequiredViewAsType(source, R.id.customer_source_text, "field 'customerSourceText'", TextView.class);
    target.customerLevelText = Utils.findRequiredViewAsType(source, R.id.customer_level_text, "field 'customerLevelText'", TextView.class);
    target.industryLevel1Text = Utils.findRequiredViewAsType(source, R.id.industry_level_1_text, "field 'industryLevel1Text'", TextView.class);
    target.industryLevel2Text = Utils.findRequiredViewAsType(source, R.id.industry_level_2_text, "field 'industryLevel2Text'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, R.id.create_time_text, "field 'createTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment, which outlives its views, from holding them after
    // onDestroyView.
    target.mBtnSendMsg = null;
    target.mBtnCall = null;
    target.nameText = null;
    target.sexText = null;
    target.phoneText = null;
    target.birthdayText = null;
    target.qqText = null;
    target.emailText = null;
    target.companyNameText = null;
    target.companyLocationText = null;
    target.companyAddressText = null;
    target.followText = null;
    target.followStatusText = null;
    target.customerSourceText = null;
    target.customerLevelText = null;
    target.industryLevel1Text = null;
    target.industryLevel2Text = null;
    target.remark = null;
    target.createTimeText = null;

    // Removing the listeners drops the buttons' references back to the fragment.
    view2131755279.setOnClickListener(null);
    view2131755279 = null;
    view2131755827.setOnClickListener(null);
    view2131755827 = null;
  }
}
