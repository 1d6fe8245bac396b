/*
 * Binds the views of CustomerStaffActivity's layout to fields of that activity, sends their clicks
 * and text changes to its handler methods, and undoes all of it on unbind. The constructor finds
 * each view by resource id under a root view, casts it to the expected widget type and assigns it
 * to the activity. For each view that gets a listener it also keeps a private reference, so unbind
 * can detach the listener later. Clicks go to onViewClicked for the back button, the expand
 * toggles, the staff row, the cancel and confirm buttons, the drawer panel and the filter button;
 * the three groups of filter rows go to onFilterFollowStatus, onFilterCustomerSource and
 * onFilterCustomerLevel. Typing in the staff name box goes to filterStaffNameTextChanged. Binding
 * must happen after the activity's layout is in place, and unbind may be called only once, after
 * which the activity's view fields are null.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

/**
 * Implements Butter Knife's Unbinder, so the activity holds this object and calls unbind when its
 * views must be released. Besides the activity, the only state is one saved reference for each
 * view that got a listener.
 */
public class CustomerStaffActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses a null value here to detect
   * that the bindings were already cleared.
   */
  private CustomerStaffActivity target;

  /**
   * Each *View field keeps the exact view that received a click listener, so unbind can detach it
   * even after the activity's own field for that view has been nulled.
   */
  private View backView;
  private View mBtnFollowMoreView;
  private View filterFollowStatus1View;
  private View filterFollowStatus2View;
  private View filterFollowStatus3View;
  private View filterFollowStatus4View;
  private View filterFollowStatus5View;
  private View filterFollowStatus6View;
  private View filterFollowStatus7View;
  private View filterFollowStatus8View;
  private View filterFollowStatus9View;
  private View mBtnCustomerSourceMoreView;
  private View filterCustomerSource1View;
  private View filterCustomerSource2View;
  private View filterCustomerSource3View;
  private View filterCustomerSource4View;
  private View filterCustomerSource5View;
  private View filterCustomerSource6View;
  private View filterCustomerSource7View;
  private View filterCustomerSource8View;
  private View filterCustomerSource9View;
  private View filterCustomerSource10View;
  private View filterCustomerSource11View;
  private View filterCustomerSource12View;
  private View filterCustomerSource13View;
  private View mBtnCustomerLevelMoreView;
  private View filterCustomerLevel1View;
  private View filterCustomerLevel2View;
  private View filterCustomerLevel3View;
  private View filterCustomerLevel4View;
  private View filterCustomerLevel5View;
  /**
   * Kept so unbind can remove this same watcher instance. Removal matches the instance that was
   * added, so a freshly built watcher would leave the original attached.
   */
  private TextWatcher filterStaffNameWatcher;
  /**
   * Typed as plain View and cast to TextView only when the watcher is added and removed. The
   * EditText cast made during binding guarantees that cast succeeds.
   */
  private View filterStaffNameView;
  private View filterStaffView;
  private View filterButtonCancelView;
  private View filterButtonConfirmView;
  private View leftDrawerView;
  /**
   * The mBtn_filter view is reachable only through this field, because the activity has no field
   * of its own for it.
   */
  private View mBtnFilterView;

  /**
   * Uses the window's decor view as the root for every lookup. The activity's layout must
   * therefore already be inflated into the window, or the first required lookup throws.
   */
  @UiThread
  public CustomerStaffActivity_ViewBinding(CustomerStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view whose subtree contains every id below. All lookups are required, so a
   * missing id, or an id held by a different widget type, makes construction throw instead of
   * leaving a null field.
   */
  @UiThread
  public CustomerStaffActivity_ViewBinding(final CustomerStaffActivity target, View source) {
    this.target = target;

    // One local is reused for every interactive view. Each value is copied into its own field
    // before the next lookup overwrites it, which keeps it reachable for unbind.
    View view;
    // The description string is used only in the exception message raised when the id is absent;
    // it names the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The anonymous listeners capture the target parameter rather than this.target, so each view
    // keeps the activity reachable until unbind detaches the listener. DebouncingOnClickListener
    // ignores a click that arrives while an earlier debounced click is still pending on the main
    // thread, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only call to the no-argument onViewClicked overload; every other click
        // passes the view. The activity must declare both overloads for this class to compile.
        target.onViewClicked();
      }
    });
    // The list and the state layout are bound as plain fields with no listener, so anything shown
    // in them is driven by activity code.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.sflLytState = Utils.findRequiredViewAsType(source, R.id.sfl_lyt_state, "field 'sflLytState'", StateFrameLayout.class);
    // This and the other two mBtn_*_more toggles call onViewClicked with the clicked view. That
    // handler shares its input with several other controls and must tell them apart by the view's
    // id.
    view = Utils.findRequiredView(source, R.id.mBtn_follow_more, "field 'mBtnFollowMore' and method 'onViewClicked'");
    target.mBtnFollowMore = Utils.castView(view, R.id.mBtn_follow_more, "field 'mBtnFollowMore'", LinearLayout.class);
    mBtnFollowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, the same object stored in mBtnFollowMore, so an identity or id
        // check in the handler can recognise it.
        target.onViewClicked(p0);
      }
    });
    // Each follow status option is bound as two views: a TextView stored without any listener and
    // a LinearLayout row that takes the click.
    target.filterFollowStatus1Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_1_text, "field 'filterFollowStatus1Text'", TextView.class);
    // All nine follow status rows, numbered 1 to 9, send their clicks to onFilterFollowStatus with
    // the clicked row. The handler gets no index, so it must work out which option was chosen from
    // the view, for example filter_follow_status_4 for the fourth row.
    view = Utils.findRequiredView(source, R.id.filter_follow_status_1, "field 'filterFollowStatus1' and method 'onFilterFollowStatus'");
    target.filterFollowStatus1 = Utils.castView(view, R.id.filter_follow_status_1, "field 'filterFollowStatus1'", LinearLayout.class);
    filterFollowStatus1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler for every row in this group. Swapping two row ids in the layout would
        // silently swap which option the handler sees.
        target.onFilterFollowStatus(p0);
      }
    });
    // The pattern repeats without change for rows 2 to 9. Adding a row means a new text id, a new
    // row id, activity fields, a listener block here and matching lines in unbind.
    target.filterFollowStatus2Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_2_text, "field 'filterFollowStatus2Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_follow_status_2, "field 'filterFollowStatus2' and method 'onFilterFollowStatus'");
    target.filterFollowStatus2 = Utils.castView(view, R.id.filter_follow_status_2, "field 'filterFollowStatus2'", LinearLayout.class);
    filterFollowStatus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFollowStatus(p0);
      }
    });
    target.filterFollowStatus3Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_3_text, "field 'filterFollowStatus3Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_follow_status_3, "field 'filterFollowStatus3' and method 'onFilterFollowStatus'");
    target.filterFollowStatus3 = Utils.castView(view, R.id.filter_follow_status_3, "field 'filterFollowStatus3'", LinearLayout.class);
    filterFollowStatus3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFollowStatus(p0);
      }
    });
    target.filterFollowStatus4Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_4_text, "field 'filterFollowStatus4Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_follow_status_4, "field 'filterFollowStatus4' and method 'onFilterFollowStatus'");
    target.filterFollowStatus4 = Utils.castView(view, R.id.filter_follow_status_4, "field 'filterFollowStatus4'", LinearLayout.class);
    filterFollowStatus4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFollowStatus(p0);
      }
    });
    target.filterFollowStatus5Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_5_text, "field 'filterFollowStatus5Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_follow_status_5, "field 'filterFollowStatus5' and method 'onFilterFollowStatus'");
    target.filterFollowStatus5 = Utils.castView(view, R.id.filter_follow_status_5, "field 'filterFollowStatus5'", LinearLayout.class);
    filterFollowStatus5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFollowStatus(p0);
      }
    });
    // Row 6 of the follow status group follows the same text-then-row order as the others.
    target.filterFollowStatus6Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_6_text, "field 'filterFollowStatus6Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_follow_status_6, "field 'filterFollowStatus6' and method 'onFilterFollowStatus'");
    target.filterFollowStatus6 = Utils.castView(view, R.id.filter_follow_status_6, "field 'filterFollowStatus6'", LinearLayout.class);
    filterFollowStatus6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFollowStatus(p0);
      }
    });
    target.filterFollowStatus7Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_7_text, "field 'filterFollowStatus7Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_follow_status_7, "field 'filterFollowStatus7' and method 'onFilterFollowStatus'");
    target.filterFollowStatus7 = Utils.castView(view, R.id.filter_follow_status_7, "field 'filterFollowStatus7'", LinearLayout.class);
    filterFollowStatus7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFollowStatus(p0);
      }
    });
    target.filterFollowStatus8Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_8_text, "field 'filterFollowStatus8Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_follow_status_8, "field 'filterFollowStatus8' and method 'onFilterFollowStatus'");
    target.filterFollowStatus8 = Utils.castView(view, R.id.filter_follow_status_8, "field 'filterFollowStatus8'", LinearLayout.class);
    filterFollowStatus8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFollowStatus(p0);
      }
    });
    // The ninth row is the last in the follow status group; there is no row 10 for this group.
    target.filterFollowStatus9Text = Utils.findRequiredViewAsType(source, R.id.filter_follow_status_9_text, "field 'filterFollowStatus9Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_follow_status_9, "field 'filterFollowStatus9' and method 'onFilterFollowStatus'");
    target.filterFollowStatus9 = Utils.castView(view, R.id.filter_follow_status_9, "field 'filterFollowStatus9'", LinearLayout.class);
    filterFollowStatus9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterFollowStatus(p0);
      }
    });
    // followMore, like customerSourceMore and customerLevelMore later, is a LinearLayout bound
    // with no listener. Any showing or hiding of it has to come from the activity's handlers.
    target.followMore = Utils.findRequiredViewAsType(source, R.id.follow_more, "field 'followMore'", LinearLayout.class);
    // The source group's toggle is routed to onViewClicked like the follow toggle, not to the
    // source row handler.
    view = Utils.findRequiredView(source, R.id.mBtn_customer_source_more, "field 'mBtnCustomerSourceMore' and method 'onViewClicked'");
    target.mBtnCustomerSourceMore = Utils.castView(view, R.id.mBtn_customer_source_more, "field 'mBtnCustomerSourceMore'", LinearLayout.class);
    mBtnCustomerSourceMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The customer source group uses the same row-plus-text pattern with thirteen rows, numbered 1
    // to 13, each sending its row to onFilterCustomerSource.
    target.filterCustomerSource1Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_1_text, "field 'filterCustomerSource1Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_1, "field 'filterCustomerSource1' and method 'onFilterCustomerSource'");
    target.filterCustomerSource1 = Utils.castView(view, R.id.filter_customer_source_1, "field 'filterCustomerSource1'", LinearLayout.class);
    filterCustomerSource1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Receives the row view, not a number, so any index has to be taken from the view's id
        // inside the activity.
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource2Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_2_text, "field 'filterCustomerSource2Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_2, "field 'filterCustomerSource2' and method 'onFilterCustomerSource'");
    target.filterCustomerSource2 = Utils.castView(view, R.id.filter_customer_source_2, "field 'filterCustomerSource2'", LinearLayout.class);
    filterCustomerSource2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource3Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_3_text, "field 'filterCustomerSource3Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_3, "field 'filterCustomerSource3' and method 'onFilterCustomerSource'");
    target.filterCustomerSource3 = Utils.castView(view, R.id.filter_customer_source_3, "field 'filterCustomerSource3'", LinearLayout.class);
    filterCustomerSource3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource4Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_4_text, "field 'filterCustomerSource4Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_4, "field 'filterCustomerSource4' and method 'onFilterCustomerSource'");
    target.filterCustomerSource4 = Utils.castView(view, R.id.filter_customer_source_4, "field 'filterCustomerSource4'", LinearLayout.class);
    filterCustomerSource4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource5Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_5_text, "field 'filterCustomerSource5Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_5, "field 'filterCustomerSource5' and method 'onFilterCustomerSource'");
    target.filterCustomerSource5 = Utils.castView(view, R.id.filter_customer_source_5, "field 'filterCustomerSource5'", LinearLayout.class);
    filterCustomerSource5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource6Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_6_text, "field 'filterCustomerSource6Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_6, "field 'filterCustomerSource6' and method 'onFilterCustomerSource'");
    target.filterCustomerSource6 = Utils.castView(view, R.id.filter_customer_source_6, "field 'filterCustomerSource6'", LinearLayout.class);
    filterCustomerSource6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource7Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_7_text, "field 'filterCustomerSource7Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_7, "field 'filterCustomerSource7' and method 'onFilterCustomerSource'");
    target.filterCustomerSource7 = Utils.castView(view, R.id.filter_customer_source_7, "field 'filterCustomerSource7'", LinearLayout.class);
    filterCustomerSource7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource8Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_8_text, "field 'filterCustomerSource8Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_8, "field 'filterCustomerSource8' and method 'onFilterCustomerSource'");
    target.filterCustomerSource8 = Utils.castView(view, R.id.filter_customer_source_8, "field 'filterCustomerSource8'", LinearLayout.class);
    filterCustomerSource8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource9Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_9_text, "field 'filterCustomerSource9Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_9, "field 'filterCustomerSource9' and method 'onFilterCustomerSource'");
    target.filterCustomerSource9 = Utils.castView(view, R.id.filter_customer_source_9, "field 'filterCustomerSource9'", LinearLayout.class);
    filterCustomerSource9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    // From 10 on, the ids carry two-digit suffixes: filter_customer_source_10 binds to
    // filterCustomerSource10 and filter_customer_source_10_text to filterCustomerSource10Text.
    target.filterCustomerSource10Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_10_text, "field 'filterCustomerSource10Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_10, "field 'filterCustomerSource10' and method 'onFilterCustomerSource'");
    target.filterCustomerSource10 = Utils.castView(view, R.id.filter_customer_source_10, "field 'filterCustomerSource10'", LinearLayout.class);
    filterCustomerSource10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource11Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_11_text, "field 'filterCustomerSource11Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_11, "field 'filterCustomerSource11' and method 'onFilterCustomerSource'");
    target.filterCustomerSource11 = Utils.castView(view, R.id.filter_customer_source_11, "field 'filterCustomerSource11'", LinearLayout.class);
    filterCustomerSource11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    target.filterCustomerSource12Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_12_text, "field 'filterCustomerSource12Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_12, "field 'filterCustomerSource12' and method 'onFilterCustomerSource'");
    target.filterCustomerSource12 = Utils.castView(view, R.id.filter_customer_source_12, "field 'filterCustomerSource12'", LinearLayout.class);
    filterCustomerSource12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    // Row 13 closes the source group; unbind clears its text, its row field and its listener
    // reference.
    target.filterCustomerSource13Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_source_13_text, "field 'filterCustomerSource13Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_source_13, "field 'filterCustomerSource13' and method 'onFilterCustomerSource'");
    target.filterCustomerSource13 = Utils.castView(view, R.id.filter_customer_source_13, "field 'filterCustomerSource13'", LinearLayout.class);
    filterCustomerSource13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerSource(p0);
      }
    });
    // Looked up as LinearLayout with no listener, the same as the other two *More containers.
    target.customerSourceMore = Utils.findRequiredViewAsType(source, R.id.customer_source_more, "field 'customerSourceMore'", LinearLayout.class);
    // The third and last expand toggle, also sent to onViewClicked with the clicked view.
    view = Utils.findRequiredView(source, R.id.mBtn_customer_level_more, "field 'mBtnCustomerLevelMore' and method 'onViewClicked'");
    target.mBtnCustomerLevelMore = Utils.castView(view, R.id.mBtn_customer_level_more, "field 'mBtnCustomerLevelMore'", LinearLayout.class);
    mBtnCustomerLevelMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Five customer level rows, numbered 1 to 5, use the same row-plus-text pattern and send their
    // row to onFilterCustomerLevel.
    target.filterCustomerLevel1Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_level_1_text, "field 'filterCustomerLevel1Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_level_1, "field 'filterCustomerLevel1' and method 'onFilterCustomerLevel'");
    target.filterCustomerLevel1 = Utils.castView(view, R.id.filter_customer_level_1, "field 'filterCustomerLevel1'", LinearLayout.class);
    filterCustomerLevel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerLevel(p0);
      }
    });
    target.filterCustomerLevel2Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_level_2_text, "field 'filterCustomerLevel2Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_level_2, "field 'filterCustomerLevel2' and method 'onFilterCustomerLevel'");
    target.filterCustomerLevel2 = Utils.castView(view, R.id.filter_customer_level_2, "field 'filterCustomerLevel2'", LinearLayout.class);
    filterCustomerLevel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerLevel(p0);
      }
    });
    target.filterCustomerLevel3Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_level_3_text, "field 'filterCustomerLevel3Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_level_3, "field 'filterCustomerLevel3' and method 'onFilterCustomerLevel'");
    target.filterCustomerLevel3 = Utils.castView(view, R.id.filter_customer_level_3, "field 'filterCustomerLevel3'", LinearLayout.class);
    filterCustomerLevel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerLevel(p0);
      }
    });
    target.filterCustomerLevel4Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_level_4_text, "field 'filterCustomerLevel4Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_level_4, "field 'filterCustomerLevel4' and method 'onFilterCustomerLevel'");
    target.filterCustomerLevel4 = Utils.castView(view, R.id.filter_customer_level_4, "field 'filterCustomerLevel4'", LinearLayout.class);
    filterCustomerLevel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerLevel(p0);
      }
    });
    // The fifth row is the last level option. The handler sees only this row view, not its text.
    target.filterCustomerLevel5Text = Utils.findRequiredViewAsType(source, R.id.filter_customer_level_5_text, "field 'filterCustomerLevel5Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_customer_level_5, "field 'filterCustomerLevel5' and method 'onFilterCustomerLevel'");
    target.filterCustomerLevel5 = Utils.castView(view, R.id.filter_customer_level_5, "field 'filterCustomerLevel5'", LinearLayout.class);
    filterCustomerLevel5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterCustomerLevel(p0);
      }
    });
    // Follows the level rows, matching the order used in the other two groups: toggle, rows, then
    // container.
    target.customerLevelMore = Utils.findRequiredViewAsType(source, R.id.customer_level_more, "field 'customerLevelMore'", LinearLayout.class);
    // The staff name box is bound for text changes, not clicks. The cast requires the layout to
    // provide an EditText or a subclass of it.
    view = Utils.findRequiredView(source, R.id.filter_staff_name, "field 'filterStaffName' and method 'filterStaffNameTextChanged'");
    target.filterStaffName = Utils.castView(view, R.id.filter_staff_name, "field 'filterStaffName'", EditText.class);
    filterStaffNameView = view;
    // Only onTextChanged forwards anything. It passes the whole current text p0 and drops start,
    // before and count, so the activity always sees the full string; typing a then b calls the
    // handler with "a" and then "ab".
    filterStaffNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.filterStaffNameTextChanged(p0);
      }

      // Empty, so the activity is not told about a change before it happens.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Also empty; the Editable is not passed on once a change has settled.
      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(filterStaffNameWatcher);
    // The staff row, the cancel and confirm buttons and the drawer panel all share onViewClicked
    // with the expand toggles and the filter button, so that one handler dispatches for all of
    // them.
    view = Utils.findRequiredView(source, R.id.filter_staff, "field 'filterStaff' and method 'onViewClicked'");
    target.filterStaff = Utils.castView(view, R.id.filter_staff, "field 'filterStaff'", LinearLayout.class);
    filterStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and confirm are LinearLayouts, not Button widgets. The cast fails at bind time if the
    // layout changes them to a type that is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.filter_button_cancel, "field 'filterButtonCancel' and method 'onViewClicked'");
    target.filterButtonCancel = Utils.castView(view, R.id.filter_button_cancel, "field 'filterButtonCancel'", LinearLayout.class);
    filterButtonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm is handled by the same onViewClicked entry point as cancel; only the view's id tells
    // them apart.
    view = Utils.findRequiredView(source, R.id.filter_button_confirm, "field 'filterButtonConfirm' and method 'onViewClicked'");
    target.filterButtonConfirm = Utils.castView(view, R.id.filter_button_confirm, "field 'filterButtonConfirm'", LinearLayout.class);
    filterButtonConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The drawer panel itself gets a click listener. Taps inside it that no clickable child takes
    // also reach onViewClicked, with leftDrawer as the view.
    view = Utils.findRequiredView(source, R.id.left_drawer, "field 'leftDrawer' and method 'onViewClicked'");
    target.leftDrawer = Utils.castView(view, R.id.left_drawer, "field 'leftDrawer'", LinearLayout.class);
    leftDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain field with no listener, so opening and closing the drawer are left to the
    // activity.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Only a method binding: the description string names no field and nothing is assigned to the
    // activity, so mBtnFilterView is the only reference to this view.
    view = Utils.findRequiredView(source, R.id.mBtn_filter, "method 'onViewClicked'");
    mBtnFilterView = view;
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
    CustomerStaffActivity target = this.target;
    // A second call throws IllegalStateException because the first call nulled target, so each
    // binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view is touched, so the binding counts as cleared even if a later step
    // throws.
    this.target = null;

    // Every activity field set in the constructor is nulled here, including the text views and the
    // *More containers that never got a listener. A field added to the constructor needs its own
    // line here, or it keeps pointing at the old view.
    target.back = null;
    target.recycler = null;
    target.sflLytState = null;
    target.mBtnFollowMore = null;
    target.filterFollowStatus1Text = null;
    target.filterFollowStatus1 = null;
    target.filterFollowStatus2Text = null;
    target.filterFollowStatus2 = null;
    target.filterFollowStatus3Text = null;
    target.filterFollowStatus3 = null;
    target.filterFollowStatus4Text = null;
    target.filterFollowStatus4 = null;
    target.filterFollowStatus5Text = null;
    target.filterFollowStatus5 = null;
    target.filterFollowStatus6Text = null;
    target.filterFollowStatus6 = null;
    target.filterFollowStatus7Text = null;
    target.filterFollowStatus7 = null;
    target.filterFollowStatus8Text = null;
    target.filterFollowStatus8 = null;
    target.filterFollowStatus9Text = null;
    target.filterFollowStatus9 = null;
    target.followMore = null;
    target.mBtnCustomerSourceMore = null;
    target.filterCustomerSource1Text = null;
    target.filterCustomerSource1 = null;
    target.filterCustomerSource2Text = null;
    target.filterCustomerSource2 = null;
    target.filterCustomerSource3Text = null;
    target.filterCustomerSource3 = null;
    target.filterCustomerSource4Text = null;
    target.filterCustomerSource4 = null;
    target.filterCustomerSource5Text = null;
    target.filterCustomerSource5 = null;
    target.filterCustomerSource6Text = null;
    target.filterCustomerSource6 = null;
    target.filterCustomerSource7Text = null;
    target.filterCustomerSource7 = null;
    target.filterCustomerSource8Text = null;
    target.filterCustomerSource8 = null;
    target.filterCustomerSource9Text = null;
    target.filterCustomerSource9 = null;
    target.filterCustomerSource10Text = null;
    target.filterCustomerSource10 = null;
    target.filterCustomerSource11Text = null;
    target.filterCustomerSource11 = null;
    target.filterCustomerSource12Text = null;
    target.filterCustomerSource12 = null;
    target.filterCustomerSource13Text = null;
    target.filterCustomerSource13 = null;
    target.customerSourceMore = null;
    target.mBtnCustomerLevelMore = null;
    target.filterCustomerLevel1Text = null;
    target.filterCustomerLevel1 = null;
    target.filterCustomerLevel2Text = null;
    target.filterCustomerLevel2 = null;
    target.filterCustomerLevel3Text = null;
    target.filterCustomerLevel3 = null;
    target.filterCustomerLevel4Text = null;
    target.filterCustomerLevel4 = null;
    target.filterCustomerLevel5Text = null;
    target.filterCustomerLevel5 = null;
    target.customerLevelMore = null;
    target.filterStaffName = null;
    target.filterStaff = null;
    target.filterButtonCancel = null;
    target.filterButtonConfirm = null;
    target.leftDrawer = null;
    target.mDrawerLayout = null;

    // Listeners are removed through the saved views rather than the activity's fields, which were
    // nulled above. Passing null drops the listener and, with it, the captured activity.
    backView.setOnClickListener(null);
    backView = null;
    mBtnFollowMoreView.setOnClickListener(null);
    mBtnFollowMoreView = null;
    // The follow status rows are detached in the same order they were bound, 1 to 9.
    filterFollowStatus1View.setOnClickListener(null);
    filterFollowStatus1View = null;
    filterFollowStatus2View.setOnClickListener(null);
    filterFollowStatus2View = null;
    filterFollowStatus3View.setOnClickListener(null);
    filterFollowStatus3View = null;
    filterFollowStatus4View.setOnClickListener(null);
    filterFollowStatus4View = null;
    filterFollowStatus5View.setOnClickListener(null);
    filterFollowStatus5View = null;
    filterFollowStatus6View.setOnClickListener(null);
    filterFollowStatus6View = null;
    filterFollowStatus7View.setOnClickListener(null);
    filterFollowStatus7View = null;
    filterFollowStatus8View.setOnClickListener(null);
    filterFollowStatus8View = null;
    filterFollowStatus9View.setOnClickListener(null);
    filterFollowStatus9View = null;
    // The source toggle is detached next, followed by its thirteen rows.
    mBtnCustomerSourceMoreView.setOnClickListener(null);
    mBtnCustomerSourceMoreView = null;
    filterCustomerSource1View.setOnClickListener(null);
    filterCustomerSource1View = null;
    filterCustomerSource2View.setOnClickListener(null);
    filterCustomerSource2View = null;
    filterCustomerSource3View.setOnClickListener(null);
    filterCustomerSource3View = null;
    filterCustomerSource4View.setOnClickListener(null);
    filterCustomerSource4View = null;
    filterCustomerSource5View.setOnClickListener(null);
    filterCustomerSource5View = null;
    filterCustomerSource6View.setOnClickListener(null);
    filterCustomerSource6View = null;
    filterCustomerSource7View.setOnClickListener(null);
    filterCustomerSource7View = null;
    filterCustomerSource8View.setOnClickListener(null);
    filterCustomerSource8View = null;
    filterCustomerSource9View.setOnClickListener(null);
    filterCustomerSource9View = null;
    filterCustomerSource10View.setOnClickListener(null);
    filterCustomerSource10View = null;
    filterCustomerSource11View.setOnClickListener(null);
    filterCustomerSource11View = null;
    filterCustomerSource12View.setOnClickListener(null);
    filterCustomerSource12View = null;
    filterCustomerSource13View.setOnClickListener(null);
    filterCustomerSource13View = null;
    // The level toggle and its five rows are detached after the source group.
    mBtnCustomerLevelMoreView.setOnClickListener(null);
    mBtnCustomerLevelMoreView = null;
    filterCustomerLevel1View.setOnClickListener(null);
    filterCustomerLevel1View = null;
    filterCustomerLevel2View.setOnClickListener(null);
    filterCustomerLevel2View = null;
    filterCustomerLevel3View.setOnClickListener(null);
    filterCustomerLevel3View = null;
    filterCustomerLevel4View.setOnClickListener(null);
    filterCustomerLevel4View = null;
    filterCustomerLevel5View.setOnClickListener(null);
    filterCustomerLevel5View = null;
    ((TextView) filterStaffNameView).removeTextChangedListener(filterStaffNameWatcher);
    // Cleared only after the removal above, which needs the same watcher instance that was added
    // in the constructor.
    filterStaffNameWatcher = null;
    filterStaffNameView = null;
    // The remaining click views are detached in binding order: staff row, cancel, confirm and
    // drawer panel.
    filterStaffView.setOnClickListener(null);
    filterStaffView = null;
    filterButtonCancelView.setOnClickListener(null);
    filterButtonCancelView = null;
    filterButtonConfirmView.setOnClickListener(null);
    filterButtonConfirmView = null;
    leftDrawerView.setOnClickListener(null);
    leftDrawerView = null;
    // The filter button has no activity field to null, so detaching its listener and dropping this
    // reference is its whole cleanup.
    mBtnFilterView.setOnClickListener(null);
    mBtnFilterView = null;
  }
}
