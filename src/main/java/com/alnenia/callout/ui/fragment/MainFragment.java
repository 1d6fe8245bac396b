/*
 * Drives a home dashboard screen whose numbers come from HomeContract.Presenter. Data is requested
 * when the view is first built, by pull-to-refresh, from the error view's retry button, and
 * through refresh(startTime, endTime). Each request's success arrives in homeGetDataSuccess, which
 * fills animated counters, up to four label slots, three percentage rings and a six-bar chart. The
 * presenter reports loading, error and empty states through setSFLStateIndicator, which switches
 * the StateFrameLayout. The label list is shared state: initLabel rebuilds it from AppHelper and
 * lays out the slots, homeGetDataSuccess reads it to pick each slot's count, and onLabelClick
 * reads it to pick the label id to open.
 */
package com.alnenia.callout.ui.fragment;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chaychan.viewlib.NumberRunningTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.data.bean.ToDayData;
import com.alnenia.callout.ui.MainReportLabelActivity;
import com.alnenia.callout.ui.contract.HomeContract;
import com.alnenia.callout.ui.custom.CollectRoundProgressBar;
import com.alnenia.callout.ui.dialog.ReportTipPopupWindow;
import com.alnenia.callout.ui.presenter.HomePresenter;
import com.alnenia.callout.util.BarChartManager;
import com.alnenia.callout.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, receiving data and state callbacks, and as the pull-to-refresh
 * listener for refreshLayout.
 */
public class MainFragment extends Fragment implements HomeContract.View, OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    Unbinder unbinder;
    /**
     * Holds the inflated layout across onCreateView calls, so inflation, view binding, presenter
     * creation and the first request happen only once per fragment instance.
     */
    private View rootView;
    /**
     * Stays null until the HomePresenter constructor hands itself in through setPresenter; refresh
     * checks for null because it can be called before the view exists.
     */
    public HomeContract.Presenter presenter;

    @BindView(R.id.chart1)
    LineChart mChart;
    @BindView(R.id.callListNum)
    NumberRunningTextView callListNum;
    @BindView(R.id.listSum)
    NumberRunningTextView listSum;
    @BindView(R.id.myNum)
    NumberRunningTextView myNum;
    @BindView(R.id.leaderNum)
    NumberRunningTextView leaderNum;
    @BindView(R.id.callSum)
    NumberRunningTextView callSum;
    @BindView(R.id.talkTime)
    NumberRunningTextView talkTime;
    @BindView(R.id.calledNum)
    NumberRunningTextView calledNum;
    @BindView(R.id.customerNum)
    NumberRunningTextView customerNum;
    @BindView(R.id.taskFinish)
    CollectRoundProgressBar taskFinish;
    @BindView(R.id.callRate)
    CollectRoundProgressBar callRate;
    @BindView(R.id.conversion)
    CollectRoundProgressBar conversion;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.status1_progress)
    ImageView status1Progress;
    @BindView(R.id.status1_progress_text)
    TextView status1ProgressText;
    @BindView(R.id.status2_progress)
    ImageView status2Progress;
    @BindView(R.id.status2_progress_text)
    TextView status2ProgressText;
    @BindView(R.id.status3_progress)
    ImageView status3Progress;
    @BindView(R.id.status3_progress_text)
    TextView status3ProgressText;
    @BindView(R.id.status4_progress)
    ImageView status4Progress;
    @BindView(R.id.status4_progress_text)
    TextView status4ProgressText;
    @BindView(R.id.status5_progress)
    ImageView status5Progress;
    @BindView(R.id.status5_progress_text)
    TextView status5ProgressText;
    @BindView(R.id.status6_progress)
    ImageView status6Progress;
    @BindView(R.id.status6_progress_text)
    TextView status6ProgressText;
    @BindView(R.id.label_layout_divide)
    View labelLayoutDivide;
    @BindView(R.id.label_one_text)
    TextView labelOneText;
    @BindView(R.id.label_one_num)
    NumberRunningTextView labelOneNum;
    @BindView(R.id.label_one_layout)
    LinearLayout labelOneLayout;
    @BindView(R.id.divide_one)
    View divideOne;
    @BindView(R.id.label_two_text)
    TextView labelTwoText;
    @BindView(R.id.label_two_num)
    NumberRunningTextView labelTwoNum;
    @BindView(R.id.label_two_layout)
    LinearLayout labelTwoLayout;
    @BindView(R.id.divide_two)
    View divideTwo;
    @BindView(R.id.label_three_text)
    TextView labelThreeText;
    @BindView(R.id.label_three_num)
    NumberRunningTextView labelThreeNum;
    @BindView(R.id.label_three_layout)
    LinearLayout labelThreeLayout;
    @BindView(R.id.divide_three)
    View divideThree;
    @BindView(R.id.label_four_text)
    TextView labelFourText;
    @BindView(R.id.label_four_num)
    NumberRunningTextView labelFourNum;
    @BindView(R.id.label_four_layout)
    LinearLayout labelFourLayout;
    @BindView(R.id.label_layout)
    LinearLayout labelLayout;

    /**
     * Starts empty and is replaced on each success by initLabel. Its order decides which slot
     * shows which label: entry 0 goes to slot one, entry 1 to slot two, and so on.
     */
    private List<GainWitchData.DataBean.LabelsBean> labelList = new ArrayList<>();
    private ReportTipPopupWindow reportTipPopupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the layout is built and wired. On later calls, for example when the
        // fragment's view is recreated, the cached view is returned as it is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            ButterKnife.bind(this, rootView);
            // The state views are installed before the presenter exists, so a loading state sent
            // during the first request already has a view to show.
            initStateView();
            // the presenter registers itself through setPresenter
            new HomePresenter(this);
            // presenter is read right after the constructor, so this line depends on setPresenter
            // having run inside it. The first request uses the current time for both start and
            // end, while retry and pull-to-refresh use ReportFragment's static range. A null
            // callback means no completion action.
            presenter.apiGetData(AppHelper.getInstance().getAccount(), System.currentTimeMillis(), System.currentTimeMillis(), AppHelper.getInstance().getUserInfoData().getId(), null);
            refreshLayout.setOnRefreshListener(this);
        } else {
            // A view can have only one parent, and adding a view that is still attached throws
            // IllegalStateException. The cached view is therefore detached from its old container
            // before the framework adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Rebuilds labelList from AppHelper, then shows the first N label slots with their names,
     * where N is the list size. Slots two to four and their dividers are hidden first, so a
     * shorter list after a longer one leaves no stale slots. For example, three labels followed by
     * one label leaves only slot one visible.
     */
    private void initLabel() {
        // Serializes the stored label list to JSON text and parses it back as typed LabelsBean
        // objects. Each call produces a new list instead of reusing the previous one.
        labelList = JSON.parseArray(AppHelper.getInstance().getLabelList().toJSONString(), GainWitchData.DataBean.LabelsBean.class);
        divideOne.setVisibility(View.GONE);
        divideTwo.setVisibility(View.GONE);
        divideThree.setVisibility(View.GONE);
        labelTwoLayout.setVisibility(View.GONE);
        labelThreeLayout.setVisibility(View.GONE);
        labelFourLayout.setVisibility(View.GONE);
        // With no labels, the whole section and the divider above it are hidden.
        // homeGetDataSuccess then skips every slot, because size 0 matches none of its cases.
        if (labelList.isEmpty()) {
            labelLayout.setVisibility(View.GONE);
            labelLayoutDivide.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayoutDivide.setVisibility(View.VISIBLE);
            // No case matches a size above four, so the section stays visible with only slot one
            // showing and its text left unchanged.
            switch (labelList.size()) {
                case 1:
                    // Concatenating with "" means a null label name is displayed as the text
                    // "null" and does not throw.
                    labelOneText.setText("" + labelList.get(0).getLabelName());
                    break;
                case 2:
                    divideOne.setVisibility(View.VISIBLE);
                    labelTwoLayout.setVisibility(View.VISIBLE);
                    labelOneText.setText("" + labelList.get(0).getLabelName());
                    labelTwoText.setText("" + labelList.get(1).getLabelName());
                    break;
                case 3:
                    divideOne.setVisibility(View.VISIBLE);
                    divideTwo.setVisibility(View.VISIBLE);
                    labelTwoLayout.setVisibility(View.VISIBLE);
                    labelThreeLayout.setVisibility(View.VISIBLE);
                    labelOneText.setText("" + labelList.get(0).getLabelName());
                    labelTwoText.setText("" + labelList.get(1).getLabelName());
                    labelThreeText.setText("" + labelList.get(2).getLabelName());
                    break;
                case 4:
                    divideOne.setVisibility(View.VISIBLE);
                    divideTwo.setVisibility(View.VISIBLE);
                    divideThree.setVisibility(View.VISIBLE);
                    labelTwoLayout.setVisibility(View.VISIBLE);
                    labelThreeLayout.setVisibility(View.VISIBLE);
                    labelFourLayout.setVisibility(View.VISIBLE);
                    labelOneText.setText("" + labelList.get(0).getLabelName());
                    labelTwoText.setText("" + labelList.get(1).getLabelName());
                    labelThreeText.setText("" + labelList.get(2).getLabelName());
                    labelFourText.setText("" + labelList.get(3).getLabelName());
                    break;
            }
        }
    }

    /**
     * Inflates the three views the StateFrameLayout swaps in and passes them in the order loading,
     * error, empty. The error view gets a retry action, and the empty view shows only a title.
     */
    private void initStateView() {
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_loading_view, null);

        // 加载失败
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_error_view, null);
        // Retry re-requests with ReportFragment's static start and end times, not the current-time
        // range used by the first request in onCreateView.
        errorView.findViewById(R.id.reload).setOnClickListener(view -> {
            //点击重试重新请求数据
            presenter.apiGetData(AppHelper.getInstance().getAccount(), ReportFragment.startTime, ReportFragment.endTime, AppHelper.getInstance().getUserInfoData().getId(), null);
        });

        // 空数据
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("没有更多内容");
        // Only the title of the empty view stays visible.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);

        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    /**
     * sflLytState is bound only once onCreateView has run, so a state that arrives before then is
     * ignored and does not throw.
     */
    @Override
    public void setSFLStateIndicator(int state) {
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    /**
     * Applies a fixed style to the given LineChart and returns that same chart. There is no
     * description, legend, right axis or zoom. The x axis spans 8 to 20 and the y axis spans 0 to
     * 250, whatever data is later set.
     */
    public LineChart initChart(LineChart chart) {
        chart.getDescription().setEnabled(false);
        //折线图空值时显示
        chart.setNoDataText("暂无数据");

        chart.setDrawGridBackground(false);
        //设置禁止缩放功能
        chart.setScaleEnabled(false);

        chart.getAxisRight().setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        //X轴设置在底部
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#FF666666"));
        xAxis.setTextSize(Util.px2dip(getContext(), Util.sp2px(getContext(), 12)));
        xAxis.setDrawGridLines(false);
        // The x range is fixed at 8 to 20 with seven labels requested. The formatter below turns
        // each value into an hour label.
        xAxis.setAxisMinimum(8f);
        xAxis.setAxisMaximum(20f);
        xAxis.setLabelCount(7);
        xAxis.setGridColor(Color.parseColor("#30000000"));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated before "点" is appended, so 14.0 and 14.7 both display as
                // "14点".
                return (int) value + "点";
            }
        });

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(Color.parseColor("#FF333333"));
        yAxis.setTextSize(Util.px2dip(getContext(), Util.sp2px(getContext(), 10)));
        // The left axis is pinned to 0..250 with five labels, so its scale does not adapt to the
        // data it shows.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(250f);
        yAxis.setLabelCount(5);

        chart.invalidate();
        return chart;
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    /**
     * initLabel runs first so labelList and the visible slots are current before the label counts
     * below are chosen by slot. The method then fills the counters, the three rings and the bar
     * chart, in that order.
     */
    @Override
    public void homeGetDataSuccess(ToDayData toDayData) {
        initLabel();
        // Each counter is set to "0" and then to its real value, so on every successful load the
        // display passes through zero before the new number.
        callListNum.setContent("0");
        callListNum.setContent("" + toDayData.getSurplusCall());
        listSum.setContent("0");
        listSum.setContent("" + toDayData.getTotalCustomers());
        myNum.setContent("0");
        myNum.setContent("" + toDayData.getMyCustomers());
        leaderNum.setContent("0");
        leaderNum.setContent("" + toDayData.getLeaderCustomers());
        callSum.setContent("0");
        callSum.setContent("" + toDayData.getTotalCall());
        talkTime.setContent("0");
        // The talk-time counter receives the output of Util.formatTime rather than the raw total,
        // so its content is formatted text.
        talkTime.setContent("" + Util.formatTime(toDayData.getTotalCallTime()));
        calledNum.setContent("0");
        calledNum.setContent("" + toDayData.getCallPass());
        customerNum.setContent("0");
        customerNum.setContent("" + toDayData.getChangeCustomer());

        // Each visible slot shows the count selected by its label's id: id 1 reads getLabel1, up
        // to id 4 reading getLabel4. For example, ids [3, 1] give slot one getLabel3 and slot two
        // getLabel1. An id outside 1..4 leaves that slot's number as it was.
        switch (labelList.size()) {
            case 1:
                switch (labelList.get(0).getLabelId()) {
                    case 1:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                break;
            // Same mapping as above, for slots one and two.
            case 2:
                switch (labelList.get(0).getLabelId()) {
                    case 1:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                switch (labelList.get(1).getLabelId()) {
                    case 1:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                break;
            // Same mapping, for slots one to three.
            case 3:
                switch (labelList.get(0).getLabelId()) {
                    case 1:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                switch (labelList.get(1).getLabelId()) {
                    case 1:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                switch (labelList.get(2).getLabelId()) {
                    case 1:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                break;
            // Same mapping, for all four slots. slot four reads labelList entry 3.
            case 4:
                switch (labelList.get(0).getLabelId()) {
                    case 1:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelOneNum.setContent("0");
                        labelOneNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                switch (labelList.get(1).getLabelId()) {
                    case 1:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelTwoNum.setContent("0");
                        labelTwoNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                switch (labelList.get(2).getLabelId()) {
                    case 1:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelThreeNum.setContent("0");
                        labelThreeNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                switch (labelList.get(3).getLabelId()) {
                    case 1:
                        labelFourNum.setContent("0");
                        labelFourNum.setContent("" + toDayData.getLabel1());
                        break;
                    case 2:
                        labelFourNum.setContent("0");
                        labelFourNum.setContent("" + toDayData.getLabel2());
                        break;
                    case 3:
                        labelFourNum.setContent("0");
                        labelFourNum.setContent("" + toDayData.getLabel3());
                        break;
                    case 4:
                        labelFourNum.setContent("0");
                        labelFourNum.setContent("" + toDayData.getLabel4());
                        break;
                }
                break;
        }

        // The pattern "0.0" gives one decimal place, so 12.5 prints as "12.5" and 35 prints as
        // "35.0".
        DecimalFormat df = new DecimalFormat("0.0");
        // Task completion is (callStatus2 + callStatus3) / totalCustomers × 100. A zero total is
        // caught here, which keeps the double division from producing NaN or Infinity. A zero
        // numerator short-circuits to "0%". Example: 3 + 2 = 5 over 40 customers gives 12.5, shown
        // as "12.5%" with a ring progress of 12.
        if (toDayData.getCallStatus2() + toDayData.getCallStatus3() == 0 || toDayData.getTotalCustomers() == 0) {
            taskFinish.setTotalProgress("0%");
            taskFinish.setProgress(0);
        } else {
            double taskF = (double) (toDayData.getCallStatus2() + toDayData.getCallStatus3()) / (double) toDayData.getTotalCustomers() * 100;
            // Ratios at or above 100 are clamped to 100 and printed as the integer "100%", with no
            // decimal, so the ring never goes past full.
            if (taskF >= 100) {
                taskF = 100;
                taskFinish.setTotalProgress((int) taskF + "%");
                taskFinish.setProgress((int) taskF);
            } else {
                taskFinish.setTotalProgress(df.format(taskF) + "%");
                // The ring takes the truncated integer while the text keeps one rounded decimal.
                // For example, 12.98 shows "13.0%" but the ring is set to 12.
                taskFinish.setProgress((int) taskF);
            }
        }
        // The connect rate is callPass / totalCall × 100, with the same zero guard and clamp.
        // Example: 7 connected out of 20 calls gives 35.0, shown as "35.0%" with a ring of 35.
        if (toDayData.getCallPass() == 0 || toDayData.getTotalCall() == 0) {
            callRate.setTotalProgress("0%");
            callRate.setProgress(0);
        } else {
            double callR = (double) toDayData.getCallPass() / (double) toDayData.getTotalCall() * 100;
            if (callR >= 100) {
                callR = 100;
                callRate.setTotalProgress((int) callR + "%");
                callRate.setProgress((int) callR);
            } else {
                callRate.setTotalProgress(df.format(callR) + "%");
                callRate.setProgress((int) callR);
            }
        }
        // Conversion is changeCustomer / callPass × 100. Example: 3 over 7 gives 42.857…, shown as
        // "42.9%" with a ring of 42. It uses the same clamp at 100.
        if (toDayData.getChangeCustomer() == 0 || toDayData.getCallPass() == 0) {
            conversion.setTotalProgress("0%");
            conversion.setProgress(0);
        } else {
            double con = (double) toDayData.getChangeCustomer() / (double) toDayData.getCallPass() * 100;
            if (con >= 100) {
                con = 100;
                conversion.setTotalProgress((int) con + "%");
                conversion.setProgress((int) con);
            } else {
                conversion.setTotalProgress(df.format(con) + "%");
                conversion.setProgress((int) con);
            }

        }

        // A new BarChartManager wraps the same bound barChart on every success. No manager is kept
        // between loads.
        BarChartManager barChartManager = new BarChartManager(barChart);
        // The x positions 0 to 5 pair by index with the six y values below, so both lists must
        // stay the same length and in the same order.
        ArrayList<Float> xValues = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            xValues.add((float) i);
        }
        List<Float> yValue = new ArrayList<>();
        // The bar order is surplus calls, connected calls, callStatus3, then flagStatus1 to
        // flagStatus3. Each integer is widened to float for the chart.
        yValue.add((float) toDayData.getSurplusCall());
        yValue.add((float) toDayData.getCallPass());
        yValue.add((float) toDayData.getCallStatus3());
        yValue.add((float) toDayData.getFlagStatus1());
        yValue.add((float) toDayData.getFlagStatus2());
        yValue.add((float) toDayData.getFlagStatus3());
        // The bar color is read from the colorPrimary resource through the chart's own context.
        barChartManager.showBarChart(xValues, yValue, null, barChart.getContext().getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Called from the HomePresenter constructor. It is the only place in this class that assigns
     * presenter.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Passes a callback that calls finishRefresh(true), so the pull-to-refresh indicator stops
     * only when the presenter invokes it. If the callback is never run, the header stays in its
     * refreshing state. The range comes from ReportFragment's static fields.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.apiGetData(AppHelper.getInstance().getAccount(), ReportFragment.startTime, ReportFragment.endTime, AppHelper.getInstance().getUserInfoData().getId(), () -> refreshlayout.finishRefresh(true));
    }

    /**
     * Lets another component re-query with an explicit range. If it is called before onCreateView
     * has created the presenter, the request is silently dropped.
     */
    public void refresh(long startTime, long endTime) {
        if (presenter != null) {
            presenter.apiGetData(AppHelper.getInstance().getAccount(), startTime, endTime, AppHelper.getInstance().getUserInfoData().getId(), null);
        }
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec for width and height, which fills in the clicked
     * view's measured size from its own content before the bubble is anchored to it.
     */
    @OnClick({R.id.taskFinishTip, R.id.callRateTip, R.id.conversionTip})
    public void onViewClicked(View view) {
        view.measure(0, 0);
        switch (view.getId()) {
            case R.id.taskFinishTip:
                // Each tip icon opens its own explanation layout in a bubble anchored to the
                // clicked icon. The bubble is placed above or below it automatically and offset 10
                // on the y axis. The three cases differ only in the layout inflated.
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
     * Opens MainReportLabelActivity for the tapped slot. Slot n reads labelList entry n−1, and
     * initLabel makes slot n visible only when the list has at least n entries. Every launch
     * carries type 1 and ReportFragment's static start time under the key "data".
     */
    @OnClick({R.id.label_one_layout, R.id.label_two_layout, R.id.label_three_layout, R.id.label_four_layout})
    public void onLabelClick(View view) {
        Intent intent = new Intent(getContext(), MainReportLabelActivity.class);
        intent.putExtra("type", 1);
        switch (view.getId()) {
            case R.id.label_one_layout:
                intent.putExtra("data", ReportFragment.startTime);
                // The label id sent here is the same id that chose this slot's count in
                // homeGetDataSuccess, so the opened screen matches the number that was tapped.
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
