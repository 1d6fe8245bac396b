/*
 * Binds each view field of StaffDetailHeaderAdapter.ViewHolder to the matching view in an inflated
 * header layout, and later releases those views. The constructor looks up every field by its
 * resource id inside the given source view and assigns it directly into the holder. unbind clears
 * all of them and forgets the holder. ButterKnife.bind, called from the ViewHolder constructor, is
 * what reaches this class, so the holder's fields are filled before that constructor returns.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.viewlib.NumberRunningTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.alnenia.callout.R;
import com.alnenia.callout.ui.custom.CollectRoundProgressBar;

public class StaffDetailHeaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private StaffDetailHeaderAdapter.ViewHolder target;

  /**
   * Must run on the UI thread; source is the root view the holder was built from, and each lookup
   * searches its descendants by id.
   */
  @UiThread
  public StaffDetailHeaderAdapter$ViewHolder_ViewBinding(StaffDetailHeaderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field in the quoted text if the id is absent
    // from source or the view is not of the requested class, so a layout missing any of these ids
    // breaks holder creation rather than leaving a null field. The ids and classes here must match
    // the @BindView annotations on the holder.
    target.callListNum = Utils.findRequiredViewAsType(source, R.id.callListNum, "field 'callListNum'", NumberRunningTextView.class);
    target.listSum = Utils.findRequiredViewAsType(source, R.id.listSum, "field 'listSum'", NumberRunningTextView.class);
    target.myNum = Utils.findRequiredViewAsType(source, R.id.myNum, "field 'myNum'", NumberRunningTextView.class);
    target.leaderNum = Utils.findRequiredViewAsType(source, R.id.leaderNum, "field 'leaderNum'", NumberRunningTextView.class);
    target.talkTime = Utils.findRequiredViewAsType(source, R.id.talkTime, "field 'talkTime'", NumberRunningTextView.class);
    target.callSum = Utils.findRequiredViewAsType(source, R.id.callSum, "field 'callSum'", NumberRunningTextView.class);
    target.calledNum = Utils.findRequiredViewAsType(source, R.id.calledNum, "field 'calledNum'", NumberRunningTextView.class);
    target.customerNum = Utils.findRequiredViewAsType(source, R.id.customerNum, "field 'customerNum'", NumberRunningTextView.class);
    target.status1ProgressText = Utils.findRequiredViewAsType(source, R.id.status1_progress_text, "field 'status1ProgressText'", TextView.class);
    target.status1Progress = Utils.findRequiredViewAsType(source, R.id.status1_progress, "field 'status1Progress'", ImageView.class);
    target.status2ProgressText = Utils.findRequiredViewAsType(source, R.id.status2_progress_text, "field 'status2ProgressText'", TextView.class);
    target.status2Progress = Utils.findRequiredViewAsType(source, R.id.status2_progress, "field 'status2Progress'", ImageView.class);
    target.status3ProgressText = Utils.findRequiredViewAsType(source, R.id.status3_progress_text, "field 'status3ProgressText'", TextView.class);
    target.status3Progress = Utils.findRequiredViewAsType(source, R.id.status3_progress, "field 'status3Progress'", ImageView.class);
    target.status4ProgressText = Utils.findRequiredViewAsType(source, R.id.status4_progress_text, "field 'status4ProgressText'", TextView.class);
    target.status4Progress = Utils.findRequiredViewAsType(source, R.id.status4_progress, "field 'status4Progress'", ImageView.class);
    target.status5ProgressText = Utils.findRequiredViewAsType(source, R.id.status5_progress_text, "field 'status5ProgressText'", TextView.class);
    target.status5Progress = Utils.findRequiredViewAsType(source, R.id.status5_progress, "field 'status5Progress'", ImageView.class);
    target.status6ProgressText = Utils.findRequiredViewAsType(source, R.id.status6_progress_text, "field 'status6ProgressText'", TextView.class);
    target.status6Progress = Utils.findRequiredViewAsType(source, R.id.status6_progress, "field 'status6Progress'", ImageView.class);
    target.taskFinishTip = Utils.findRequiredViewAsType(source, R.id.taskFinishTip, "field 'taskFinishTip'", LinearLayout.class);
    target.taskFinish = Utils.findRequiredViewAsType(source, R.id.taskFinish, "field 'taskFinish'", CollectRoundProgressBar.class);
    target.callRateTip = Utils.findRequiredViewAsType(source, R.id.callRateTip, "field 'callRateTip'", LinearLayout.class);
    target.callRate = Utils.findRequiredViewAsType(source, R.id.callRate, "field 'callRate'", CollectRoundProgressBar.class);
    target.conversionTip = Utils.findRequiredViewAsType(source, R.id.conversionTip, "field 'conversionTip'", LinearLayout.class);
    target.conversion = Utils.findRequiredViewAsType(source, R.id.conversion, "field 'conversion'", CollectRoundProgressBar.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffDetailHeaderAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind may be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views, so the view tree can be
    // collected while the holder object stays alive; any later use of these fields sees null.
    target.callListNum = null;
    target.listSum = null;
    target.myNum = null;
    target.leaderNum = null;
    target.talkTime = null;
    target.callSum = null;
    target.calledNum = null;
    target.customerNum = null;
    target.status1ProgressText = null;
    target.status1Progress = null;
    target.status2ProgressText = null;
    target.status2Progress = null;
    target.status3ProgressText = null;
    target.status3Progress = null;
    target.status4ProgressText = null;
    target.status4Progress = null;
    target.status5ProgressText = null;
    target.status5Progress = null;
    target.status6ProgressText = null;
    target.status6Progress = null;
    target.taskFinishTip = null;
    target.taskFinish = null;
    target.callRateTip = null;
    target.callRate = null;
    target.conversionTip = null;
    target.conversion = null;
    target.mBarChart = null;
  }
}
