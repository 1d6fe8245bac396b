/*
 * Connects MyStaffDetailActivity to the views in its layout and routes their clicks back to it.
 * The constructor looks up each view by resource id under one root view, casts it to the type the
 * activity field expects, and stores it on the activity. Clickable rows and buttons get a
 * debouncing listener that forwards the clicked view to one of three activity handlers: filter,
 * filterIntent or onViewClicked. Every view that received a listener is also kept in a field here,
 * because unbind needs those references to detach the listeners after it has cleared the
 * activity's own fields.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.custom.CollectRoundProgressBar;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold an instance and call unbind once to
 * drop every view reference and click listener set up by the constructor.
 */
public class MyStaffDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here as its marker that the
   * bindings were already cleared.
   */
  private MyStaffDetailActivity target;

  /**
   * Each of these View fields holds a view that got a click listener in the constructor, so unbind
   * can remove that listener later. The constructor assigns all of them and fails before finishing
   * if any id is missing, so once it returns none of them is null.
   */
  private View filterSexManView;

  private View filterSexWomanView;

  private View filterSexUnknownView;

  private View filterStatus2View;

  private View filterStatus6View;

  private View filterStatus1View;

  private View filterStatus3View;

  private View filterStatus4View;

  private View filterStatus5View;

  private View filterTime1View;

  private View filterTime2View;

  private View filterTime3View;

  private View filterTime4View;

  private View filterTime5View;

  private View filterTime6View;

  private View filterIntention1View;

  private View filterIntention2View;

  private View filterIntention3View;

  private View filterIntention4View;

  private View filterIntention5View;

  private View filterIntention6View;

  /**
   * The filter button, back button, staffMessage and staffTelephone views are wired only to
   * onViewClicked and have no matching activity field, so these references are the only route
   * unbind has to them.
   */
  private View buttonFilterView;

  private View buttonBackView;

  private View staffMessageView;

  private View staffTelephoneView;

  /**
   * Cancel and confirm on the filter drawer also have no activity field and send their clicks to
   * filter, the same handler the option rows use.
   */
  private View filterButtonCancelView;

  private View filterButtonConfirmView;

  @UiThread
  public MyStaffDetailActivity_ViewBinding(MyStaffDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStaffDetailActivity_ViewBinding(final MyStaffDetailActivity target, View source) {
    this.target = target;

    // One local variable is reused for every clickable view: it carries the found view from
    // lookup, to cast, to the stored field, to setOnClickListener.
    View view;
    // findRequiredViewAsType is a required lookup followed by a checked cast. Here a view with id
    // recycler that is not a RecyclerView raises IllegalStateException naming field
    // 'recyclerView', not a ClassCastException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Each of the six status rows has a TextView and an ImageView, bound as pairs numbered 1 to 6.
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.callListNum = Utils.findRequiredViewAsType(source, R.id.callListNum, "field 'callListNum'", TextView.class);
    target.listSum = Utils.findRequiredViewAsType(source, R.id.listSum, "field 'listSum'", TextView.class);
    target.myNum = Utils.findRequiredViewAsType(source, R.id.myNum, "field 'myNum'", TextView.class);
    target.leaderNum = Utils.findRequiredViewAsType(source, R.id.leaderNum, "field 'leaderNum'", TextView.class);
    target.talkTime = Utils.findRequiredViewAsType(source, R.id.talkTime, "field 'talkTime'", TextView.class);
    target.callSum = Utils.findRequiredViewAsType(source, R.id.callSum, "field 'callSum'", TextView.class);
    target.calledNum = Utils.findRequiredViewAsType(source, R.id.calledNum, "field 'calledNum'", TextView.class);
    target.customerNum = Utils.findRequiredViewAsType(source, R.id.customerNum, "field 'customerNum'", TextView.class);
    // The round progress bars are the custom CollectRoundProgressBar type, so the layout has to
    // declare that exact class (or a subclass) for these ids, or the cast check throws.
    target.taskFinish = Utils.findRequiredViewAsType(source, R.id.taskFinish, "field 'taskFinish'", CollectRoundProgressBar.class);
    target.callRate = Utils.findRequiredViewAsType(source, R.id.callRate, "field 'callRate'", CollectRoundProgressBar.class);
    target.conversion = Utils.findRequiredViewAsType(source, R.id.conversion, "field 'conversion'", CollectRoundProgressBar.class);
    // The label TextView inside each filter row is bound on its own, before the row's container,
    // and it gets no listener. Only the LinearLayout container takes the click.
    target.filterSexManText = Utils.findRequiredViewAsType(source, R.id.filter_sex_man_text, "field 'filterSexManText'", TextView.class);
    // The description mentions both the field and the method because this view fills both roles,
    // so a missing id is reported against both in the exception message.
    view = Utils.findRequiredView(source, R.id.filter_sex_man, "field 'filterSexMan' and method 'filter'");
    // castView checks the view already found instead of searching again, so the field and the
    // clicked view are the same object.
    target.filterSexMan = Utils.castView(view, R.id.filter_sex_man, "field 'filterSexMan'", LinearLayout.class);
    // Kept so unbind can still reach the view after it sets target.filterSexMan to null.
    filterSexManView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a click it turns the flag off until a posted runnable turns it back on, so a second
    // tap on any bound view before that runnable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view itself. Every sex, status and time row calls this
        // same filter method, so the only thing that tells the rows apart is the view passed in.
        target.filter(p0);
      }
    });
    target.filterSexWomanText = Utils.findRequiredViewAsType(source, R.id.filter_sex_woman_text, "field 'filterSexWomanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_sex_woman, "field 'filterSexWoman' and method 'filter'");
    target.filterSexWoman = Utils.castView(view, R.id.filter_sex_woman, "field 'filterSexWoman'", LinearLayout.class);
    filterSexWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterSexUnknownText = Utils.findRequiredViewAsType(source, R.id.filter_sex_unknown_text, "field 'filterSexUnknownText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_sex_unknown, "field 'filterSexUnknown' and method 'filter'");
    target.filterSexUnknown = Utils.castView(view, R.id.filter_sex_unknown, "field 'filterSexUnknown'", LinearLayout.class);
    filterSexUnknownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    // The status rows are bound in the order 2, 6, 1, 3, 4, 5. The order matters only for which
    // missing id gets reported first. The numbered fields and ids still pair up exactly.
    target.filterStatus2Text = Utils.findRequiredViewAsType(source, R.id.filter_status_2_text, "field 'filterStatus2Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_status_2, "field 'filterStatus2' and method 'filter'");
    target.filterStatus2 = Utils.castView(view, R.id.filter_status_2, "field 'filterStatus2'", LinearLayout.class);
    filterStatus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterStatus6Text = Utils.findRequiredViewAsType(source, R.id.filter_status_6_text, "field 'filterStatus6Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_status_6, "field 'filterStatus6' and method 'filter'");
    target.filterStatus6 = Utils.castView(view, R.id.filter_status_6, "field 'filterStatus6'", LinearLayout.class);
    filterStatus6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterStatus1Text = Utils.findRequiredViewAsType(source, R.id.filter_status_1_text, "field 'filterStatus1Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_status_1, "field 'filterStatus1' and method 'filter'");
    target.filterStatus1 = Utils.castView(view, R.id.filter_status_1, "field 'filterStatus1'", LinearLayout.class);
    filterStatus1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterStatus3Text = Utils.findRequiredViewAsType(source, R.id.filter_status_3_text, "field 'filterStatus3Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_status_3, "field 'filterStatus3' and method 'filter'");
    target.filterStatus3 = Utils.castView(view, R.id.filter_status_3, "field 'filterStatus3'", LinearLayout.class);
    filterStatus3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterStatus4Text = Utils.findRequiredViewAsType(source, R.id.filter_status_4_text, "field 'filterStatus4Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_status_4, "field 'filterStatus4' and method 'filter'");
    target.filterStatus4 = Utils.castView(view, R.id.filter_status_4, "field 'filterStatus4'", LinearLayout.class);
    filterStatus4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterStatus5Text = Utils.findRequiredViewAsType(source, R.id.filter_status_5_text, "field 'filterStatus5Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_status_5, "field 'filterStatus5' and method 'filter'");
    target.filterStatus5 = Utils.castView(view, R.id.filter_status_5, "field 'filterStatus5'", LinearLayout.class);
    filterStatus5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    // The six time rows follow the same pattern: label TextView, then a LinearLayout container
    // whose clicks go to filter.
    target.filterTime1Text = Utils.findRequiredViewAsType(source, R.id.filter_time_1_text, "field 'filterTime1Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_time_1, "field 'filterTime1' and method 'filter'");
    target.filterTime1 = Utils.castView(view, R.id.filter_time_1, "field 'filterTime1'", LinearLayout.class);
    filterTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterTime2Text = Utils.findRequiredViewAsType(source, R.id.filter_time_2_text, "field 'filterTime2Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_time_2, "field 'filterTime2' and method 'filter'");
    target.filterTime2 = Utils.castView(view, R.id.filter_time_2, "field 'filterTime2'", LinearLayout.class);
    filterTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterTime3Text = Utils.findRequiredViewAsType(source, R.id.filter_time_3_text, "field 'filterTime3Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_time_3, "field 'filterTime3' and method 'filter'");
    target.filterTime3 = Utils.castView(view, R.id.filter_time_3, "field 'filterTime3'", LinearLayout.class);
    filterTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterTime4Text = Utils.findRequiredViewAsType(source, R.id.filter_time_4_text, "field 'filterTime4Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_time_4, "field 'filterTime4' and method 'filter'");
    target.filterTime4 = Utils.castView(view, R.id.filter_time_4, "field 'filterTime4'", LinearLayout.class);
    filterTime4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterTime5Text = Utils.findRequiredViewAsType(source, R.id.filter_time_5_text, "field 'filterTime5Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_time_5, "field 'filterTime5' and method 'filter'");
    target.filterTime5 = Utils.castView(view, R.id.filter_time_5, "field 'filterTime5'", LinearLayout.class);
    filterTime5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.filterTime6Text = Utils.findRequiredViewAsType(source, R.id.filter_time_6_text, "field 'filterTime6Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_time_6, "field 'filterTime6' and method 'filter'");
    target.filterTime6 = Utils.castView(view, R.id.filter_time_6, "field 'filterTime6'", LinearLayout.class);
    filterTime6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    // The drawer container and the StateFrameLayout are plain required bindings with no listener.
    // Because they sit between the time and intention groups, a failure in either one leaves every
    // intention field unset.
    target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", LinearLayout.class);
    target.sflLytState = Utils.findRequiredViewAsType(source, R.id.sfl_lyt_state, "field 'sflLytState'", StateFrameLayout.class);
    target.filterIntention1Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_1_text, "field 'filterIntention1Text'", TextView.class);
    // The intention rows send their clicks to filterIntent, not filter. Intention choices are
    // handled apart from the sex, status and time choices even though the rows are built the same
    // way.
    view = Utils.findRequiredView(source, R.id.filter_intention_1, "field 'filterIntention1' and method 'filterIntent'");
    target.filterIntention1 = Utils.castView(view, R.id.filter_intention_1, "field 'filterIntention1'", LinearLayout.class);
    filterIntention1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention2Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_2_text, "field 'filterIntention2Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_2, "field 'filterIntention2' and method 'filterIntent'");
    target.filterIntention2 = Utils.castView(view, R.id.filter_intention_2, "field 'filterIntention2'", LinearLayout.class);
    filterIntention2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention3Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_3_text, "field 'filterIntention3Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_3, "field 'filterIntention3' and method 'filterIntent'");
    target.filterIntention3 = Utils.castView(view, R.id.filter_intention_3, "field 'filterIntention3'", LinearLayout.class);
    filterIntention3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention4Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_4_text, "field 'filterIntention4Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_4, "field 'filterIntention4' and method 'filterIntent'");
    target.filterIntention4 = Utils.castView(view, R.id.filter_intention_4, "field 'filterIntention4'", LinearLayout.class);
    filterIntention4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention5Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_5_text, "field 'filterIntention5Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_5, "field 'filterIntention5' and method 'filterIntent'");
    target.filterIntention5 = Utils.castView(view, R.id.filter_intention_5, "field 'filterIntention5'", LinearLayout.class);
    filterIntention5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention6Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_6_text, "field 'filterIntention6Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_6, "field 'filterIntention6' and method 'filterIntent'");
    target.filterIntention6 = Utils.castView(view, R.id.filter_intention_6, "field 'filterIntention6'", LinearLayout.class);
    filterIntention6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    // A method-only binding: the view has to exist, but no activity field receives it, and no type
    // is checked because setOnClickListener is defined on View.
    view = Utils.findRequiredView(source, R.id.button_filter, "method 'onViewClicked'");
    buttonFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button, staffMessage and staffTelephone share onViewClicked with the filter button,
    // so that handler gets four different views.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.staffMessage, "method 'onViewClicked'");
    staffMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.staffTelephone, "method 'onViewClicked'");
    staffTelephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and confirm reuse filter. Any change to how filter reads its argument has to handle
    // these two buttons as well as the eighteen option rows.
    view = Utils.findRequiredView(source, R.id.filter_button_cancel, "method 'filter'");
    filterButtonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_button_confirm, "method 'filter'");
    filterButtonConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so that target can be nulled right away while the rest of the
    // method still reaches the activity.
    MyStaffDetailActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so once the guard has passed, any later call to unbind fails
    // at the guard.
    this.target = null;

    // Sets every view field on the activity to null. After this, activity code that still reads
    // one of these fields gets a NullPointerException rather than a view that is no longer shown.
    target.recyclerView = null;
    target.drawerLayout = null;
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
    target.title = null;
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
    target.filterSexManText = null;
    target.filterSexMan = null;
    target.filterSexWomanText = null;
    target.filterSexWoman = null;
    target.filterSexUnknownText = null;
    target.filterSexUnknown = null;
    target.filterStatus2Text = null;
    target.filterStatus2 = null;
    target.filterStatus6Text = null;
    target.filterStatus6 = null;
    target.filterStatus1Text = null;
    target.filterStatus1 = null;
    target.filterStatus3Text = null;
    target.filterStatus3 = null;
    target.filterStatus4Text = null;
    target.filterStatus4 = null;
    target.filterStatus5Text = null;
    target.filterStatus5 = null;
    target.filterTime1Text = null;
    target.filterTime1 = null;
    target.filterTime2Text = null;
    target.filterTime2 = null;
    target.filterTime3Text = null;
    target.filterTime3 = null;
    target.filterTime4Text = null;
    target.filterTime4 = null;
    target.filterTime5Text = null;
    target.filterTime5 = null;
    target.filterTime6Text = null;
    target.filterTime6 = null;
    target.leftDrawer = null;
    target.sflLytState = null;
    target.filterIntention1Text = null;
    target.filterIntention1 = null;
    target.filterIntention2Text = null;
    target.filterIntention2 = null;
    target.filterIntention3Text = null;
    target.filterIntention3 = null;
    target.filterIntention4Text = null;
    target.filterIntention4 = null;
    target.filterIntention5Text = null;
    target.filterIntention5 = null;
    target.filterIntention6Text = null;
    target.filterIntention6 = null;

    // Removes each listener before dropping the reference, so a retained view no longer holds the
    // anonymous listener that captured the activity. These calls cannot hit null, because the
    // constructor either set every one of these fields or threw, in which case no binding object
    // exists to unbind.
    filterSexManView.setOnClickListener(null);
    filterSexManView = null;
    filterSexWomanView.setOnClickListener(null);
    filterSexWomanView = null;
    filterSexUnknownView.setOnClickListener(null);
    filterSexUnknownView = null;
    filterStatus2View.setOnClickListener(null);
    filterStatus2View = null;
    filterStatus6View.setOnClickListener(null);
    filterStatus6View = null;
    filterStatus1View.setOnClickListener(null);
    filterStatus1View = null;
    filterStatus3View.setOnClickListener(null);
    filterStatus3View = null;
    filterStatus4View.setOnClickListener(null);
    filterStatus4View = null;
    filterStatus5View.setOnClickListener(null);
    filterStatus5View = null;
    filterTime1View.setOnClickListener(null);
    filterTime1View = null;
    filterTime2View.setOnClickListener(null);
    filterTime2View = null;
    filterTime3View.setOnClickListener(null);
    filterTime3View = null;
    filterTime4View.setOnClickListener(null);
    filterTime4View = null;
    filterTime5View.setOnClickListener(null);
    filterTime5View = null;
    filterTime6View.setOnClickListener(null);
    filterTime6View = null;
    // The intention rows are detached the same way as the filter rows; their listeners captured
    // the activity through filterIntent calls.
    filterIntention1View.setOnClickListener(null);
    filterIntention1View = null;
    filterIntention2View.setOnClickListener(null);
    filterIntention2View = null;
    filterIntention3View.setOnClickListener(null);
    filterIntention3View = null;
    filterIntention4View.setOnClickListener(null);
    filterIntention4View = null;
    filterIntention5View.setOnClickListener(null);
    filterIntention5View = null;
    filterIntention6View.setOnClickListener(null);
    filterIntention6View = null;
    // The four onViewClicked views and the two drawer buttons exist only in these fields, so
    // skipping them here would leave their listeners attached.
    buttonFilterView.setOnClickListener(null);
    buttonFilterView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    staffMessageView.setOnClickListener(null);
    staffMessageView = null;
    staffTelephoneView.setOnClickListener(null);
    staffTelephoneView = null;
    filterButtonCancelView.setOnClickListener(null);
    filterButtonCancelView = null;
    // Last listener removal; after this the binding holds no views and no activity, and any
    // further unbind call throws at the guard.
    filterButtonConfirmView.setOnClickListener(null);
    filterButtonConfirmView = null;
  }
}
