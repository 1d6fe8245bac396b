/*
 * Connects a TaskFragment to the views of its inflated layout and routes taps on them to the
 * fragment's own methods. The constructor finds each required view in source by its R.id, casts it
 * to the field's type and assigns it to the fragment. For clickable views it adds a Butter Knife
 * DebouncingOnClickListener that forwards the tap to one fragment method. Those clickable views
 * are also kept in this object's View fields, the only state the constructor and unbind share.
 * unbind must follow construction and may run only once: it nulls every fragment field set here,
 * detaches each stored listener and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.alnenia.callout.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.alnenia.callout.R;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives both the looked-up views and the forwarded clicks. unbind sets it to
   * null, and that null is how a repeated unbind is detected.
   */
  private TaskFragment target;

  /**
   * Each numbered View field below keeps one view that was given a click listener, so unbind can
   * remove it later. The anonymous listeners capture target, so a view that keeps its listener
   * also keeps the fragment reachable through it.
   */
  private View view2131755564;

  private View view2131755598;

  private View view2131755600;

  private View view2131755602;

  private View view2131755608;

  private View view2131755610;

  private View view2131755612;

  private View view2131755614;

  private View view2131755606;

  private View view2131755100;

  private View view2131755889;

  private View view2131755805;

  private View view2131755616;

  private View view2131755618;

  private View view2131755620;

  private View view2131755622;

  private View view2131755624;

  private View view2131755626;

  private View view2131755640;

  private View view2131755642;

  private View view2131755644;

  private View view2131755891;

  private View view2131755630;

  private View view2131755632;

  private View view2131755634;

  private View view2131755636;

  private View view2131755638;

  private View view2131755628;

  private View view2131755896;

  private View view2131755890;

  private View view2131755474;

  private View view2131755475;

  /**
   * Runs on the UI thread and expects source to be the root of a layout that already holds every
   * id looked up below. If any id is missing, or a view has the wrong class, Butter Knife throws
   * IllegalStateException part way through, and the fields assigned before that point keep their
   * values.
   */
  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every clickable view. Fetching it first as a plain View lets
    // the same object be cast into the fragment field, remembered in a binding field and given its
    // listener, with one lookup.
    View view;
    // findRequiredViewAsType combines the lookup and the cast; the quoted text only appears in the
    // exception message when the view is absent or of another type.
    target.tabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout_1'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp'", ViewPager.class);
    target.buttonSort = Utils.findRequiredViewAsType(source, R.id.button_sort, "field 'buttonSort'", LinearLayout.class);
    target.buttonChangeTime = Utils.findRequiredViewAsType(source, R.id.button_change_time, "field 'buttonChangeTime'", LinearLayout.class);
    // The description names both the field and the handler, so a failure message points at
    // whichever of the two needs this view.
    view = Utils.findRequiredView(source, R.id.button_filter, "field 'buttonFilter' and method 'mBtnFilter'");
    target.buttonFilter = Utils.castView(view, R.id.button_filter, "field 'buttonFilter'", ImageButton.class);
    view2131755564 = view;
    // DebouncingOnClickListener uses one flag shared by every instance and sets it again through a
    // post to the view. If add and search are tapped within the same main-loop pass, only add runs
    // and the second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // mBtnFilter takes no argument, so the clicked view p0 is discarded here.
        target.mBtnFilter();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerLinearLayout = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mDrawerLinearLayout'", LinearLayout.class);
    // All three sex options call the same filterSex handler; passing p0 is the only way that
    // handler can tell which of the three was tapped.
    view = Utils.findRequiredView(source, R.id.filter_sex_man, "field 'filterSexMan' and method 'filterSex'");
    target.filterSexMan = Utils.castView(view, R.id.filter_sex_man, "field 'filterSexMan'", LinearLayout.class);
    view2131755598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterSex(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_sex_woman, "field 'filterSexWoMan' and method 'filterSex'");
    target.filterSexWoMan = Utils.castView(view, R.id.filter_sex_woman, "field 'filterSexWoMan'", LinearLayout.class);
    view2131755600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterSex(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_sex_unknown, "field 'filterSexUnknown' and method 'filterSex'");
    target.filterSexUnknown = Utils.castView(view, R.id.filter_sex_unknown, "field 'filterSexUnknown'", LinearLayout.class);
    view2131755602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterSex(p0);
      }
    });
    // The six status options are split between two handlers: filterStatus1 and filterStatus6 go to
    // filterCallStatus, while filterStatus3 to filterStatus5 go to filterFlagStatus.
    view = Utils.findRequiredView(source, R.id.filter_status_1, "field 'filterStatus1' and method 'filterCallStatus'");
    target.filterStatus1 = Utils.castView(view, R.id.filter_status_1, "field 'filterStatus1'", LinearLayout.class);
    view2131755608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterCallStatus(p0);
      }
    });
    // filterStatus2 is only looked up and cast; no listener is attached to it here and no binding
    // field keeps it, so unbind just nulls the fragment field.
    target.filterStatus2 = Utils.findRequiredViewAsType(source, R.id.filter_status_2, "field 'filterStatus2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_status_3, "field 'filterStatus3' and method 'filterFlagStatus'");
    target.filterStatus3 = Utils.castView(view, R.id.filter_status_3, "field 'filterStatus3'", LinearLayout.class);
    view2131755610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterFlagStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_status_4, "field 'filterStatus4' and method 'filterFlagStatus'");
    target.filterStatus4 = Utils.castView(view, R.id.filter_status_4, "field 'filterStatus4'", LinearLayout.class);
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterFlagStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_status_5, "field 'filterStatus5' and method 'filterFlagStatus'");
    target.filterStatus5 = Utils.castView(view, R.id.filter_status_5, "field 'filterStatus5'", LinearLayout.class);
    view2131755614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterFlagStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_status_6, "field 'filterStatus6' and method 'filterCallStatus'");
    target.filterStatus6 = Utils.castView(view, R.id.filter_status_6, "field 'filterStatus6'", LinearLayout.class);
    view2131755606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterCallStatus(p0);
      }
    });
    // The two time labels and the two call-count inputs get no listener here; the fragment reads
    // or writes them itself, and they are released only by the nulling in unbind.
    target.filterStartTime = Utils.findRequiredViewAsType(source, R.id.filter_start_time, "field 'filterStartTime'", TextView.class);
    target.filterEndTime = Utils.findRequiredViewAsType(source, R.id.filter_end_time, "field 'filterEndTime'", TextView.class);
    target.filterMinCallNumText = Utils.findRequiredViewAsType(source, R.id.filter_min_num, "field 'filterMinCallNumText'", EditText.class);
    target.filterMaxCallNumText = Utils.findRequiredViewAsType(source, R.id.filter_max_num, "field 'filterMaxCallNumText'", EditText.class);
    // add receives the tapped view, unlike search and closeEditMode below, which take no argument.
    view = Utils.findRequiredView(source, R.id.add, "field 'buttonAdd' and method 'add'");
    target.buttonAdd = Utils.castView(view, R.id.add, "field 'buttonAdd'", ImageButton.class);
    view2131755100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'buttonSearch' and method 'search'");
    target.buttonSearch = Utils.castView(view, R.id.search, "field 'buttonSearch'", ImageButton.class);
    view2131755889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'buttonClose' and method 'closeEditMode'");
    target.buttonClose = Utils.castView(view, R.id.close, "field 'buttonClose'", ImageButton.class);
    view2131755805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeEditMode();
      }
    });
    // These labels and the two show views are plain lookups with no click handling.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.selectNumText = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'selectNumText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    // findRequiredView without a cast accepts any View subclass, so these two fields fail only
    // when the id is absent, never on type.
    target.showViewRight = Utils.findRequiredView(source, R.id.showViewRight, "field 'showViewRight'");
    target.showViewLeft = Utils.findRequiredView(source, R.id.showViewLeft, "field 'showViewLeft'");
    // The six time options share filterTime and are told apart by the view passed in, as with the
    // sex and status groups.
    view = Utils.findRequiredView(source, R.id.filter_time_1, "field 'filterTime1' and method 'filterTime'");
    target.filterTime1 = Utils.castView(view, R.id.filter_time_1, "field 'filterTime1'", LinearLayout.class);
    view2131755616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_time_2, "field 'filterTime2' and method 'filterTime'");
    target.filterTime2 = Utils.castView(view, R.id.filter_time_2, "field 'filterTime2'", LinearLayout.class);
    view2131755618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_time_3, "field 'filterTime3' and method 'filterTime'");
    target.filterTime3 = Utils.castView(view, R.id.filter_time_3, "field 'filterTime3'", LinearLayout.class);
    view2131755620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_time_4, "field 'filterTime4' and method 'filterTime'");
    target.filterTime4 = Utils.castView(view, R.id.filter_time_4, "field 'filterTime4'", LinearLayout.class);
    view2131755622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_time_5, "field 'filterTime5' and method 'filterTime'");
    target.filterTime5 = Utils.castView(view, R.id.filter_time_5, "field 'filterTime5'", LinearLayout.class);
    view2131755624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_time_6, "field 'filterTime6' and method 'filterTime'");
    target.filterTime6 = Utils.castView(view, R.id.filter_time_6, "field 'filterTime6'", LinearLayout.class);
    view2131755626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterTime(p0);
      }
    });
    // Each option container above has a matching text view, bound separately here so the fragment
    // can change the label without touching the container's listener.
    target.filterTime1Text = Utils.findRequiredViewAsType(source, R.id.filter_time_1_text, "field 'filterTime1Text'", TextView.class);
    target.filterTime2Text = Utils.findRequiredViewAsType(source, R.id.filter_time_2_text, "field 'filterTime2Text'", TextView.class);
    target.filterTime3Text = Utils.findRequiredViewAsType(source, R.id.filter_time_3_text, "field 'filterTime3Text'", TextView.class);
    target.filterTime4Text = Utils.findRequiredViewAsType(source, R.id.filter_time_4_text, "field 'filterTime4Text'", TextView.class);
    target.filterTime5Text = Utils.findRequiredViewAsType(source, R.id.filter_time_5_text, "field 'filterTime5Text'", TextView.class);
    target.filterTime6Text = Utils.findRequiredViewAsType(source, R.id.filter_time_6_text, "field 'filterTime6Text'", TextView.class);
    target.filterSexManText = Utils.findRequiredViewAsType(source, R.id.filter_sex_man_text, "field 'filterSexManText'", TextView.class);
    target.filterSexWoManText = Utils.findRequiredViewAsType(source, R.id.filter_sex_woman_text, "field 'filterSexWoManText'", TextView.class);
    target.filterSexUnknownText = Utils.findRequiredViewAsType(source, R.id.filter_sex_unknown_text, "field 'filterSexUnknownText'", TextView.class);
    target.filterStatus1Text = Utils.findRequiredViewAsType(source, R.id.filter_status_1_text, "field 'filterStatus1Text'", TextView.class);
    target.filterStatus2Text = Utils.findRequiredViewAsType(source, R.id.filter_status_2_text, "field 'filterStatus2Text'", TextView.class);
    target.filterStatus3Text = Utils.findRequiredViewAsType(source, R.id.filter_status_3_text, "field 'filterStatus3Text'", TextView.class);
    target.filterStatus4Text = Utils.findRequiredViewAsType(source, R.id.filter_status_4_text, "field 'filterStatus4Text'", TextView.class);
    target.filterStatus5Text = Utils.findRequiredViewAsType(source, R.id.filter_status_5_text, "field 'filterStatus5Text'", TextView.class);
    target.filterStatus6Text = Utils.findRequiredViewAsType(source, R.id.filter_status_6_text, "field 'filterStatus6Text'", TextView.class);
    // Today, last and custom all route to filterDataTime, and each one's label is bound right
    // after its container.
    view = Utils.findRequiredView(source, R.id.filter_today, "field 'filterToDay' and method 'filterDataTime'");
    target.filterToDay = Utils.castView(view, R.id.filter_today, "field 'filterToDay'", LinearLayout.class);
    view2131755640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterDataTime(p0);
      }
    });
    target.filterToDayText = Utils.findRequiredViewAsType(source, R.id.filter_today_text, "field 'filterToDayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_last, "field 'filterLast' and method 'filterDataTime'");
    target.filterLast = Utils.castView(view, R.id.filter_last, "field 'filterLast'", LinearLayout.class);
    view2131755642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterDataTime(p0);
      }
    });
    target.filterLastText = Utils.findRequiredViewAsType(source, R.id.filter_last_text, "field 'filterLastText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_custom, "field 'filterCustom' and method 'filterDataTime'");
    target.filterCustom = Utils.castView(view, R.id.filter_custom, "field 'filterCustom'", LinearLayout.class);
    view2131755644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterDataTime(p0);
      }
    });
    target.filterCustomText = Utils.findRequiredViewAsType(source, R.id.filter_custom_text, "field 'filterCustomText'", TextView.class);
    // The time-selection button passes the tapped view to selectTime.
    view = Utils.findRequiredView(source, R.id.mBtn_select_time, "field 'mBtnSelectTime' and method 'selectTime'");
    target.mBtnSelectTime = Utils.castView(view, R.id.mBtn_select_time, "field 'mBtnSelectTime'", ImageButton.class);
    view2131755891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    // The intention text is looked up before its container; the lookups do not depend on each
    // other, so this order has no effect on the result.
    target.filterIntention1Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_1_text, "field 'filterIntention1Text'", TextView.class);
    // The six intention options share filterIntent, each container getting its own listener
    // instance and binding field.
    view = Utils.findRequiredView(source, R.id.filter_intention_1, "field 'filterIntention1' and method 'filterIntent'");
    target.filterIntention1 = Utils.castView(view, R.id.filter_intention_1, "field 'filterIntention1'", LinearLayout.class);
    view2131755630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention2Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_2_text, "field 'filterIntention2Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_2, "field 'filterIntention2' and method 'filterIntent'");
    target.filterIntention2 = Utils.castView(view, R.id.filter_intention_2, "field 'filterIntention2'", LinearLayout.class);
    view2131755632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention3Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_3_text, "field 'filterIntention3Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_3, "field 'filterIntention3' and method 'filterIntent'");
    target.filterIntention3 = Utils.castView(view, R.id.filter_intention_3, "field 'filterIntention3'", LinearLayout.class);
    view2131755634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention4Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_4_text, "field 'filterIntention4Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_4, "field 'filterIntention4' and method 'filterIntent'");
    target.filterIntention4 = Utils.castView(view, R.id.filter_intention_4, "field 'filterIntention4'", LinearLayout.class);
    view2131755636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention5Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_5_text, "field 'filterIntention5Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_intention_5, "field 'filterIntention5' and method 'filterIntent'");
    target.filterIntention5 = Utils.castView(view, R.id.filter_intention_5, "field 'filterIntention5'", LinearLayout.class);
    view2131755638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    target.filterIntention6Text = Utils.findRequiredViewAsType(source, R.id.filter_intention_6_text, "field 'filterIntention6Text'", TextView.class);
    // The sixth intention option is kept in view2131755628, and unbind releases it through that
    // same field.
    view = Utils.findRequiredView(source, R.id.filter_intention_6, "field 'filterIntention6' and method 'filterIntent'");
    target.filterIntention6 = Utils.castView(view, R.id.filter_intention_6, "field 'filterIntention6'", LinearLayout.class);
    view2131755628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIntent(p0);
      }
    });
    // Both task buttons are image buttons whose handlers receive the tapped view.
    view = Utils.findRequiredView(source, R.id.btn_target_task, "field 'mBtnTargetTask' and method 'btnTargetTask'");
    target.mBtnTargetTask = Utils.castView(view, R.id.btn_target_task, "field 'mBtnTargetTask'", ImageButton.class);
    view2131755896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTargetTask(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_repetition, "field 'mBtnRemoveRepetition' and method 'btnRemoveRepetition'");
    target.mBtnRemoveRepetition = Utils.castView(view, R.id.btn_remove_repetition, "field 'mBtnRemoveRepetition'", ImageButton.class);
    view2131755890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRemoveRepetition(p0);
      }
    });
    // Cancel and confirm have no fragment field, which is why the description names only the
    // method; the view lives solely in this binding so unbind can still detach its listener.
    view = Utils.findRequiredView(source, R.id.filter_button_cancel, "method 'cancel'");
    view2131755474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_button_confirm, "method 'confirm'");
    view2131755475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks. Calling it a second time finds
   * target already null and throws instead of nulling fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the clearing below after the binding's own
    // reference is dropped.
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call fails at the null check above.
    this.target = null;

    // Nulling every view field the constructor assigned stops the fragment from holding views
    // after their layout is gone; the list matches the constructor's assignments one for one,
    // including fields that never got a listener.
    target.tabLayout_1 = null;
    target.vp = null;
    target.buttonSort = null;
    target.buttonChangeTime = null;
    target.buttonFilter = null;
    target.mDrawerLayout = null;
    target.mDrawerLinearLayout = null;
    target.filterSexMan = null;
    target.filterSexWoMan = null;
    target.filterSexUnknown = null;
    target.filterStatus1 = null;
    target.filterStatus2 = null;
    target.filterStatus3 = null;
    target.filterStatus4 = null;
    target.filterStatus5 = null;
    target.filterStatus6 = null;
    target.filterStartTime = null;
    target.filterEndTime = null;
    target.filterMinCallNumText = null;
    target.filterMaxCallNumText = null;
    target.buttonAdd = null;
    target.buttonSearch = null;
    target.buttonClose = null;
    target.timeText = null;
    target.selectNumText = null;
    target.titleText = null;
    target.showViewRight = null;
    target.showViewLeft = null;
    target.filterTime1 = null;
    target.filterTime2 = null;
    target.filterTime3 = null;
    target.filterTime4 = null;
    target.filterTime5 = null;
    target.filterTime6 = null;
    target.filterTime1Text = null;
    target.filterTime2Text = null;
    target.filterTime3Text = null;
    target.filterTime4Text = null;
    target.filterTime5Text = null;
    target.filterTime6Text = null;
    target.filterSexManText = null;
    target.filterSexWoManText = null;
    target.filterSexUnknownText = null;
    target.filterStatus1Text = null;
    target.filterStatus2Text = null;
    target.filterStatus3Text = null;
    target.filterStatus4Text = null;
    target.filterStatus5Text = null;
    target.filterStatus6Text = null;
    target.filterToDay = null;
    target.filterToDayText = null;
    target.filterLast = null;
    target.filterLastText = null;
    target.filterCustom = null;
    target.filterCustomText = null;
    target.mBtnSelectTime = null;
    target.contentFrame = null;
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
    target.mBtnTargetTask = null;
    target.mBtnRemoveRepetition = null;

    // Each stored clickable view first loses its listener, which breaks the view-to-fragment link
    // held by the anonymous class, and then the binding drops its own reference.
    view2131755564.setOnClickListener(null);
    view2131755564 = null;
    view2131755598.setOnClickListener(null);
    view2131755598 = null;
    view2131755600.setOnClickListener(null);
    view2131755600 = null;
    view2131755602.setOnClickListener(null);
    view2131755602 = null;
    view2131755608.setOnClickListener(null);
    view2131755608 = null;
    view2131755610.setOnClickListener(null);
    view2131755610 = null;
    view2131755612.setOnClickListener(null);
    view2131755612 = null;
    view2131755614.setOnClickListener(null);
    view2131755614 = null;
    view2131755606.setOnClickListener(null);
    view2131755606 = null;
    view2131755100.setOnClickListener(null);
    view2131755100 = null;
    view2131755889.setOnClickListener(null);
    view2131755889 = null;
    view2131755805.setOnClickListener(null);
    view2131755805 = null;
    view2131755616.setOnClickListener(null);
    view2131755616 = null;
    view2131755618.setOnClickListener(null);
    view2131755618 = null;
    view2131755620.setOnClickListener(null);
    view2131755620 = null;
    view2131755622.setOnClickListener(null);
    view2131755622 = null;
    view2131755624.setOnClickListener(null);
    view2131755624 = null;
    view2131755626.setOnClickListener(null);
    view2131755626 = null;
    view2131755640.setOnClickListener(null);
    view2131755640 = null;
    view2131755642.setOnClickListener(null);
    view2131755642 = null;
    view2131755644.setOnClickListener(null);
    view2131755644 = null;
    view2131755891.setOnClickListener(null);
    view2131755891 = null;
    view2131755630.setOnClickListener(null);
    view2131755630 = null;
    view2131755632.setOnClickListener(null);
    view2131755632 = null;
    view2131755634.setOnClickListener(null);
    view2131755634 = null;
    view2131755636.setOnClickListener(null);
    view2131755636 = null;
    view2131755638.setOnClickListener(null);
    view2131755638 = null;
    view2131755628.setOnClickListener(null);
    view2131755628 = null;
    view2131755896.setOnClickListener(null);
    view2131755896 = null;
    view2131755890.setOnClickListener(null);
    view2131755890 = null;
    // The cancel and confirm views are released the same way, although the fragment never had
    // fields for them.
    view2131755474.setOnClickListener(null);
    view2131755474 = null;
    view2131755475.setOnClickListener(null);
    view2131755475 = null;
  }
}
