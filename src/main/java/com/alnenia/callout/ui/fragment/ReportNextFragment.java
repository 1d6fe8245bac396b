/*
 * Shows a report on the signed-in user's subordinate staff: totals, three percentage rings,
 * per-label counters and a ranked list of staff. onCreateView builds the view once, creates a
 * StaffPresenter and asks it for data. The presenter reports back through setSFLStateIndicator and
 * staffGetSuccess. staffGetSuccess reads the label list through initLabel, fills the counters,
 * derives the rates and hands honerData, sorted by task completion rate, to a new ReportAdapter.
 * The sort popup re-sorts that same honerData list in place. The static instance lets other
 * screens reach the live fragment to call refresh.
 */
package com.alnenia.callout.ui.fragment;

import am.widget.stateframelayout.StateFrameLayout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chaychan.viewlib.NumberRunningTextView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.data.bean.NextReportData;
import com.alnenia.callout.data.bean.StaffData;
import com.alnenia.callout.ui.BindActivity;
import com.alnenia.callout.ui.MainReportLabelActivity;
import com.alnenia.callout.ui.adapter.ReportAdapter;
import com.alnenia.callout.ui.contract.StaffContract;
import com.alnenia.callout.ui.custom.CollectRoundProgressBar;
import com.alnenia.callout.ui.dialog.ReportNextSortPopupWindow;
import com.alnenia.callout.ui.dialog.ReportTipPopupWindow;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;
import com.alnenia.callout.ui.presenter.StaffPresenter;
import com.alnenia.callout.util.ScreenUtils;
import com.alnenia.callout.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 下级报告
 */

public class ReportNextFragment extends Fragment implements StaffContract.View, OnRefreshListener, PopupWindow.OnDismissListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * The three rings each get two values per load: a text such as "37.5%" through
     * setTotalProgress and an int from 0 to 100 through setProgress.
     */
    @BindView(R.id.taskFinish)
    CollectRoundProgressBar taskFinish;
    @BindView(R.id.callRate)
    CollectRoundProgressBar callRate;
    @BindView(R.id.conversion)
    CollectRoundProgressBar conversion;
    /**
     * These counters take their values as strings through setContent. staffGetSuccess builds each
     * string from an int total in lowerData.
     */
    @BindView(R.id.staffPeopleNum)
    NumberRunningTextView staffPeopleNum;
    @BindView(R.id.taskListSum)
    NumberRunningTextView taskListSum;
    @BindView(R.id.calledSum)
    NumberRunningTextView calledSum;
    @BindView(R.id.finished)
    NumberRunningTextView finished;
    @BindView(R.id.follow)
    NumberRunningTextView follow;
    @BindView(R.id.noIntention)
    NumberRunningTextView noIntention;
    @BindView(R.id.noCall)
    NumberRunningTextView noCall;
    @BindView(R.id.callTimeSum)
    TextView callTimeSum;
    @BindView(R.id.calling)
    NumberRunningTextView calling;
    @BindView(R.id.noCalling)
    NumberRunningTextView noCalling;
    @BindView(R.id.customerNum)
    NumberRunningTextView customerNum;
    @BindView(R.id.avgCallTime)
    TextView avgCallTime;
    /**
     * After each staffGetSuccess exactly one of bottomView, bottomEmptyView and
     * bottomContactEmptyView is visible. Which empty view is used depends on the user's type.
     */
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    @BindView(R.id.sortOrder)
    TextView sortOrder;
    @BindView(R.id.bottomEmptyView)
    LinearLayout bottomEmptyView;
    @BindView(R.id.bottomContactEmptyView)
    LinearLayout bottomContactEmptyView;
    @BindView(R.id.arrows)
    ImageView arrows;
    /**
     * The four label rows map to positions 0 to 3 of labelList, not to label ids. Row two
     * therefore shows whatever label the list holds second.
     */
    @BindView(R.id.label_one_num)
    NumberRunningTextView labelOneNum;
    @BindView(R.id.label_one_text)
    TextView labelOneText;
    @BindView(R.id.label_two_num)
    NumberRunningTextView labelTwoNum;
    @BindView(R.id.label_two_text)
    TextView labelTwoText;
    @BindView(R.id.label_three_num)
    NumberRunningTextView labelThreeNum;
    @BindView(R.id.label_three_text)
    TextView labelThreeText;
    @BindView(R.id.label_four_num)
    NumberRunningTextView labelFourNum;
    @BindView(R.id.label_four_text)
    TextView labelFourText;
    @BindView(R.id.label_last_layout)
    LinearLayout labelLastLayout;
    @BindView(R.id.divide)
    View divide;
    /**
     * Inflated once and kept across view re-creation, so the bound views, the adapter and the
     * loaded numbers survive when the fragment's view is destroyed and rebuilt.
     */
    private View rootView;
    /**
     * Replaced with a fresh adapter on every staffGetSuccess. The sort handlers clear and refill
     * whichever adapter is current.
     */
    private ReportAdapter reportAdapter;

    /**
     * The staff list from the latest response. It is sorted in place both on load and by every
     * sort option, so its order always matches what the adapter was last given.
     */
    private List<NextReportData.DataBeanX.HonerDataBean> honerData;
    /**
     * Set when the view is first built and cleared in onDestroy only if it still points at this
     * fragment. A newer fragment that has already replaced it is therefore not wiped out by an
     * older one being destroyed.
     */
    private static ReportNextFragment instance;

    public static ReportNextFragment getInstance() {
        return instance;
    }

    /**
     * Only assigned in setPresenter. Every request in this class goes through it, which is why
     * refresh checks it for null.
     */
    public StaffContract.Presenter presenter;
    Unbinder unbinder;

    /**
     * Starts empty and is replaced by initLabel on each load. The label switch in staffGetSuccess
     * and onLabelClick index into it by position.
     */
    private List<GainWitchData.DataBean.LabelsBean> labelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and binds. Later calls return the cached rootView instead of
        // inflating again.
        if (rootView == null) {
            instance = this;
            rootView = inflater.inflate(R.layout.fragment_report_next, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initStateView();
            // The presenter field is set only through setPresenter, so it must be non-null by the
            // next line. That line calls presenter.apiGetStaff directly after construction.
            new StaffPresenter(this);
            // The initial request uses the current time and the signed-in user's account, company
            // id, id and type. Its completion callback ends the pull-to-refresh indicator.
            presenter.apiGetStaff(AppHelper.getInstance().getAccount(), System.currentTimeMillis(), AppHelper.getInstance().getUserInfoData().getCompanyId(),
                    AppHelper.getInstance().getUserInfoData().getId().intValue(), AppHelper.getInstance().getUserInfoData().getType(), new OnDataRefreshListener() {
                        @Override
                        public void onComplete() {
                            refreshLayout.finishRefresh(true);
                        }
                    });
            // The fragment itself handles pull-to-refresh through onRefresh.
            refreshLayout.setOnRefreshListener(this);
            // Not focusable, so the list inside the ScrollView does not take focus when its data
            // is set.
            recyclerView.setFocusable(false);

        } else {

            // An Android view can have only one parent, and adding a view that already has one
            // throws IllegalStateException. So the cached rootView is detached from its old
            // container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        }

        return rootView;
    }

    /**
     * Registers the loading, error and empty views with the StateFrameLayout. setSFLStateIndicator
     * later switches between them by state.
     */
    private void initStateView() {
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_error_view, null);
        // The error view's reload button repeats the initial request with the current time. It
        // passes a null listener because no pull-to-refresh is running to be finished.
        errorView.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.apiGetStaff(AppHelper.getInstance().getAccount(), System.currentTimeMillis(), AppHelper.getInstance().getUserInfoData().getCompanyId(),
                        AppHelper.getInstance().getUserInfoData().getId().intValue(), AppHelper.getInstance().getUserInfoData().getType(), null);
            }
        });
        // The empty state shows the text "没有更多内容" and hides its action button.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("没有更多内容");
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);

        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void setSFLStateIndicator(int state) {
        // Guarded because the presenter can report a state before ButterKnife has bound
        // sflLytState.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    /**
     * The StaffData callback of the contract does nothing here. This screen only uses the
     * NextReportData overload below.
     */
    @Override
    public void staffGetSuccess(StaffData staffData) {

    }

    //复用
    @Override
    public void staffGetSuccess(NextReportData nextReportData) {
        // Must run before the label switch further down. That switch reads labelList, which
        // initLabel refreshes from AppHelper.
        initLabel();   // 标签初始化

        // 加载下面部分 区域人员信息总计
        NextReportData.DataBeanX.LowerDataBean lowerData = nextReportData.getData().getLowerData();
        // Users of type 2 get bottomEmptyView when there are no staff. Every other type gets
        // bottomContactEmptyView. In both cases the other empty view is hidden.
        if (AppHelper.getInstance().getUserInfoData().getType() == 2) {
            if (lowerData.getTotalStaffs() == 0) {
                bottomView.setVisibility(View.GONE);
                bottomEmptyView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
                bottomEmptyView.setVisibility(View.GONE);
            }
            bottomContactEmptyView.setVisibility(View.GONE);
        } else {
            if (lowerData.getTotalStaffs() == 0) {
                bottomView.setVisibility(View.GONE);
                bottomContactEmptyView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
                bottomContactEmptyView.setVisibility(View.GONE);
            }
            bottomEmptyView.setVisibility(View.GONE);
        }

        // Each counter is set to "0" before its real total, so every load passes through zero
        // before showing the new number, even when the value is unchanged.
        staffPeopleNum.setContent("0");
        staffPeopleNum.setContent("" + lowerData.getTotalStaffs());
        taskListSum.setContent("0");
        taskListSum.setContent("" + lowerData.getTotalCustomers());
        calledSum.setContent("0");
        // The called total is the sum of call status 2 and call status 3. For example, 30 + 10
        // shows 40.
        calledSum.setContent("" + (lowerData.getTotalCallStatus2() + lowerData.getTotalCallStatus3()));
        finished.setContent("0");
        finished.setContent("" + lowerData.getTotalFlagStatus3());
        follow.setContent("0");
        follow.setContent("" + lowerData.getTotalFlagStatus2());
        noIntention.setContent("0");
        noIntention.setContent("" + lowerData.getTotalFlagStatus1());
        noCall.setContent("0");
        noCall.setContent("" + lowerData.getTotalCallStatus1());
        // Total call time is formatted with Util.formatTime rather than shown as a raw number.
        callTimeSum.setText(Util.formatTime(lowerData.getTotalTime()));
        calling.setContent("0");
        calling.setContent("" + lowerData.getTotalCallStatus2());
        noCalling.setContent("0");
        noCalling.setContent("" + lowerData.getTotalCallStatus3());
        customerNum.setContent("0");
        customerNum.setContent("" + lowerData.getTotalExchangeCustomers());

        // Only list sizes 1 to 4 fill label counters; size 0 or more than 4 sets none. Inside each
        // case, a label id of 1 to 4 picks getTotalLabel1 to getTotalLabel4. Any other id leaves
        // that row's number as it was.
        switch (labelList.size()) {
            case 1:
                switch (labelList.get(0).getLabelId()) {
                    case 1:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                break;
            case 2:
                switch (labelList.get(0).getLabelId()) {
                    case 1:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                switch (labelList.get(1).getLabelId()) {
                    case 1:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                break;
            case 3:
                switch (labelList.get(0).getLabelId()) {
                    case 1:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                switch (labelList.get(1).getLabelId()) {
                    case 1:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                switch (labelList.get(2).getLabelId()) {
                    case 1:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                break;
            case 4:
                switch (labelList.get(0).getLabelId()) {
                    case 1:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                switch (labelList.get(1).getLabelId()) {
                    case 1:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                switch (labelList.get(2).getLabelId()) {
                    case 1:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                switch (labelList.get(3).getLabelId()) {
                    case 1:
                        labelFourNum.setContent("0");
                        labelFourNum.setContent("" + lowerData.getTotalLabel1());
                        break;
                    case 2:
                        labelFourNum.setContent("0");
                        labelFourNum.setContent("" + lowerData.getTotalLabel2());
                        break;
                    case 3:
                        labelFourNum.setContent("0");
                        labelFourNum.setContent("" + lowerData.getTotalLabel3());
                        break;
                    case 4:
                        labelFourNum.setContent("0");
                        labelFourNum.setContent("" + lowerData.getTotalLabel4());
                        break;
                }
                break;
        }


        // "0.0" keeps exactly one decimal place. For example, 33.333 becomes "33.3" and 25 becomes
        // "25.0".
        DecimalFormat df = new DecimalFormat("0.0");
        // Task completion rate is (status2 + status3) / totalCustomers * 100. Example: (30 + 10) /
        // 160 gives 25.0, shown as "25.0%" with progress 25. A zero numerator or zero customers
        // shows "0%", which also avoids dividing by zero.
        if ((lowerData.getTotalCallStatus2() + lowerData.getTotalCallStatus3()) != 0 && lowerData.getTotalCustomers() != 0) {
            double taskF = ((double) (lowerData.getTotalCallStatus2() + lowerData.getTotalCallStatus3())
                    / (double) lowerData.getTotalCustomers()) * 100;
            // The rate is capped. For example, 200 called of 150 customers gives 133.3, which is
            // shown as "100%" with no decimal and progress 100.
            if (taskF >= 100) {
                taskF = 100;
                taskFinish.setTotalProgress(((int) taskF) + "%");
                taskFinish.setProgress((int) taskF);
            } else {
                taskFinish.setTotalProgress(df.format(taskF) + "%");
                taskFinish.setProgress((int) taskF);
            }
        } else {
            taskFinish.setTotalProgress("0%");
            taskFinish.setProgress(0);
        }
        // The average is the total time divided by status-2 calls using integer division. For
        // example, 125 / 4 gives 31, which is passed to Util.formatTime.
        if (lowerData.getTotalTime() != 0 && lowerData.getTotalCallStatus2() != 0) {
            int avgTime = lowerData.getTotalTime() / lowerData.getTotalCallStatus2();
            avgCallTime.setText(Util.formatTime(avgTime));
        } else {
            avgCallTime.setText(Util.formatTime(0));
        }
        // Connection rate is status2 / (status2 + status3) * 100. For example, 30 / (30 + 10)
        // gives "75.0%" with progress 75. With status2 at 0 the ring shows "0%".
        if (lowerData.getTotalCallStatus2() != 0) {
            double callR = 0;
            if (lowerData.getTotalCallStatus2() != 0) {
                callR = ((double) lowerData.getTotalCallStatus2()
                        / (double) (lowerData.getTotalCallStatus2() + lowerData.getTotalCallStatus3())) * 100;
            }
            if (callR >= 100) {
                callR = 100;
                callRate.setTotalProgress(((int) callR) + "%");
                callRate.setProgress((int) callR);
            } else {
                callRate.setTotalProgress(df.format(callR) + "%");
                callRate.setProgress((int) callR);
            }
        } else {
            callRate.setTotalProgress("0%");
            callRate.setProgress(0);
        }
        // Conversion rate is exchange customers / status2 * 100. For example, 6 / 30 gives
        // "20.0%". It is capped at 100, as when 40 conversions over 30 connected calls would give
        // 133.3.
        if (lowerData.getTotalExchangeCustomers() != 0 && lowerData.getTotalCallStatus2() != 0) {
            double con = ((double) lowerData.getTotalExchangeCustomers() / (double) lowerData.getTotalCallStatus2()) * 100;
            if (con >= 100) {
                con = 100;
                conversion.setTotalProgress(((int) con) + "%");
                conversion.setProgress((int) con);
            } else {
                conversion.setTotalProgress(df.format(con) + "%");
                conversion.setProgress((int) con);
            }
        } else {
            conversion.setTotalProgress("0%");
            conversion.setProgress(0);
        }

        // Vertical scrolling is turned off, so the list does not scroll by itself inside the outer
        // ScrollView.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutmanager);
        // A fresh adapter each load means the list holds only the new response's rows, without
        // clearing the old adapter.
        reportAdapter = new ReportAdapter(getContext());

        // 需要在加载列表后提供系数不同的排序
        honerData = nextReportData.getData().getHonerData();

        // 按照任务完成率排序
        Collections.sort(honerData, new Comparator<NextReportData.DataBeanX.HonerDataBean>() {
            // Ranks staff by their own task completion rate, (callStatus2 + callStatus3) /
            // totalCustomers * 100. A row with zero customers or zero calls counts as 0.0.
            @Override
            public int compare(NextReportData.DataBeanX.HonerDataBean o1, NextReportData.DataBeanX.HonerDataBean o2) {
                double taskF1 = 0.0;
                if (o1.getData().getTotalCustomers() != 0 && o1.getData().getCallStatus2() +
                        o1.getData().getCallStatus3() != 0) {
                    taskF1 = ((double) (o1.getData().getCallStatus2() + o1.getData().getCallStatus3())
                            / (double) o1.getData().getTotalCustomers()) * 100;
                }
                double taskF2 = 0.0;
                if (o2.getData().getTotalCustomers() != 0 && o2.getData().getCallStatus2() +
                        o2.getData().getCallStatus3() != 0) {
                    taskF2 = ((double) (o2.getData().getCallStatus2() + o2.getData().getCallStatus3())
                            / (double) o2.getData().getTotalCustomers()) * 100;
                }
                // The negated compareTo gives descending order. For example, rates 80.0 and 50.0
                // compare as -1, so 80.0 comes first. Collections.sort is stable, so rows with
                // equal rates keep their response order.
                return -new Double(taskF1).compareTo(new Double(taskF2));
            }
        });
        // The adapter receives the same list object that is stored in honerData. Later in-place
        // sorts are then shown by clearing and re-appending it.
        reportAdapter.append(honerData);
        recyclerView.setAdapter(reportAdapter);
    }

    /**
     * Hides every label view, then shows as many rows as labelList has entries, filling each row's
     * name by position. Sizes 0 and 1 to 2 keep labelLastLayout and divide hidden. Sizes 3 and up
     * show them, but only sizes 3 and 4 show rows within them.
     */
    private void initLabel() {
        // Round-trips AppHelper's label list through its JSON text to get a typed list of
        // LabelsBean. The result is a new list on every call.
        labelList = JSON.parseArray(AppHelper.getInstance().getLabelList().toJSONString(), GainWitchData.DataBean.LabelsBean.class);
        labelOneNum.setVisibility(View.GONE);
        labelOneText.setVisibility(View.GONE);
        labelTwoNum.setVisibility(View.GONE);
        labelTwoText.setVisibility(View.GONE);
        labelThreeNum.setVisibility(View.GONE);
        labelThreeText.setVisibility(View.GONE);
        labelFourNum.setVisibility(View.GONE);
        labelFourText.setVisibility(View.GONE);
        labelLastLayout.setVisibility(View.GONE);
        divide.setVisibility(View.GONE);
        // With fewer than three labels, everything fits in the first rows, so the extra layout and
        // its divider stay hidden.
        if (labelList.size() < 3) {
            switch (labelList.size()) {
                case 1:
                    labelOneNum.setVisibility(View.VISIBLE);
                    labelOneText.setVisibility(View.VISIBLE);
                    labelOneText.setText("" + labelList.get(0).getLabelName());
                    break;
                case 2:
                    labelOneNum.setVisibility(View.VISIBLE);
                    labelOneText.setVisibility(View.VISIBLE);
                    labelTwoNum.setVisibility(View.VISIBLE);
                    labelTwoText.setVisibility(View.VISIBLE);
                    labelOneText.setText("" + labelList.get(0).getLabelName());
                    labelTwoText.setText("" + labelList.get(1).getLabelName());
                    break;
            }
        } else {
            // Three or four labels need the last layout and the divider, which are shown before
            // the rows.
            labelLastLayout.setVisibility(View.VISIBLE);
            divide.setVisibility(View.VISIBLE);
            switch (labelList.size()) {
                case 3:
                    labelOneNum.setVisibility(View.VISIBLE);
                    labelOneText.setVisibility(View.VISIBLE);
                    labelTwoNum.setVisibility(View.VISIBLE);
                    labelTwoText.setVisibility(View.VISIBLE);
                    labelThreeNum.setVisibility(View.VISIBLE);
                    labelThreeText.setVisibility(View.VISIBLE);
                    labelOneText.setText("" + labelList.get(0).getLabelName());
                    labelTwoText.setText("" + labelList.get(1).getLabelName());
                    labelThreeText.setText("" + labelList.get(2).getLabelName());
                    break;
                case 4:
                    labelOneNum.setVisibility(View.VISIBLE);
                    labelOneText.setVisibility(View.VISIBLE);
                    labelTwoNum.setVisibility(View.VISIBLE);
                    labelTwoText.setVisibility(View.VISIBLE);
                    labelThreeNum.setVisibility(View.VISIBLE);
                    labelThreeText.setVisibility(View.VISIBLE);
                    labelFourNum.setVisibility(View.VISIBLE);
                    labelFourText.setVisibility(View.VISIBLE);
                    labelOneText.setText("" + labelList.get(0).getLabelName());
                    labelTwoText.setText("" + labelList.get(1).getLabelName());
                    labelThreeText.setText("" + labelList.get(2).getLabelName());
                    labelFourText.setText("" + labelList.get(3).getLabelName());
                    break;
            }
        }
    }

    /**
     * Called by the presenter to attach itself. Requests made before this would find presenter
     * null.
     */
    @Override
    public void setPresenter(StaffContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Pull-to-refresh reloads with ReportFragment.startTime rather than the current time. It ends
     * the refresh indicator when the presenter reports completion.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.apiGetStaff(AppHelper.getInstance().getAccount(), ReportFragment.startTime,
                AppHelper.getInstance().getUserInfoData().getCompanyId(),
                AppHelper.getInstance().getUserInfoData().getId().intValue(),
                AppHelper.getInstance().getUserInfoData().getType(),
                new OnDataRefreshListener() {
                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    /**
     * Reloads for the current time. It resets the sort label to "排序" because new data arrives
     * sorted by task completion rate, not by the option last chosen.
     */
    public void refresh() {
        if (presenter != null) {
            sortOrder.setText("排序");
            presenter.apiGetStaff(AppHelper.getInstance().getAccount(), System.currentTimeMillis(), AppHelper.getInstance().getUserInfoData().getCompanyId(),
                    AppHelper.getInstance().getUserInfoData().getId().intValue(), AppHelper.getInstance().getUserInfoData().getType(), null);
        }
    }

    /**
     * Reloads for the caller's startTime and endTime, again resetting the sort label. It does
     * nothing when no presenter is attached yet.
     */
    public void refresh(long startTime, long endTime) {
        if (presenter != null) {
            sortOrder.setText("排序");
            presenter.apiGetStaff(AppHelper.getInstance().getAccount(), startTime, endTime,
                    AppHelper.getInstance().getUserInfoData().getType(),
                    AppHelper.getInstance().getUserInfoData().getCompanyId(), null);
        }
    }

    /**
     * Returns a new list holding the current rows. Reordering the returned list does not change
     * honerData or the adapter, though the row objects themselves are shared.
     */
    public ArrayList getData() {
        ArrayList<NextReportData.DataBeanX.HonerDataBean> honerData = new ArrayList<>();
        honerData.addAll(this.honerData);
        return honerData;
    }

    private ReportNextSortPopupWindow reportNextSortPopupWindow;

    /**
     * Rotates the arrow to point up, opens the sort popup next to the tapped view and registers
     * this fragment to reset the arrow when the popup closes.
     */
    @OnClick(R.id.sortClick)
    public void sortClick(View view) {
        arrows.animate().rotation(180);
        new ArrayList<>();
        // The five listeners are, in order, connection rate, connected count, call duration,
        // converted customers and task completion rate. Each one dismisses the popup, sets the
        // label, sorts honerData in place in descending order and refills the adapter.
        reportNextSortPopupWindow = new ReportNextSortPopupWindow(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportNextSortPopupWindow.dismiss();
                sortOrder.setText("按接通率排序");
                // 按照接通率排序
                Collections.sort(honerData, new Comparator<NextReportData.DataBeanX.HonerDataBean>() {
                    @Override
                    public int compare(NextReportData.DataBeanX.HonerDataBean o1, NextReportData.DataBeanX.HonerDataBean o2) {
                        // Per-row connection rate is callStatus2 / (callStatus2 + callStatus3) *
                        // 100. A row with callStatus2 at 0 is given 0 instead of being divided.
                        // Example: 8 of 8 + 2 gives 80.0.
                        double callR = 0;
                        if (o1.getData().getCallStatus2() != 0) {
                            callR = ((double) o1.getData().getCallStatus2()
                                    / (double) (o1.getData().getCallStatus2() + o1.getData().getCallStatus3())) * 100;
                        }
                        double callR2 = 0.0;
                        if (o2.getData().getCallStatus2() != 0) {
                            callR2 = ((double) o2.getData().getCallStatus2()
                                    / (double) (o2.getData().getCallStatus2() + o2.getData().getCallStatus3())) * 100;
                        }
                        return -new Double(callR).compareTo(new Double(callR2));
                    }
                });
                // The adapter is cleared and refilled from the freshly sorted honerData so that
                // its rows follow the new order.
                reportAdapter.clear();
                reportAdapter.append(honerData);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportNextSortPopupWindow.dismiss();
                sortOrder.setText("按已呼通数排序");
                // 按照已呼通数
                Collections.sort(honerData, new Comparator<NextReportData.DataBeanX.HonerDataBean>() {
                    @Override
                    public int compare(NextReportData.DataBeanX.HonerDataBean o1, NextReportData.DataBeanX.HonerDataBean o2) {
                        // Descending by callStatus2 alone. For example, 12 ranks above 7.
                        return -new Integer(o1.getData().getCallStatus2()).compareTo(o2.getData().getCallStatus2());
                    }
                });
                reportAdapter.clear();
                reportAdapter.append(honerData);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportNextSortPopupWindow.dismiss();
                sortOrder.setText("按通话时长排序");
                // 按照通话时长排序
                Collections.sort(honerData, new Comparator<NextReportData.DataBeanX.HonerDataBean>() {
                    @Override
                    public int compare(NextReportData.DataBeanX.HonerDataBean o1, NextReportData.DataBeanX.HonerDataBean o2) {
                        // Descending by getTotalCallTime, so the longest total talk time comes
                        // first.
                        return -new Integer(o1.getData().getTotalCallTime()).compareTo(o2.getData().getTotalCallTime());
                    }
                });
                reportAdapter.clear();
                reportAdapter.append(honerData);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportNextSortPopupWindow.dismiss();
                sortOrder.setText("按转客户数排序");
                // 按照转客户排序
                Collections.sort(honerData, new Comparator<NextReportData.DataBeanX.HonerDataBean>() {
                    @Override
                    public int compare(NextReportData.DataBeanX.HonerDataBean o1, NextReportData.DataBeanX.HonerDataBean o2) {
                        // Descending by getChangeCustomer, the converted-customer count.
                        return -new Integer(o1.getData().getChangeCustomer()).compareTo(o2.getData().getChangeCustomer());
                    }
                });
                reportAdapter.clear();
                reportAdapter.append(honerData);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportNextSortPopupWindow.dismiss();
                sortOrder.setText("按任务完成率排序");
                // 按照任务完成率排序
                Collections.sort(honerData, new Comparator<NextReportData.DataBeanX.HonerDataBean>() {
                    @Override
                    public int compare(NextReportData.DataBeanX.HonerDataBean o1, NextReportData.DataBeanX.HonerDataBean o2) {
                        // Uses the same rate and zero rule as the initial sort in staffGetSuccess,
                        // so choosing this option restores the order the list had on load.
                        double taskF1 = 0.0;
                        if (o1.getData().getTotalCustomers() != 0 && o1.getData().getCallStatus2() +
                                o1.getData().getCallStatus3() != 0) {
                            taskF1 = ((double) (o1.getData().getCallStatus2() + o1.getData().getCallStatus3())
                                    / (double) o1.getData().getTotalCustomers()) * 100;
                        }
                        double taskF2 = 0.0;
                        if (o2.getData().getTotalCustomers() != 0 && o2.getData().getCallStatus2() +
                                o2.getData().getCallStatus3() != 0) {
                            taskF2 = ((double) (o2.getData().getCallStatus2() + o2.getData().getCallStatus3())
                                    / (double) o2.getData().getTotalCustomers()) * 100;
                        }
                        return -new Double(taskF1).compareTo(new Double(taskF2));
                    }
                });
                reportAdapter.clear();
                reportAdapter.append(honerData);
            }
        });
        // The popup's content view is measured and given a background inside calculatePopWindowPos
        // before it is shown.
        View contentView = reportNextSortPopupWindow.getContentView();
        int[] calculatedWindowPos = calculatePopWindowPos(view, contentView);
        int xOff = 0;
        calculatedWindowPos[0] = calculatedWindowPos[0] - xOff;
        // Places the popup's top-left corner at the computed screen coordinates.
        reportNextSortPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, calculatedWindowPos[0],
                calculatedWindowPos[1]);
        // The listener is set after showAtLocation and takes effect when the popup is dismissed,
        // which is when onDismiss resets the alpha and arrow.
        reportNextSortPopupWindow.setOnDismissListener(this);

    }

    /**
     * 计算popWindow显示的位置
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Picks the popup's top-left screen position: right-aligned to the screen, placed below
        // the anchor when it fits and above the anchor otherwise. The background image is chosen
        // to match that direction.
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // A measure spec of 0 is MeasureSpec.UNSPECIFIED, so the content view reports its natural
        // size before it has ever been laid out.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            contentView.setBackgroundResource(R.mipmap.bg_report_next_sort);
            windowPos[0] = screenWidth - windowWidth;
            // Opening upward puts the popup's bottom edge on the anchor's top edge. Continuing the
            // example, y = 1700 - 300 = 1400.
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            contentView.setBackgroundResource(R.mipmap.popupwindow_add_action_background);
            // x is the same in both directions. For example, with a screen width of 1080 and a
            // popup 400 wide, x = 680, so the popup's right edge meets the screen's right edge.
            windowPos[0] = screenWidth - windowWidth;
            // Opening downward puts the popup's top edge just under the anchor. For example, 1700
            // + 100 gives 1800.
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    private ReportTipPopupWindow reportTipPopupWindow;

    /**
     * Each of the three tip icons opens a bubble dialog with its own layout, anchored to the
     * tapped icon. The dialog is placed above or below the icon, whichever fits, with a vertical
     * offset of 10.
     */
    @OnClick({R.id.taskFinishTip, R.id.callRateTip, R.id.conversionTip})
    public void onViewClicked(View view) {
        view.measure(0, 0);
        Util.sp2px(getContext(), 14);
        Util.dip2px(getContext(), 3);
        Util.dip2px(getContext(), 3);
        switch (view.getId()) {
            case R.id.taskFinishTip:
                new BubbleDialog(getContext())
                        .addContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_tip_view_1, null))
                        .setClickedView(view)
                        .calBar(true)
                        .autoPosition(Auto.UP_AND_DOWN)
                        .setOffsetY(10)
                        .show();
                break;
            case R.id.callRateTip:
                new BubbleDialog(getContext())
                        .addContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_tip_view_2, null))
                        .setClickedView(view)
                        .calBar(true)
                        .autoPosition(Auto.UP_AND_DOWN)
                        .setOffsetY(10)
                        .show();
                break;
            case R.id.conversionTip:
                new BubbleDialog(getContext())
                        .addContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_tip_view_3, null))
                        .setClickedView(view)
                        .calBar(true)
                        .autoPosition(Auto.UP_AND_DOWN)
                        .setOffsetY(10)
                        .show();
                break;
        }
    }

    /**
     * Overridden with an empty body, so this fragment writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points to this fragment.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDismiss() {
        // Restores the popup's background alpha to 1.0 and turns the arrow back to 0 degrees,
        // undoing the 180-degree turn from sortClick.
        reportNextSortPopupWindow.setBackgroundAlpha(1.0f);
        arrows.animate().rotation(0);
    }

    @OnClick(R.id.bindLayout)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), BindActivity.class);
        // Opens BindActivity with request code 9, which onActivityResult checks for.
        startActivityForResult(intent, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when BindActivity returns RESULT_OK for request 9. It goes through
        // onRefresh, so the pull indicator's finish is also called.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            onRefresh(refreshLayout);
        }
    }

    /**
     * Opens the label report for the tapped row. Each layout reads the labelList entry at its own
     * position, 0 to 3.
     */
    @OnClick({R.id.label_one_layout, R.id.label_two_layout, R.id.label_three_layout, R.id.label_four_layout})
    public void onLabelClick(View view) {
        Intent intent = new Intent(getContext(), MainReportLabelActivity.class);
        // Every label click sends "type" as 2, "data" as ReportFragment.startTime and "labelId" as
        // the id of the label at the tapped row's position.
        intent.putExtra("type", 2);
        switch (view.getId()) {
            case R.id.label_one_layout:
                intent.putExtra("data", ReportFragment.startTime);
                intent.putExtra("labelId", labelList.get(0).getLabelId());
                startActivity(intent);
                break;
            case R.id.label_two_layout:
                intent.putExtra("data", ReportFragment.startTime);
                intent.putExtra("labelId", labelList.get(1).getLabelId());
                startActivity(intent);
                break;
            case R.id.label_three_layout:
                intent.putExtra("data", ReportFragment.startTime);
                intent.putExtra("labelId", labelList.get(2).getLabelId());
                startActivity(intent);
                break;
            case R.id.label_four_layout:
                intent.putExtra("data", ReportFragment.startTime);
                intent.putExtra("labelId", labelList.get(3).getLabelId());
                startActivity(intent);
                break;
        }
    }
}
