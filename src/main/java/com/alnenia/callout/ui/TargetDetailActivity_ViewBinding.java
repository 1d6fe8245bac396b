/*
 * Connects a TargetDetailActivity to the views of its layout. The constructor looks up each id
 * under a root view, checks its widget class and stores it in the activity's fields. It also
 * attaches click listeners that forward to onViewClicked or sortClick. unbind reverses this by
 * nulling those fields, detaching the listeners and dropping the activity reference. The
 * constructor must run before unbind, and unbind may run only once, because the held target
 * doubles as the "still bound" flag.
 */
package com.alnenia.callout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class TargetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, then null; that change is how a second unbind is
   * detected.
   */
  private TargetDetailActivity target;

  /**
   * Views that get listeners are kept as plain View references so unbind can detach them. The back
   * button has no field on the activity, so this is its only reference.
   */
  private View btnDateView;
  private View btnEditView;
  private View sortLayoutView;
  private View backView;

  @UiThread
  public TargetDetailActivity_ViewBinding(TargetDetailActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view, so the
    // activity's content view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetDetailActivity_ViewBinding(final TargetDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent under source, so a
    // layout without btn_date stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_date, "field 'btnDate' and method 'onViewClicked'");
    // castView checks that the found view is an ImageButton and reports the named field if it is
    // not, rather than letting a bad cast fail later.
    target.btnDate = Utils.castView(view, R.id.btn_date, "field 'btnDate'", ImageButton.class);
    btnDateView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable step posted by
    // the previous click has run, and that gate is shared by all such listeners, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Date, edit and back all route to the same onViewClicked, which has to tell them apart
        // from the passed view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", ImageButton.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners need no saved reference; findRequiredViewAsType finds the view and
    // checks its class in one step.
    target.targetTitle = Utils.findRequiredViewAsType(source, R.id.target_title, "field 'targetTitle'", TextView.class);
    target.targetExecuteTime = Utils.findRequiredViewAsType(source, R.id.target_execute_time, "field 'targetExecuteTime'", TextView.class);
    target.targetValidCallCondition = Utils.findRequiredViewAsType(source, R.id.target_valid_call_condition, "field 'targetValidCallCondition'", TextView.class);
    target.targetPublishPeople = Utils.findRequiredViewAsType(source, R.id.target_publish_people, "field 'targetPublishPeople'", TextView.class);
    target.targetPublishTime = Utils.findRequiredViewAsType(source, R.id.target_publish_time, "field 'targetPublishTime'", TextView.class);
    target.targetStartTime = Utils.findRequiredViewAsType(source, R.id.target_start_time, "field 'targetStartTime'", TextView.class);
    target.targetEndTime = Utils.findRequiredViewAsType(source, R.id.target_end_time, "field 'targetEndTime'", TextView.class);
    target.targetExecuteResult = Utils.findRequiredViewAsType(source, R.id.target_execute_result, "field 'targetExecuteResult'", TextView.class);
    target.targetIntentionCustomerFinished = Utils.findRequiredViewAsType(source, R.id.target_intention_customer_finished, "field 'targetIntentionCustomerFinished'", TextView.class);
    target.targetIntentionCustomer = Utils.findRequiredViewAsType(source, R.id.target_intention_customer, "field 'targetIntentionCustomer'", TextView.class);
    target.targetIntentionCustomerFinishProgress = Utils.findRequiredViewAsType(source, R.id.target_intention_customer_finish_progress, "field 'targetIntentionCustomerFinishProgress'", TextView.class);
    target.targetIntentionCustomerSeek = Utils.findRequiredViewAsType(source, R.id.target_intention_customer_seek, "field 'targetIntentionCustomerSeek'", SeekBar.class);
    target.targetCalledNumberFinished = Utils.findRequiredViewAsType(source, R.id.target_called_number_finished, "field 'targetCalledNumberFinished'", TextView.class);
    target.targetCalledNumber = Utils.findRequiredViewAsType(source, R.id.target_called_number, "field 'targetCalledNumber'", TextView.class);
    target.targetCalledNumberFinishProgress = Utils.findRequiredViewAsType(source, R.id.target_called_number_finish_progress, "field 'targetCalledNumberFinishProgress'", TextView.class);
    target.targetCalledNumberSeek = Utils.findRequiredViewAsType(source, R.id.target_called_number_seek, "field 'targetCalledNumberSeek'", SeekBar.class);
    target.targetValidCallFinished = Utils.findRequiredViewAsType(source, R.id.target_valid_call_finished, "field 'targetValidCallFinished'", TextView.class);
    target.targetValidCall = Utils.findRequiredViewAsType(source, R.id.target_valid_call, "field 'targetValidCall'", TextView.class);
    target.targetValidCallFinishProgress = Utils.findRequiredViewAsType(source, R.id.target_valid_call_finish_progress, "field 'targetValidCallFinishProgress'", TextView.class);
    target.targetValidCallSeek = Utils.findRequiredViewAsType(source, R.id.target_valid_call_seek, "field 'targetValidCallSeek'", SeekBar.class);
    target.targetTotalCallTimeFinished = Utils.findRequiredViewAsType(source, R.id.target_total_call_time_finished, "field 'targetTotalCallTimeFinished'", TextView.class);
    target.targetTotalCallTime = Utils.findRequiredViewAsType(source, R.id.target_total_call_time, "field 'targetTotalCallTime'", TextView.class);
    target.targetTotalCallTimeFinishProgress = Utils.findRequiredViewAsType(source, R.id.target_total_call_time_finish_progress, "field 'targetTotalCallTimeFinishProgress'", TextView.class);
    target.targetTotalCallTimeSeek = Utils.findRequiredViewAsType(source, R.id.target_total_call_time_seek, "field 'targetTotalCallTimeSeek'", SeekBar.class);
    target.targetExecuteStaffNum = Utils.findRequiredViewAsType(source, R.id.target_execute_staff_num, "field 'targetExecuteStaffNum'", TextView.class);
    target.arrows = Utils.findRequiredViewAsType(source, R.id.arrows, "field 'arrows'", ImageView.class);
    target.sortOrder = Utils.findRequiredViewAsType(source, R.id.sortOrder, "field 'sortOrder'", TextView.class);
    // sortLayout is both stored on the activity as a LinearLayout and given a listener that calls
    // sortClick, not onViewClicked.
    view = Utils.findRequiredView(source, R.id.sortLayout, "field 'sortLayout' and method 'sortClick'");
    target.sortLayout = Utils.castView(view, R.id.sortLayout, "field 'sortLayout'", LinearLayout.class);
    sortLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // Only the listener is wanted here, so the view is found but never cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    TargetDetailActivity target = this.target;
    // Clearing target first makes a second call fail here, before it reaches the already-nulled
    // view references below, where it would throw a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, so the activity stops referencing its views.
    target.btnDate = null;
    target.btnEdit = null;
    target.targetTitle = null;
    target.targetExecuteTime = null;
    target.targetValidCallCondition = null;
    target.targetPublishPeople = null;
    target.targetPublishTime = null;
    target.targetStartTime = null;
    target.targetEndTime = null;
    target.targetExecuteResult = null;
    target.targetIntentionCustomerFinished = null;
    target.targetIntentionCustomer = null;
    target.targetIntentionCustomerFinishProgress = null;
    target.targetIntentionCustomerSeek = null;
    target.targetCalledNumberFinished = null;
    target.targetCalledNumber = null;
    target.targetCalledNumberFinishProgress = null;
    target.targetCalledNumberSeek = null;
    target.targetValidCallFinished = null;
    target.targetValidCall = null;
    target.targetValidCallFinishProgress = null;
    target.targetValidCallSeek = null;
    target.targetTotalCallTimeFinished = null;
    target.targetTotalCallTime = null;
    target.targetTotalCallTimeFinishProgress = null;
    target.targetTotalCallTimeSeek = null;
    target.targetExecuteStaffNum = null;
    target.arrows = null;
    target.sortOrder = null;
    target.sortLayout = null;
    target.recycler = null;
    target.bottomLayout = null;

    // Each listener captures the activity, so removing it cuts the view's link back to the
    // activity; the saved reference is then dropped.
    btnDateView.setOnClickListener(null);
    btnDateView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    sortLayoutView.setOnClickListener(null);
    sortLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
