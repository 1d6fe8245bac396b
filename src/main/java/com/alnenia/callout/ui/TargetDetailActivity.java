/*
 * Shows one target task and how far it has got. onCreate reads the task from the launching Intent
 * and fills the header in init. It then asks the presenter for statistics for the day 24 hours
 * before now: per-account totals for user type 0, and the signed-in account's figures otherwise.
 * The presenter answers through getTargetDetailTotalSuccess or getTargetDetailSuccess, which store
 * the response and call setData to draw the progress bars and, for type 0, the sorted staff list.
 * The date picker fetches again for a chosen day, the sort popup re-sorts the shared
 * accountTargetList in place and reloads the adapter, and the edit button hands the task to
 * PublishTaskActivity.
 */
package com.alnenia.callout.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.TargetDetailTotalData;
import com.alnenia.callout.data.bean.TargetTaskData;
import com.alnenia.callout.ui.adapter.TargetDetailAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.TargetDetailContract;
import com.alnenia.callout.ui.dialog.TargetDetailSortPopupWindow;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.TargetDetailPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.ScreenUtils;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TargetDetailActivity extends MySwipeBackActivity implements PopupWindow.OnDismissListener, TargetDetailContract.View {

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.target_title)
    TextView targetTitle;
    @BindView(R.id.btn_edit)
    ImageButton btnEdit;
    @BindView(R.id.target_execute_time)
    TextView targetExecuteTime;
    @BindView(R.id.target_execute_result)
    TextView targetExecuteResult;
    @BindView(R.id.target_valid_call_condition)
    TextView targetValidCallCondition;
    @BindView(R.id.target_publish_people)
    TextView targetPublishPeople;
    @BindView(R.id.target_publish_time)
    TextView targetPublishTime;
    @BindView(R.id.target_start_time)
    TextView targetStartTime;
    @BindView(R.id.target_end_time)
    TextView targetEndTime;
    @BindView(R.id.target_intention_customer)
    TextView targetIntentionCustomer;
    @BindView(R.id.target_intention_customer_seek)
    SeekBar targetIntentionCustomerSeek;
    @BindView(R.id.target_intention_customer_finish_progress)
    TextView targetIntentionCustomerFinishProgress;
    @BindView(R.id.target_intention_customer_finished)
    TextView targetIntentionCustomerFinished;
    @BindView(R.id.target_called_number)
    TextView targetCalledNumber;
    @BindView(R.id.target_called_number_seek)
    SeekBar targetCalledNumberSeek;
    @BindView(R.id.target_called_number_finish_progress)
    TextView targetCalledNumberFinishProgress;
    @BindView(R.id.target_called_number_finished)
    TextView targetCalledNumberFinished;
    @BindView(R.id.target_valid_call)
    TextView targetValidCall;
    @BindView(R.id.target_valid_call_seek)
    SeekBar targetValidCallSeek;
    @BindView(R.id.target_valid_call_finish_progress)
    TextView targetValidCallFinishProgress;
    @BindView(R.id.target_valid_call_finished)
    TextView targetValidCallFinished;
    @BindView(R.id.target_total_call_time)
    TextView targetTotalCallTime;
    @BindView(R.id.target_total_call_time_seek)
    SeekBar targetTotalCallTimeSeek;
    @BindView(R.id.target_total_call_time_finish_progress)
    TextView targetTotalCallTimeFinishProgress;
    @BindView(R.id.target_total_call_time_finished)
    TextView targetTotalCallTimeFinished;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sortOrder)
    TextView sortOrder;
    @BindView(R.id.arrows)
    ImageView arrows;
    @BindView(R.id.sortLayout)
    LinearLayout sortLayout;
    @BindView(R.id.btn_date)
    ImageButton btnDate;
    @BindView(R.id.target_execute_staff_num)
    TextView targetExecuteStaffNum;

    private TargetDetailContract.Presenter presenter;

    private TargetDetailSortPopupWindow targetDetailSortPopupWindow;

    /**
     * Task passed in by the caller under the "targetTaskData" extra. It is read in onCreate before
     * anything else uses it, and its counts are the denominators of every percentage in setData.
     */
    private TargetTaskData.DataBean targetTaskData;
    private TargetDetailAdapter targetDetailAdapter;
    /**
     * Latest statistics response. It is replaced on every successful fetch and read only by
     * setData, so setData must run after it is assigned.
     */
    private TargetDetailTotalData.DataBean targetDetailTotalDataBean;
    /**
     * Value of the "type" extra, defaulting to 0. It matters only for user type 0, where 0 shows
     * the edit button and any other value hides it.
     */
    private int type;

    public static final int REQUEST_CODE = 457;

    /**
     * Starts empty and is replaced by the response's own list in getTargetDetailTotalSuccess.
     * setData and the sort handlers then sort that list in place rather than a copy.
     */
    private List<TargetDetailTotalData.DataBean.AccountTargetListBean> accountTargetList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_detail);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        recycler.setFocusable(false);
        targetTaskData = (TargetTaskData.DataBean) getIntent().getSerializableExtra("targetTaskData");
        type = getIntent().getIntExtra("type", 0);
        // The constructed object is not kept here. The presenter field is assigned only through
        // setPresenter, and the fetch a few lines below calls presenter, so it must already be set
        // by this point.
        new TargetDetailPresenter(this);
        init();
        if (AppHelper.getInstance().getUserInfoData().getType() == 0) {
            // 86400000 ms is 24 hours, so the first query is for the moment one day before now.
            // User type 0 gets the totals call, which also carries the per-account list; other
            // users get only their own account's figures.
            presenter.getTargetDetailTotal(targetTaskData.getId(), targetTaskData.getEffectiveCall(), System.currentTimeMillis() - 86400000);
        } else {
            presenter.getTargetDetail(targetTaskData.getId(), targetTaskData.getEffectiveCall(), System.currentTimeMillis() - 86400000, AppHelper.getInstance().getAccount());
        }
    }

    /**
     * Fills the header from the task alone, so it needs no server data and can run before any
     * fetch returns. It also sets which controls each user type sees.
     */
    private void init() {
        if (AppHelper.getInstance().getUserInfoData().getType() == 0) {
            if(type == 0){
                btnEdit.setVisibility(View.VISIBLE);
            }else {
                btnEdit.setVisibility(View.INVISIBLE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
        // A null name falls back to a fixed placeholder label instead of the text "null".
        targetTitle.setText(targetTaskData.getTargetName() == null ? "目标名称" : targetTaskData.getTargetName());
        targetExecuteTime.setText("执行时间:" + targetTaskData.getTargetTime());
        targetValidCallCondition.setText("有效通话条件:" + Util.formatTime(targetTaskData.getEffectiveCall()) + "以上");
        targetPublishPeople.setText("发布人:" + targetTaskData.getUserName());
        targetPublishTime.setText("发布日期:" + DateUtil.dateToStrLong2(targetTaskData.getCreateTime()));
        targetStartTime.setText("开始时间:" + DateUtil.longToDate2(targetTaskData.getTargetStartTime()));
        targetEndTime.setText("结束时间:" + DateUtil.longToDate2(targetTaskData.getTargetEndTime()));
        // Only states 0, 1 and 2 have labels; any other value leaves the result text as the layout
        // defines it.
        switch (targetTaskData.getTargetState()) {
            case 0:
                targetExecuteResult.setText("未完成");
                break;
            case 1:
                targetExecuteResult.setText("执行中");
                break;
            case 2:
                targetExecuteResult.setText("已完成");
                break;
        }
        // The empty-string prefix turns each int count into text for setText. It avoids the
        // setText(int) overload, which would treat the number as a string resource id.
        targetIntentionCustomer.setText("" + targetTaskData.getIntendedCustomerNum());
        targetCalledNumber.setText("" + targetTaskData.getCallThroughNum());
        targetValidCall.setText("" + targetTaskData.getEffectiveCallNum());
        // Returning true consumes every touch, so these bars display progress but cannot be
        // dragged by the user.
        targetIntentionCustomerSeek.setOnTouchListener((v, event) -> true);
        targetCalledNumberSeek.setOnTouchListener((v, event) -> true);
        targetValidCallSeek.setOnTouchListener((v, event) -> true);
    }

    /**
     * Back simply finishes. Edit opens PublishTaskActivity with type 2 under request code 456,
     * which onActivityResult matches. Date opens a day picker whose choice triggers the same fetch
     * that onCreate makes, with the picked day instead of yesterday.
     */
    @OnClick({R.id.back, R.id.btn_date, R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_edit:
                Intent intent = new Intent(this, PublishTaskActivity.class);
                intent.putExtra("targetTaskData", targetTaskData);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 456);
                break;
            case R.id.btn_date:
                Date createTime = targetTaskData.getCreateTime();
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(createTime);
                Calendar endCalendar = Calendar.getInstance();
                // The picker runs from the task's creation time up to the later of that time and
                // 24 hours ago. Created three days ago, the range ends one day ago. Created two
                // hours ago, 24 hours ago is earlier than the creation time, so start and end
                // coincide and only the creation day can be picked.
                if (System.currentTimeMillis() - 86400000 <= createTime.getTime()) {
                    endCalendar.setTime(createTime);
                } else {
                    endCalendar.setTimeInMillis(System.currentTimeMillis() - 86400000);
                }
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
                    if (AppHelper.getInstance().getUserInfoData().getType() == 0) {
                        presenter.getTargetDetailTotal(targetTaskData.getId(), targetTaskData.getEffectiveCall(), date.getTime());
                    } else {
                        presenter.getTargetDetail(targetTaskData.getId(), targetTaskData.getEffectiveCall(), date.getTime(), AppHelper.getInstance().getAccount());
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(startCalendar, endCalendar).setDate(startCalendar).setTitleText("日期选择").build();
                pvTime.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit that succeeded under request 456 is passed up as RESULT_OK and this screen
        // closes, so the caller can reload instead of this screen showing stale task data.
        if (requestCode == 456 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Turns the arrow while the popup is open; onDismiss turns it back. Each of the four popup
     * options dismisses the popup, relabels the sort header, sorts accountTargetList in place in
     * descending order of one field and refills the adapter from it.
     */
    @OnClick(R.id.sortLayout)
    public void sortClick(View view) {
        arrows.animate().rotation(180);
        targetDetailSortPopupWindow = new TargetDetailSortPopupWindow(this,
                ((View v) -> {
                    targetDetailSortPopupWindow.dismiss();
                    sortOrder.setText("按通话总时长排序");
                    Collections.sort(accountTargetList, (o1, o2) -> {
                        // Negating compareTo reverses the order, so the largest value comes first.
                        // Call times of 30, 120 and 60 become 120, 60, 30.
                        return -(new Integer(o1.getCallTime()).compareTo(new Integer(o2.getCallTime())));
                    });
                    targetDetailAdapter.clear();
                    targetDetailAdapter.append(accountTargetList);
                }),
                (v -> {
                    targetDetailSortPopupWindow.dismiss();
                    sortOrder.setText("按意向客户数排序");
                    Collections.sort(accountTargetList, (o1, o2) -> {
                        return -(new Integer(o1.getIntendedCustomerNum()).compareTo(new Integer(o2.getIntendedCustomerNum())));
                    });
                    targetDetailAdapter.clear();
                    targetDetailAdapter.append(accountTargetList);
                }),
                (v -> {
                    targetDetailSortPopupWindow.dismiss();
                    sortOrder.setText("按已呼通数排序");
                    Collections.sort(accountTargetList, (o1, o2) -> {
                        return -(new Integer(o1.getCallThroughNum()).compareTo(new Integer(o2.getCallThroughNum())));
                    });
                    targetDetailAdapter.clear();
                    targetDetailAdapter.append(accountTargetList);
                }),
                (v -> {
                    targetDetailSortPopupWindow.dismiss();
                    sortOrder.setText("按有效通话数排序");
                    Collections.sort(accountTargetList, (o1, o2) -> {
                        return -(new Integer(o1.getEffectiveCallNum()).compareTo(new Integer(o2.getEffectiveCallNum())));
                    });
                    targetDetailAdapter.clear();
                    targetDetailAdapter.append(accountTargetList);
                }));

        View contentView = targetDetailSortPopupWindow.getContentView();
        // The returned coordinates are absolute screen offsets, which is why the popup is shown
        // with START|TOP gravity.
        int[] windowPos = calculatePopWindowPos(view, contentView);
        int xOff = 0;// 可以自己调整偏移
        windowPos[0] -= xOff;
        targetDetailSortPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);//显示排序弹窗
        // The listener is attached after showing. The popup is rebuilt on every tap, so each new
        // instance needs it again for onDismiss to reset the arrow.
        targetDetailSortPopupWindow.setOnDismissListener(this);
    }

    /**
     * Places the popup right-aligned to the screen, either just below the anchor or, when there is
     * too little room, just above it. It also sets a background image that matches that direction.
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED specs gives the content's natural size before it is ever laid
        // out, so the size is known before the popup is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            contentView.setBackgroundResource(R.mipmap.bg_report_next_sort);
            // Both branches give the same x, so the popup's right edge always meets the screen's
            // right edge.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            contentView.setBackgroundResource(R.mipmap.popupwindow_add_action_background);
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    @Override
    public void onDismiss() {
        // Sets the popup's background alpha back to 1.0 when it closes, and returns the arrow to
        // its resting angle.
        targetDetailSortPopupWindow.setBackgroundAlpha(1.0f);
        arrows.animate().rotation(0);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void getTargetDetailTotalSuccess(TargetDetailTotalData targetDetailTotalData) {
        // The server marks an empty day by this exact message text. In that case the bottom
        // section is hidden and a tip dialog opens whose button handler does nothing. The stored
        // data and list from any earlier fetch stay as they were.
        if ("暂无数据".equals(targetDetailTotalData.getMsg())) {
            bottomLayout.setVisibility(View.GONE);
            new TipDialog(this, "暂无统计数据，请明天查看!", (dialog, which) -> {

            }).show();
        } else {
            targetDetailTotalDataBean = targetDetailTotalData.getData();
            // The list reference now points at the response's list, which later sorts reorder
            // directly.
            accountTargetList = targetDetailTotalData.getData().getAccountTargetList();
            bottomLayout.setVisibility(View.VISIBLE);
            setData();
        }
    }

    @Override
    public void getTargetDetailSuccess(TargetDetailTotalData targetDetailTotalData) {
        if ("暂无数据".equals(targetDetailTotalData.getMsg())) {
            new TipDialog(this, "暂无统计数据，请明天查看!", (dialog, which) -> {

            }).show();
        } else {
            targetDetailTotalDataBean = targetDetailTotalData.getData();
            setData();
        }
    }

    /**
     * Rebuilds everything that depends on the response and can be called again for each new date.
     * For user type 0 it creates a new adapter every time, holding the list sorted by call time in
     * descending order.
     */
    void setData() {
        if (AppHelper.getInstance().getUserInfoData().getType() == 0) {
            // Vertical scrolling is turned off so the list shows all its rows and its parent
            // scrolls them. onCreate makes the list non-focusable for the same layout.
            LinearLayoutManager layoutmanager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recycler.setLayoutManager(layoutmanager);
            targetDetailAdapter = new TargetDetailAdapter(this);
            Collections.sort(accountTargetList, (o1, o2) -> {
                return -(new Integer(o1.getCallTime()).compareTo(new Integer(o2.getCallTime())));
            });
            targetDetailAdapter.append(accountTargetList);
            recycler.setAdapter(targetDetailAdapter);
            targetExecuteStaffNum.setText("执行员工(" + accountTargetList.size() + "人)");
        }
        // The "0.0" pattern gives one decimal place, so 37.5 stays "37.5" and 40 becomes "40.0".
        DecimalFormat df = new DecimalFormat("0.0");
        targetIntentionCustomerFinished.setText("" + targetDetailTotalDataBean.getIntendedCustomerNum());
        // A zero achieved count shows 0% straight away without dividing. The same pattern repeats
        // for called numbers and valid calls.
        if (targetDetailTotalDataBean.getIntendedCustomerNum() == 0) {
            targetIntentionCustomerFinishProgress.setText("0%");
            targetIntentionCustomerSeek.setProgress(0);
        } else {
            // Achieved divided by the task's figure, times 100. Achieved 3 of 8 gives 37.5, shown
            // as "37.5%", and the bar gets 37 because the int cast drops the fraction. When the
            // task's figure is 0, the double division gives Infinity, which falls into the capped
            // 100% branch.
            double intentionF = (double) (targetDetailTotalDataBean.getIntendedCustomerNum()) / (double) (targetTaskData.getIntendedCustomerNum()) * 100;
            // Anything at or beyond the target is shown as exactly 100%, so the text and the bar
            // never go past full.
            if (intentionF >= 100) {
                targetIntentionCustomerFinishProgress.setText("100%");
                targetIntentionCustomerSeek.setProgress(100);
            } else {
                targetIntentionCustomerFinishProgress.setText(df.format(intentionF) + "%");
                targetIntentionCustomerSeek.setProgress((int) intentionF);
            }
        }
        targetCalledNumberFinished.setText("" + targetDetailTotalDataBean.getCallThroughNum());
        if (targetDetailTotalDataBean.getCallThroughNum() == 0) {
            targetCalledNumberFinishProgress.setText("0%");
            targetCalledNumberSeek.setProgress(0);
        } else {
            double calledNumF = (double) (targetDetailTotalDataBean.getCallThroughNum()) / (double) (targetTaskData.getCallThroughNum()) * 100;
            if (calledNumF >= 100) {
                targetCalledNumberFinishProgress.setText("100%");
                targetCalledNumberSeek.setProgress(100);
            } else {
                targetCalledNumberFinishProgress.setText(df.format(calledNumF) + "%");
                targetCalledNumberSeek.setProgress((int) calledNumF);
            }
        }
        targetValidCallFinished.setText("" + targetDetailTotalDataBean.getEffectiveCallNum());
        if (targetDetailTotalDataBean.getEffectiveCallNum() == 0) {
            targetValidCallFinishProgress.setText("0%");
            targetValidCallSeek.setProgress(0);
        } else {
            double validCallNumF = (double) (targetDetailTotalDataBean.getEffectiveCallNum()) / (double) (targetTaskData.getEffectiveCallNum()) * 100;
            if (validCallNumF >= 100) {
                targetValidCallFinishProgress.setText("100%");
                targetValidCallSeek.setProgress(100);
            } else {
                targetValidCallFinishProgress.setText(df.format(validCallNumF) + "%");
                targetValidCallSeek.setProgress((int) validCallNumF);
            }
        }
    }

    /**
     * This is the only place that assigns presenter, so every presenter call elsewhere depends on
     * it having run.
     */
    @Override
    public void setPresenter(TargetDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called on destroy so that pending presenter work stops calling back into this finished
        // screen.
        presenter.unsubscribe();
    }
}
