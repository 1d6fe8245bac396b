/*
 * Wires a CallingActivity to its layout. The constructor looks up each view by id under a root
 * view and stores it in the activity's package-visible fields. It also attaches click listeners
 * that forward to the activity's handler methods. Views that get a listener are kept in this
 * object's own fields as well, because unbind needs them to detach those listeners. The binding
 * holds the activity until unbind, which clears every field it set on the activity, detaches each
 * listener and drops its own references. unbind may run only once per binding, and the constructor
 * must run after the activity's layout exists.
 */
package com.alnenia.callout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CallingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value here is what marks the
   * bindings as already released.
   */
  private CallingActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can call
   * setOnClickListener(null) on it; views bound without a listener are not kept here.
   */
  private View buttonRandomView;
  private View buttonStatus1View;
  private View buttonStatus2View;
  private View buttonStatus3View;
  private View buttonNextView;
  private View buttonEndView;
  private View mBtnChangeView;
  private View mBtnNextFollowView;
  private View nextFollowTimeView;
  private View mBtnSendMsgView;
  private View mBtnRemarkView;
  private View mBtnLevelView;
  private View labelOneView;
  private View labelTwoView;
  private View labelThreeView;
  private View labelFourView;

  @UiThread
  public CallingActivity_ViewBinding(CallingActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window; running this before setContentView leaves the ids unfound and the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallingActivity_ViewBinding(final CallingActivity target, View source) {
    // Kept only so unbind can reach the activity later; the listeners below capture the final
    // parameter instead, so they do not read this field.
    this.target = target;

    // Reused scratch variable: each clickable view is found once, then cast, stored and given its
    // listener, so every id is looked up a single time.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing under source or
    // the view is not of the given class; the quoted description is used only in that error
    // message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.nextName = Utils.findRequiredViewAsType(source, R.id.next_name, "field 'nextName'", TextView.class);
    target.nextPhone = Utils.findRequiredViewAsType(source, R.id.next_phone, "field 'nextPhone'", TextView.class);
    // The untyped lookup comes first because the same View object is both cast into the activity
    // field and given the listener; the description names both the field and the handler so a
    // failure points at either.
    view = Utils.findRequiredView(source, R.id.button_random, "field 'buttonRandom' and method 'next'");
    target.buttonRandom = Utils.castView(view, R.id.button_random, "field 'buttonRandom'", ImageView.class);
    buttonRandomView = view;
    // DebouncingOnClickListener can drop a second click that arrives right after the first, so a
    // fast double tap does not run next twice; doClick calls the handler with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_flag_status1, "field 'buttonStatus1' and method 'statusChange'");
    target.buttonStatus1 = Utils.castView(view, R.id.mBtn_flag_status1, "field 'buttonStatus1'", LinearLayout.class);
    buttonStatus1View = view;
    // The three status buttons share statusChange and pass the clicked view along, which is the
    // only input that differs between them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.statusChange(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_flag_status2, "field 'buttonStatus2' and method 'statusChange'");
    target.buttonStatus2 = Utils.castView(view, R.id.mBtn_flag_status2, "field 'buttonStatus2'", LinearLayout.class);
    buttonStatus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.statusChange(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtn_flag_status3, "field 'buttonStatus3' and method 'statusChange'");
    target.buttonStatus3 = Utils.castView(view, R.id.mBtn_flag_status3, "field 'buttonStatus3'", LinearLayout.class);
    buttonStatus3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.statusChange(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'callNext'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", LinearLayout.class);
    buttonNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_end, "field 'buttonEnd' and method 'end'");
    target.buttonEnd = Utils.castView(view, R.id.button_end, "field 'buttonEnd'", LinearLayout.class);
    buttonEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.end();
      }
    });
    // Views bound this way get no listener and no field in this object, so unbind only has to null
    // them on the activity.
    target.nextLy = Utils.findRequiredViewAsType(source, R.id.next_ly, "field 'nextLy'", LinearLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.flagStatus1Text = Utils.findRequiredViewAsType(source, R.id.flag_status1_text, "field 'flagStatus1Text'", TextView.class);
    target.flagStatus2Text = Utils.findRequiredViewAsType(source, R.id.flag_status2_text, "field 'flagStatus2Text'", TextView.class);
    target.flagStatus3Text = Utils.findRequiredViewAsType(source, R.id.flag_status3_text, "field 'flagStatus3Text'", TextView.class);
    target.mImgChange = Utils.findRequiredViewAsType(source, R.id.mImg_change, "field 'mImgChange'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_change, "field 'mBtnChange' and method 'onViewClicked'");
    // mBtnChange, mBtnNextFollow, mBtnSendMsg and mBtnLevel must be PercentLinearLayout instances
    // in the layout, otherwise castView throws.
    target.mBtnChange = Utils.castView(view, R.id.mBtn_change, "field 'mBtnChange'", PercentLinearLayout.class);
    mBtnChangeView = view;
    // Five views (mBtnChange, mBtnNextFollow, nextFollowTime, mBtnSendMsg and mBtnLevel) forward
    // to the same onViewClicked with the clicked view, so that method receives the view to branch
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mImgNextFollow = Utils.findRequiredViewAsType(source, R.id.mImg_next_follow, "field 'mImgNextFollow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_next_follow, "field 'mBtnNextFollow' and method 'onViewClicked'");
    target.mBtnNextFollow = Utils.castView(view, R.id.mBtn_next_follow, "field 'mBtnNextFollow'", PercentLinearLayout.class);
    mBtnNextFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // nextFollowTime is a TextView yet gets the shared onViewClicked handler, so tapping the time
    // text goes through the same method as the buttons around it.
    view = Utils.findRequiredView(source, R.id.next_follow_time, "field 'nextFollowTime' and method 'onViewClicked'");
    target.nextFollowTime = Utils.castView(view, R.id.next_follow_time, "field 'nextFollowTime'", TextView.class);
    nextFollowTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mImgSendMsg = Utils.findRequiredViewAsType(source, R.id.mImg_send_msg, "field 'mImgSendMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_send_msg, "field 'mBtnSendMsg' and method 'onViewClicked'");
    target.mBtnSendMsg = Utils.castView(view, R.id.mBtn_send_msg, "field 'mBtnSendMsg'", PercentLinearLayout.class);
    mBtnSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_Remark, "field 'mBtnRemark' and method 'onRemarkClick'");
    target.mBtnRemark = Utils.castView(view, R.id.mBtn_Remark, "field 'mBtnRemark'", LinearLayout.class);
    mBtnRemarkView = view;
    // onRemarkClick is called without the view; mBtnRemark is the only view wired to it here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemarkClick();
      }
    });
    target.calling_tip = Utils.findRequiredViewAsType(source, R.id.calling_tip, "field 'calling_tip'", ImageView.class);
    target.callStatusText = Utils.findRequiredViewAsType(source, R.id.call_status_text, "field 'callStatusText'", TextView.class);
    target.mTextChange = Utils.findRequiredViewAsType(source, R.id.mTextChange, "field 'mTextChange'", TextView.class);
    target.mTextNextFollow = Utils.findRequiredViewAsType(source, R.id.mTextNextFollow, "field 'mTextNextFollow'", TextView.class);
    target.mTextSendMsg = Utils.findRequiredViewAsType(source, R.id.mTextSendMsg, "field 'mTextSendMsg'", TextView.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.levelText, "field 'levelText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_level, "field 'mBtnLevel' and method 'onViewClicked'");
    target.mBtnLevel = Utils.castView(view, R.id.mBtn_level, "field 'mBtnLevel'", PercentLinearLayout.class);
    mBtnLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_one, "field 'labelOne' and method 'onLabelClicked'");
    target.labelOne = Utils.castView(view, R.id.label_one, "field 'labelOne'", TextView.class);
    labelOneView = view;
    // All four labels forward to onLabelClicked, with the clicked view as the only thing that
    // tells the calls apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLabelClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_two, "field 'labelTwo' and method 'onLabelClicked'");
    target.labelTwo = Utils.castView(view, R.id.label_two, "field 'labelTwo'", TextView.class);
    labelTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLabelClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_three, "field 'labelThree' and method 'onLabelClicked'");
    target.labelThree = Utils.castView(view, R.id.label_three, "field 'labelThree'", TextView.class);
    labelThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLabelClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_four, "field 'labelFour' and method 'onLabelClicked'");
    target.labelFour = Utils.castView(view, R.id.label_four, "field 'labelFour'", TextView.class);
    labelFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLabelClicked(clickedView);
      }
    });
    // These two are the last bindings. A view added to the layout needs a lookup here and a
    // matching null in unbind. If it is clickable, it also needs a field in this object and a
    // listener removal.
    target.callLabel = Utils.findRequiredViewAsType(source, R.id.call_label, "field 'callLabel'", LinearLayout.class);
    target.labelTitleText = Utils.findRequiredViewAsType(source, R.id.label_title_text, "field 'labelTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallingActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so each binding
    // can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if a later step throws, the binding already counts as
    // released.
    this.target = null;

    // Nulls each view field the constructor assigned on the activity, so the activity no longer
    // references the view tree after unbind.
    target.name = null;
    target.phone = null;
    target.nextName = null;
    target.nextPhone = null;
    target.buttonRandom = null;
    target.buttonStatus1 = null;
    target.buttonStatus2 = null;
    target.buttonStatus3 = null;
    target.buttonNext = null;
    target.buttonEnd = null;
    target.nextLy = null;
    target.tip = null;
    target.flagStatus1Text = null;
    target.flagStatus2Text = null;
    target.flagStatus3Text = null;
    target.mImgChange = null;
    target.mBtnChange = null;
    target.mImgNextFollow = null;
    target.mBtnNextFollow = null;
    target.nextFollowTime = null;
    target.mImgSendMsg = null;
    target.mBtnSendMsg = null;
    target.remarkText = null;
    target.mBtnRemark = null;
    target.calling_tip = null;
    target.callStatusText = null;
    target.mTextChange = null;
    target.mTextNextFollow = null;
    target.mTextSendMsg = null;
    target.levelText = null;
    target.mBtnLevel = null;
    target.labelOne = null;
    target.labelTwo = null;
    target.labelThree = null;
    target.labelFour = null;
    target.callLabel = null;
    target.labelTitleText = null;

    // Detaching matters because each listener holds the activity through the captured constructor
    // parameter; without this, a view that outlives the activity would still reference it and
    // could still call its handlers.
    buttonRandomView.setOnClickListener(null);
    buttonRandomView = null;
    buttonStatus1View.setOnClickListener(null);
    buttonStatus1View = null;
    buttonStatus2View.setOnClickListener(null);
    buttonStatus2View = null;
    buttonStatus3View.setOnClickListener(null);
    buttonStatus3View = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    buttonEndView.setOnClickListener(null);
    buttonEndView = null;
    mBtnChangeView.setOnClickListener(null);
    mBtnChangeView = null;
    mBtnNextFollowView.setOnClickListener(null);
    mBtnNextFollowView = null;
    nextFollowTimeView.setOnClickListener(null);
    nextFollowTimeView = null;
    mBtnSendMsgView.setOnClickListener(null);
    mBtnSendMsgView = null;
    mBtnRemarkView.setOnClickListener(null);
    mBtnRemarkView = null;
    mBtnLevelView.setOnClickListener(null);
    mBtnLevelView = null;
    labelOneView.setOnClickListener(null);
    labelOneView = null;
    labelTwoView.setOnClickListener(null);
    labelTwoView = null;
    labelThreeView.setOnClickListener(null);
    labelThreeView = null;
    // The view reference is dropped only after its listener is removed, so this object keeps
    // nothing from the layout once unbind returns.
    labelFourView.setOnClickListener(null);
    labelFourView = null;
  }
}
