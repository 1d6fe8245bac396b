/*
 * Connects a ReportNextFragment to its inflated layout. The constructor looks up each required
 * view in source, assigns it to the matching field of target, and attaches click listeners that
 * forward to sortClick, onViewClicked or onLabelClick. Each clicked view is also kept in a field
 * of its own so that unbind can detach its listener later. unbind nulls every bound field on the
 * fragment and every kept view. It may run only once: a second call finds target already null and
 * throws.
 */
package com.alnenia.callout.ui.fragment;

import am.widget.stateframelayout.StateFrameLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaychan.viewlib.NumberRunningTextView;
import com.alnenia.callout.R;
import com.alnenia.callout.ui.custom.CollectRoundProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportNextFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ReportNextFragment target;

  /**
   * Each view field below keeps one clickable view only so that unbind can remove its listener.
   */
  private View view2131755744;

  private View view2131755592;

  private View view2131755594;

  private View view2131755596;

  private View view2131755886;

  private View view2131755835;

  private View view2131755839;

  private View view2131755843;

  private View view2131755847;

  /**
   * Every lookup is a required one, so a view that is missing from source, or of the wrong type,
   * makes construction fail with an exception rather than leave a field null.
   */
  @UiThread
  public ReportNextFragment_ViewBinding(final ReportNextFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.staffPeopleNum = Utils.findRequiredViewAsType(source, R.id.staffPeopleNum, "field 'staffPeopleNum'", NumberRunningTextView.class);
    target.taskListSum = Utils.findRequiredViewAsType(source, R.id.taskListSum, "field 'taskListSum'", NumberRunningTextView.class);
    target.calledSum = Utils.findRequiredViewAsType(source, R.id.calledSum, "field 'calledSum'", NumberRunningTextView.class);
    target.callTimeSum = Utils.findRequiredViewAsType(source, R.id.callTimeSum, "field 'callTimeSum'", TextView.class);
    target.avgCallTime = Utils.findRequiredViewAsType(source, R.id.avgCallTime, "field 'avgCallTime'", TextView.class);
    target.customerNum = Utils.findRequiredViewAsType(source, R.id.customerNum, "field 'customerNum'", NumberRunningTextView.class);
    target.calling = Utils.findRequiredViewAsType(source, R.id.calling, "field 'calling'", NumberRunningTextView.class);
    target.noCalling = Utils.findRequiredViewAsType(source, R.id.noCalling, "field 'noCalling'", NumberRunningTextView.class);
    target.noCall = Utils.findRequiredViewAsType(source, R.id.noCall, "field 'noCall'", NumberRunningTextView.class);
    target.finished = Utils.findRequiredViewAsType(source, R.id.finished, "field 'finished'", NumberRunningTextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", NumberRunningTextView.class);
    target.noIntention = Utils.findRequiredViewAsType(source, R.id.noIntention, "field 'noIntention'", NumberRunningTextView.class);
    target.taskFinish = Utils.findRequiredViewAsType(source, R.id.taskFinish, "field 'taskFinish'", CollectRoundProgressBar.class);
    target.callRate = Utils.findRequiredViewAsType(source, R.id.callRate, "field 'callRate'", CollectRoundProgressBar.class);
    target.conversion = Utils.findRequiredViewAsType(source, R.id.conversion, "field 'conversion'", CollectRoundProgressBar.class);
    target.sortOrder = Utils.findRequiredViewAsType(source, R.id.sortOrder, "field 'sortOrder'", TextView.class);
    target.arrows = Utils.findRequiredViewAsType(source, R.id.arrows, "field 'arrows'", ImageView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.bottomEmptyView = Utils.findRequiredViewAsType(source, R.id.bottomEmptyView, "field 'bottomEmptyView'", LinearLayout.class);
    target.bottomContactEmptyView = Utils.findRequiredViewAsType(source, R.id.bottomContactEmptyView, "field 'bottomContactEmptyView'", LinearLayout.class);
    target.sflLytState = Utils.findRequiredViewAsType(source, R.id.sfl_lyt_state, "field 'sflLytState'", StateFrameLayout.class);
    target.labelOneNum = Utils.findRequiredViewAsType(source, R.id.label_one_num, "field 'labelOneNum'", NumberRunningTextView.class);
    target.labelOneText = Utils.findRequiredViewAsType(source, R.id.label_one_text, "field 'labelOneText'", TextView.class);
    target.labelTwoNum = Utils.findRequiredViewAsType(source, R.id.label_two_num, "field 'labelTwoNum'", NumberRunningTextView.class);
    target.labelTwoText = Utils.findRequiredViewAsType(source, R.id.label_two_text, "field 'labelTwoText'", TextView.class);
    // Looked up without a type argument, so any View is accepted.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    target.labelThreeNum = Utils.findRequiredViewAsType(source, R.id.label_three_num, "field 'labelThreeNum'", NumberRunningTextView.class);
    target.labelThreeText = Utils.findRequiredViewAsType(source, R.id.label_three_text, "field 'labelThreeText'", TextView.class);
    target.labelFourNum = Utils.findRequiredViewAsType(source, R.id.label_four_num, "field 'labelFourNum'", NumberRunningTextView.class);
    target.labelFourText = Utils.findRequiredViewAsType(source, R.id.label_four_text, "field 'labelFourText'", TextView.class);
    target.labelLastLayout = Utils.findRequiredViewAsType(source, R.id.label_last_layout, "field 'labelLastLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sortLayout, "method 'sortClick'");
    view2131755744 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has been posted back on the main thread. That flag is shared by all such
    // listeners, so a quick second tap on any of these views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortClick(p0);
      }
    });
    // The three tip views each pass the clicked view to onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.taskFinishTip, "method 'onViewClicked'");
    view2131755592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.callRateTip, "method 'onViewClicked'");
    view2131755594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conversionTip, "method 'onViewClicked'");
    view2131755596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddStaff, "method 'onViewClicked'");
    view2131755886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked overload, so the clicked view is not passed on,
        // unlike the tip views.
        target.onViewClicked();
      }
    });
    // The four label layouts all route to onLabelClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.label_one_layout, "method 'onLabelClick'");
    view2131755835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_two_layout, "method 'onLabelClick'");
    view2131755839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_three_layout, "method 'onLabelClick'");
    view2131755843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_four_layout, "method 'onLabelClick'");
    view2131755847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through, so the fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportNextFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, marking the binding as spent before the fields are reset.
    this.target = null;

    // After this the fragment holds no bound views, so any code that reads these fields later sees
    // null. This is why ReportFragment.autoRefresh checks refreshLayout first.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.staffPeopleNum = null;
    target.taskListSum = null;
    target.calledSum = null;
    target.callTimeSum = null;
    target.avgCallTime = null;
    target.customerNum = null;
    target.calling = null;
    target.noCalling = null;
    target.noCall = null;
    target.finished = null;
    target.follow = null;
    target.noIntention = null;
    target.taskFinish = null;
    target.callRate = null;
    target.conversion = null;
    target.sortOrder = null;
    target.arrows = null;
    target.bottomView = null;
    target.scrollView = null;
    target.bottomEmptyView = null;
    target.bottomContactEmptyView = null;
    target.sflLytState = null;
    target.labelOneNum = null;
    target.labelOneText = null;
    target.labelTwoNum = null;
    target.labelTwoText = null;
    target.divide = null;
    target.labelThreeNum = null;
    target.labelThreeText = null;
    target.labelFourNum = null;
    target.labelFourText = null;
    target.labelLastLayout = null;

    // Each listener captures target, so it is detached before the kept view is dropped. Otherwise
    // a view that outlives the fragment could keep it reachable.
    view2131755744.setOnClickListener(null);
    view2131755744 = null;
    view2131755592.setOnClickListener(null);
    view2131755592 = null;
    view2131755594.setOnClickListener(null);
    view2131755594 = null;
    view2131755596.setOnClickListener(null);
    view2131755596 = null;
    view2131755886.setOnClickListener(null);
    view2131755886 = null;
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
    view2131755839.setOnClickListener(null);
    view2131755839 = null;
    view2131755843.setOnClickListener(null);
    view2131755843 = null;
    view2131755847.setOnClickListener(null);
    view2131755847 = null;
  }
}
