/*
 * Connects MainFragment's annotated view fields and click handlers to a layout's views and undoes
 * that on unbind. The constructor finds each view by id in source, type-checks it and stores it on
 * the fragment: two charts, six status images with texts, a refresh layout, animated counters,
 * three round progress bars, a state frame layout and a row of four labels with dividers. Clicks
 * on the four label layouts reach onLabelClick and clicks on three tip views reach onViewClicked,
 * each through a debouncing listener. The seven clickable views are held here so unbind can detach
 * them; unbind works once per instance.
 */
package com.alnenia.callout.ui.fragment;

import am.widget.stateframelayout.StateFrameLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaychan.viewlib.NumberRunningTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.alnenia.callout.R;
import com.alnenia.callout.ui.custom.CollectRoundProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, so a second unbind is detected.
   */
  private MainFragment target;

  /**
   * This field and the next six hold the clickable views, the four label layouts and then the
   * three tip views, and exist only so unbind can detach their listeners.
   */
  private View view2131755835;

  private View view2131755839;

  private View view2131755843;

  private View view2131755847;

  private View view2131755592;

  private View view2131755594;

  private View view2131755596;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a click handler, whether or not it also gets a field.
    View view;
    // findRequiredViewAsType finds and casts in one step; a missing id or a view of another class
    // throws, and the quoted description names the field.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", LineChart.class);
    // The six status images and then their six texts follow one pattern, numbered 1 to 6 in both
    // the ids and the field names.
    target.status1Progress = Utils.findRequiredViewAsType(source, R.id.status1_progress, "field 'status1Progress'", ImageView.class);
    target.status2Progress = Utils.findRequiredViewAsType(source, R.id.status2_progress, "field 'status2Progress'", ImageView.class);
    target.status3Progress = Utils.findRequiredViewAsType(source, R.id.status3_progress, "field 'status3Progress'", ImageView.class);
    target.status4Progress = Utils.findRequiredViewAsType(source, R.id.status4_progress, "field 'status4Progress'", ImageView.class);
    target.status5Progress = Utils.findRequiredViewAsType(source, R.id.status5_progress, "field 'status5Progress'", ImageView.class);
    target.status6Progress = Utils.findRequiredViewAsType(source, R.id.status6_progress, "field 'status6Progress'", ImageView.class);
    target.status1ProgressText = Utils.findRequiredViewAsType(source, R.id.status1_progress_text, "field 'status1ProgressText'", TextView.class);
    target.status2ProgressText = Utils.findRequiredViewAsType(source, R.id.status2_progress_text, "field 'status2ProgressText'", TextView.class);
    target.status3ProgressText = Utils.findRequiredViewAsType(source, R.id.status3_progress_text, "field 'status3ProgressText'", TextView.class);
    target.status4ProgressText = Utils.findRequiredViewAsType(source, R.id.status4_progress_text, "field 'status4ProgressText'", TextView.class);
    target.status5ProgressText = Utils.findRequiredViewAsType(source, R.id.status5_progress_text, "field 'status5ProgressText'", TextView.class);
    target.status6ProgressText = Utils.findRequiredViewAsType(source, R.id.status6_progress_text, "field 'status6ProgressText'", TextView.class);
    // The refresh container comes first, then eight NumberRunningTextView counters.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.callListNum = Utils.findRequiredViewAsType(source, R.id.callListNum, "field 'callListNum'", NumberRunningTextView.class);
    target.listSum = Utils.findRequiredViewAsType(source, R.id.listSum, "field 'listSum'", NumberRunningTextView.class);
    target.myNum = Utils.findRequiredViewAsType(source, R.id.myNum, "field 'myNum'", NumberRunningTextView.class);
    target.leaderNum = Utils.findRequiredViewAsType(source, R.id.leaderNum, "field 'leaderNum'", NumberRunningTextView.class);
    target.talkTime = Utils.findRequiredViewAsType(source, R.id.talkTime, "field 'talkTime'", NumberRunningTextView.class);
    target.callSum = Utils.findRequiredViewAsType(source, R.id.callSum, "field 'callSum'", NumberRunningTextView.class);
    target.calledNum = Utils.findRequiredViewAsType(source, R.id.calledNum, "field 'calledNum'", NumberRunningTextView.class);
    target.customerNum = Utils.findRequiredViewAsType(source, R.id.customerNum, "field 'customerNum'", NumberRunningTextView.class);
    // Three CollectRoundProgressBar views; each pairs by name with a tip view bound further down
    // that routes to onViewClicked.
    target.taskFinish = Utils.findRequiredViewAsType(source, R.id.taskFinish, "field 'taskFinish'", CollectRoundProgressBar.class);
    target.callRate = Utils.findRequiredViewAsType(source, R.id.callRate, "field 'callRate'", CollectRoundProgressBar.class);
    target.conversion = Utils.findRequiredViewAsType(source, R.id.conversion, "field 'conversion'", CollectRoundProgressBar.class);
    target.sflLytState = Utils.findRequiredViewAsType(source, R.id.sfl_lyt_state, "field 'sflLytState'", StateFrameLayout.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    // Dividers are bound as plain View through findRequiredView, so no cast or type check is made
    // for them.
    target.labelLayoutDivide = Utils.findRequiredView(source, R.id.label_layout_divide, "field 'labelLayoutDivide'");
    // A view with both a field and a handler is found once, cast for the field, then given the
    // listener; the description names both, so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.label_one_layout, "field 'labelOneLayout' and method 'onLabelClick'");
    target.labelOneLayout = Utils.castView(view, R.id.label_one_layout, "field 'labelOneLayout'", LinearLayout.class);
    view2131755835 = view;
    // All four label layouts share onLabelClick, which has to tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelClick(p0);
      }
    });
    target.labelOneNum = Utils.findRequiredViewAsType(source, R.id.label_one_num, "field 'labelOneNum'", NumberRunningTextView.class);
    target.labelOneText = Utils.findRequiredViewAsType(source, R.id.label_one_text, "field 'labelOneText'", TextView.class);
    target.divideOne = Utils.findRequiredView(source, R.id.divide_one, "field 'divideOne'");
    target.labelTwoNum = Utils.findRequiredViewAsType(source, R.id.label_two_num, "field 'labelTwoNum'", NumberRunningTextView.class);
    target.labelTwoText = Utils.findRequiredViewAsType(source, R.id.label_two_text, "field 'labelTwoText'", TextView.class);
    // The second layout is looked up after its number and text, unlike the first; each lookup is
    // independent, so the order does not change the result.
    view = Utils.findRequiredView(source, R.id.label_two_layout, "field 'labelTwoLayout' and method 'onLabelClick'");
    target.labelTwoLayout = Utils.castView(view, R.id.label_two_layout, "field 'labelTwoLayout'", LinearLayout.class);
    view2131755839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelClick(p0);
      }
    });
    target.divideTwo = Utils.findRequiredView(source, R.id.divide_two, "field 'divideTwo'");
    target.labelThreeNum = Utils.findRequiredViewAsType(source, R.id.label_three_num, "field 'labelThreeNum'", NumberRunningTextView.class);
    target.labelThreeText = Utils.findRequiredViewAsType(source, R.id.label_three_text, "field 'labelThreeText'", TextView.class);
    // The third label repeats the pattern: layout, held view, then listener to onLabelClick.
    view = Utils.findRequiredView(source, R.id.label_three_layout, "field 'labelThreeLayout' and method 'onLabelClick'");
    target.labelThreeLayout = Utils.castView(view, R.id.label_three_layout, "field 'labelThreeLayout'", LinearLayout.class);
    view2131755843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelClick(p0);
      }
    });
    target.divideThree = Utils.findRequiredView(source, R.id.divide_three, "field 'divideThree'");
    target.labelFourNum = Utils.findRequiredViewAsType(source, R.id.label_four_num, "field 'labelFourNum'", NumberRunningTextView.class);
    target.labelFourText = Utils.findRequiredViewAsType(source, R.id.label_four_text, "field 'labelFourText'", TextView.class);
    // The fourth and last label layout, wired the same way as the other three.
    view = Utils.findRequiredView(source, R.id.label_four_layout, "field 'labelFourLayout' and method 'onLabelClick'");
    target.labelFourLayout = Utils.castView(view, R.id.label_four_layout, "field 'labelFourLayout'", LinearLayout.class);
    view2131755847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelClick(p0);
      }
    });
    // Container that holds the four label groups.
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
    // The tip views have a handler but no field, so this class holds the only reference to them
    // here.
    view = Utils.findRequiredView(source, R.id.taskFinishTip, "method 'onViewClicked'");
    view2131755592 = view;
    // All three tips share onViewClicked and are told apart there by the view passed in.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field keeps the fragment from holding the view tree after its views are
    // destroyed.
    target.mChart = null;
    target.status1Progress = null;
    target.status2Progress = null;
    target.status3Progress = null;
    target.status4Progress = null;
    target.status5Progress = null;
    target.status6Progress = null;
    target.status1ProgressText = null;
    target.status2ProgressText = null;
    target.status3ProgressText = null;
    target.status4ProgressText = null;
    target.status5ProgressText = null;
    target.status6ProgressText = null;
    target.refreshLayout = null;
    target.callListNum = null;
    target.listSum = null;
    target.myNum = null;
    target.leaderNum = null;
    target.talkTime = null;
    target.callSum = null;
    target.calledNum = null;
    target.customerNum = null;
    target.taskFinish = null;
    target.callRate = null;
    target.conversion = null;
    target.sflLytState = null;
    target.barChart = null;
    target.labelLayoutDivide = null;
    target.labelOneLayout = null;
    target.labelOneNum = null;
    target.labelOneText = null;
    target.divideOne = null;
    target.labelTwoNum = null;
    target.labelTwoText = null;
    target.labelTwoLayout = null;
    target.divideTwo = null;
    target.labelThreeNum = null;
    target.labelThreeText = null;
    target.labelThreeLayout = null;
    target.divideThree = null;
    target.labelFourNum = null;
    target.labelFourText = null;
    target.labelFourLayout = null;
    target.labelLayout = null;

    // Listeners are detached in the order they were attached, label layouts one to four and then
    // the three tips, which drops each view's reference back to the fragment.
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
    view2131755839.setOnClickListener(null);
    view2131755839 = null;
    view2131755843.setOnClickListener(null);
    view2131755843 = null;
    view2131755847.setOnClickListener(null);
    view2131755847 = null;
    view2131755592.setOnClickListener(null);
    view2131755592 = null;
    view2131755594.setOnClickListener(null);
    view2131755594 = null;
    view2131755596.setOnClickListener(null);
    view2131755596 = null;
  }
}
