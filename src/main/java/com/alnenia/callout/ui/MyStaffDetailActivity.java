/*
 * Shows a report screen for one subordinate staff member, built from the stats bean passed in the
 * launching intent and from a customer list the presenter loads in the background. initContent
 * writes the bean's counts into text views, three percentage rings and six capped bar heights,
 * while customerGetSuccess rebuilds the RecyclerView as a header, the customer rows and a
 * total-count footer. The right-hand drawer holds toggle buttons that add or remove values in five
 * filter sets, and confirming runs filter() over the full customer list and renders the result
 * through the same customerGetSuccess path. Presenter callbacks that change one customer look the
 * row up by id in whichever list isFilter() selects and refresh that row in the current
 * CallAdapter.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.NextReportData;
import com.alnenia.callout.data.result.IntentionBookResult;
import com.alnenia.callout.ui.adapter.BottomCountAdapter;
import com.alnenia.callout.ui.adapter.CallAdapter;
import com.alnenia.callout.ui.adapter.StaffDetailHeaderAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.MyStaffDetailContract;
import com.alnenia.callout.ui.custom.CollectRoundProgressBar;
import com.alnenia.callout.ui.dialog.ReportTipPopupWindow;
import com.alnenia.callout.ui.fragment.ReportFragment;
import com.alnenia.callout.ui.presenter.MyStaffDetailPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Serves both as the presenter's view and as the tip-click listener handed to
 * StaffDetailHeaderAdapter, so the header's three tip buttons call back into the bubble-dialog
 * methods at the end of the class.
 */
public class MyStaffDetailActivity extends MySwipeBackActivity implements MyStaffDetailContract.View, StaffDetailHeaderAdapter.OnTipClickListener {
    /**
     * Assigned through setPresenter while MyStaffDetailPresenter is being constructed in onCreate,
     * so it stays null until that constructor has run.
     */
    private MyStaffDetailContract.Presenter presenter;
    /**
     * Static reference to the live screen, exposed through getInstance(); it is null before the
     * first onCreate and after the matching onDestroy.
     */
    private static MyStaffDetailActivity instance;

    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    /**
     * Read from the intent extra "data" in onCreate; it feeds the header numbers, the header
     * adapter row, and the account used for the customer fetch, messaging and calling.
     */
    private NextReportData.DataBeanX.HonerDataBean honerDataBean;
    @BindView(R.id.title)
    TextView title;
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
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.callListNum)
    TextView callListNum;
    @BindView(R.id.listSum)
    TextView listSum;
    @BindView(R.id.myNum)
    TextView myNum;
    @BindView(R.id.leaderNum)
    TextView leaderNum;
    @BindView(R.id.callSum)
    TextView callSum;
    @BindView(R.id.talkTime)
    TextView talkTime;
    @BindView(R.id.callRate)
    CollectRoundProgressBar callRate;
    @BindView(R.id.taskFinish)
    CollectRoundProgressBar taskFinish;
    @BindView(R.id.calledNum)
    TextView calledNum;
    @BindView(R.id.customerNum)
    TextView customerNum;
    @BindView(R.id.conversion)
    CollectRoundProgressBar conversion;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.filter_sex_man)
    LinearLayout filterSexMan;
    @BindView(R.id.filter_sex_man_text)
    TextView filterSexManText;
    @BindView(R.id.filter_sex_woman)
    LinearLayout filterSexWoman;
    @BindView(R.id.filter_sex_woman_text)
    TextView filterSexWomanText;
    @BindView(R.id.filter_status_2)
    LinearLayout filterStatus2;
    @BindView(R.id.filter_status_2_text)
    TextView filterStatus2Text;
    @BindView(R.id.filter_status_1)
    LinearLayout filterStatus1;
    @BindView(R.id.filter_status_1_text)
    TextView filterStatus1Text;
    @BindView(R.id.filter_status_6)
    LinearLayout filterStatus6;
    @BindView(R.id.filter_status_6_text)
    TextView filterStatus6Text;
    @BindView(R.id.filter_status_3)
    LinearLayout filterStatus3;
    @BindView(R.id.filter_status_3_text)
    TextView filterStatus3Text;
    @BindView(R.id.filter_status_4)
    LinearLayout filterStatus4;
    @BindView(R.id.filter_status_4_text)
    TextView filterStatus4Text;
    @BindView(R.id.filter_status_5)
    LinearLayout filterStatus5;
    @BindView(R.id.filter_status_5_text)
    TextView filterStatus5Text;
    @BindView(R.id.filter_time_1)
    LinearLayout filterTime1;
    @BindView(R.id.filter_time_1_text)
    TextView filterTime1Text;
    @BindView(R.id.filter_time_2)
    LinearLayout filterTime2;
    @BindView(R.id.filter_time_2_text)
    TextView filterTime2Text;
    @BindView(R.id.filter_time_3)
    LinearLayout filterTime3;
    @BindView(R.id.filter_time_3_text)
    TextView filterTime3Text;
    @BindView(R.id.filter_time_4)
    LinearLayout filterTime4;
    @BindView(R.id.filter_time_4_text)
    TextView filterTime4Text;
    @BindView(R.id.filter_time_5)
    LinearLayout filterTime5;
    @BindView(R.id.filter_time_5_text)
    TextView filterTime5Text;
    @BindView(R.id.filter_time_6)
    LinearLayout filterTime6;
    @BindView(R.id.filter_time_6_text)
    TextView filterTime6Text;
    @BindView(R.id.filter_sex_unknown)
    LinearLayout filterSexUnknown;
    @BindView(R.id.filter_sex_unknown_text)
    TextView filterSexUnknownText;

    /**
     * Selected sex codes: the man button adds 1, the woman button 2 and the unknown button 0, and
     * filter() compares them with Customer.getSex(); an empty set means sex does not restrict the
     * list.
     */
    private Set<Integer> filterSex = new HashSet<>();
    /**
     * Selected call-status codes compared with Customer.getCallStatus(): the status_2 button adds
     * 0, status_1 adds 1 and status_6 adds 2.
     */
    private Set<Integer> filterCallStatus = new HashSet<>();
    /**
     * Selected flag-status codes compared with Customer.getFlagStatus(): the status_3 button adds
     * 1, status_4 adds 2 and status_5 adds 3.
     */
    private Set<Integer> filterFlagStatus = new HashSet<>();
    /**
     * Selected talk-time buckets 1 to 6, each mapped in filter() to a range of summed call-log
     * durations.
     */
    private Set<Integer> filterCallTime = new HashSet<>();

    /**
     * Text colours for a selected toggle (white on the checked background) and an unselected one
     * (black on the unchecked background).
     */
    private int selectTextColor = Color.parseColor("#FFFFFF");
    private int unSelectTextColor = Color.parseColor("#000000");
    @BindView(R.id.left_drawer)
    LinearLayout leftDrawer;

    @BindView(R.id.filter_intention_1)
    LinearLayout filterIntention1;
    @BindView(R.id.filter_intention_1_text)
    TextView filterIntention1Text;
    @BindView(R.id.filter_intention_2)
    LinearLayout filterIntention2;
    @BindView(R.id.filter_intention_2_text)
    TextView filterIntention2Text;
    @BindView(R.id.filter_intention_3)
    LinearLayout filterIntention3;
    @BindView(R.id.filter_intention_3_text)
    TextView filterIntention3Text;
    @BindView(R.id.filter_intention_4)
    LinearLayout filterIntention4;
    @BindView(R.id.filter_intention_4_text)
    TextView filterIntention4Text;
    @BindView(R.id.filter_intention_5)
    LinearLayout filterIntention5;
    @BindView(R.id.filter_intention_5_text)
    TextView filterIntention5Text;
    @BindView(R.id.filter_intention_6)
    LinearLayout filterIntention6;
    @BindView(R.id.filter_intention_6_text)
    TextView filterIntention6Text;
    /**
     * Holds the label text of each selected intention button, not a code; filter() keeps a
     * customer whose customerLevel string equals one of these labels.
     */
    private Set<String> filterCustomerIntent = new HashSet<>();
    /**
     * Replaced with a new instance on every customerGetSuccess, so row updates always go to the
     * adapter currently attached to the RecyclerView.
     */
    private CallAdapter callAdapter = null;
    /**
     * Full list from the last unfiltered customerGetSuccess; filter() always starts from this
     * list, so filters never stack on an earlier filtered result.
     */
    private List<Customer> customers = new ArrayList<>();
    /**
     * Result of the last confirmed filter; row-update callbacks use it instead of customers while
     * isFilter() is true.
     */
    private List<Customer> filterCustomers = new ArrayList<>();
    private ReportTipPopupWindow reportTipPopupWindow;

    /**
     * Returns null when no screen of this type is alive, so callers must check before use.
     */
    public static MyStaffDetailActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Compared with this so that destroying an older screen after a newer one was created does
        // not wipe the newer screen's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_staff_detail);
        // The static instance is set before views are bound and is cleared in onDestroy, so
        // getInstance() returns the latest created screen while it is alive.
        instance = this;
        // Binding must follow setContentView, since ButterKnife looks the annotated ids up in the
        // inflated layout; every view field is null before this call.
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);//状态栏字体为暗色
        // The state views are installed before any request starts, so a setSFLStateIndicator call
        // from the presenter always has views to switch between.
        initStateView();

        // Read before initContent and the fetch thread, both of which dereference this bean.
        honerDataBean = (NextReportData.DataBeanX.HonerDataBean) getIntent().getSerializableExtra("data");
        // The presenter registers itself through setPresenter
        new MyStaffDetailPresenter(this);
        // Fills the header stats synchronously from the bean; the customer list arrives later
        // through customerGetSuccess.
        initContent();
        // The request runs on a new thread so onCreate does not wait for it; it must start after
        // the presenter is constructed, since it calls presenter, and it passes the report time
        // range held in ReportFragment's static fields.
        new Thread(() -> {
           presenter.apiGetToDayCustomers(honerDataBean.getUser().getAccount(), ReportFragment.startTime, ReportFragment.endTime, null);
        }).start();

        // Locking the drawer closed stops edge swipes from opening it, so the filter panel opens
        // only through the filter button in onViewClicked.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initStateView(){
        // Inflated with a null parent because StateFrameLayout receives them through setStateViews
        // rather than from this inflation.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        errorView.findViewById(R.id.reload).setOnClickListener(v -> {
        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("没有更多内容");
        // The empty view's action button is hidden, so the empty state shows only its title text.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        // StateFrameLayout receives the loading, error and empty views here and shows one of them
        // for each state passed to setSFLStateIndicator.
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }



    private void initContent(){
        // A null nickname shows the fallback title; otherwise the nickname gets a prefix, e.g. a
        // nickname A becomes "下级-A".
        if (honerDataBean.getUser().getNickname() == null){
            title.setText("未知");
        }else{
            title.setText("下级-" + honerDataBean.getUser().getNickname());
        }
        // The list count shows callStatus1, while the sum two lines down adds callStatus2 and
        // callStatus3.
        callListNum.setText("" + honerDataBean.getData().getCallStatus1());
        listSum.setText("" + (honerDataBean.getData().getTotalCustomers()));

        myNum.setText("自己  " + honerDataBean.getData().getMyCustomers());
        leaderNum.setText("上级  " + honerDataBean.getData().getLeaderCustomers());
        // Calls made is callStatus2 plus callStatus3, e.g. 30 + 20 shows "50"; the task-finish and
        // call-rate rings below use the same sum.
        callSum.setText("" + (honerDataBean.getData().getCallStatus2() + honerDataBean.getData().getCallStatus3()));
        talkTime.setText("" + Util.formatTime(honerDataBean.getData().getTotalCallTime()));
        calledNum.setText("" + honerDataBean.getData().getCallStatus2());
        customerNum.setText("" + honerDataBean.getData().getChangeCustomer());
        NextReportData.DataBeanX.HonerDataBean.DataBean customer = honerDataBean.getData();

        // Pattern "0.0" keeps one decimal place, e.g. 33.333 becomes "33.3" and 25 becomes "25.0".
        DecimalFormat df =new DecimalFormat("0.0");//设置保留位数
        double taskF;
        // Either zero term shows "0%" at once, and the total-customers check also keeps the
        // division below from dividing by zero.
        if ((customer.getCallStatus2() + customer.getCallStatus3()) == 0 || customer.getTotalCustomers() == 0){
            taskFinish.setTotalProgress("0%");
            taskFinish.setProgress(0);
        }else {
            // Task finish is calls made over total customers as a percentage, e.g. (30 + 20) / 200
            // * 100 = 25.0 shows "25.0%" with progress 25; a result at or above 100, e.g. 250 /
            // 200, is capped and shown as "100%" without a decimal.
            if ((taskF = (double)(customer.getCallStatus2() + customer.getCallStatus3()) / (double)customer.getTotalCustomers() * 100) >= 100){
                taskF = 100;
                taskFinish.setTotalProgress(((int)taskF) + "%");
                taskFinish.setProgress((int)taskF);
            }else{
                taskFinish.setTotalProgress(df.format(taskF) + "%");
                taskFinish.setProgress((int)taskF);
            }
        }
        double callR;
        // A zero connected count gives "0%" directly, and the sum check keeps the division below
        // from dividing by zero.
        if (customer.getCallStatus2() == 0 || (customer.getCallStatus2() + customer.getCallStatus3() == 0)){
            callRate.setTotalProgress("0%");
            callRate.setProgress(0);
        }else {
            // Call rate is connected calls over all calls made, e.g. 30 / (30 + 20) * 100 = 60.0
            // shows "60.0%"; the progress value is the truncated int, so 66.67 shows "66.7%" with
            // progress 66.
            if ((callR = (double)customer.getCallStatus2() / ((double)(customer.getCallStatus2() + customer.getCallStatus3())) * 100) >= 100){
                callR = 100;
                callRate.setTotalProgress(((int)callR) + "%");
                callRate.setProgress((int)callR);
            }else{
                callRate.setTotalProgress(df.format(callR) + "%");
                callRate.setProgress((int)callR);
            }
        }
        double con;
        // Zero converted customers or zero connected calls shows "0%" and also avoids dividing by
        // zero below.
        if (customer.getChangeCustomer() == 0 || (customer.getCallStatus2() == 0)){
            conversion.setTotalProgress("0%");
            conversion.setProgress(0);
        }else {
            // Conversion is changeCustomer over callStatus2, e.g. 6 / 30 * 100 = 20.0 shows
            // "20.0%"; values of 100 or more are capped to "100%".
            if ((con = (double)customer.getChangeCustomer() / (double)customer.getCallStatus2() * 100) >= 100){
                con = 100;
                conversion.setTotalProgress(((int)con) + "%");
                conversion.setProgress((int)con);
            }else{
                conversion.setTotalProgress(df.format(con) + "%");
                conversion.setProgress((int)con);
            }
        }

        // Each bar's height is its count scaled so that 600 maps to 100, capped at 100 and then
        // converted from dp to pixels; the same LayoutParams variable is reused for each bar in
        // turn.
        ViewGroup.LayoutParams para;
        para = status1Progress.getLayoutParams();
        // Example: a count of 150 gives 150 / 600 * 100 = 25 dp, 7 gives 1.17 which the int cast
        // truncates to 1 dp, and 900 gives 150, which is capped to 100 dp.
        para.height = (int)(((double)honerDataBean.getData().getCallStatus1()) / ((double)600) * 100 > 100 ? 100 : ((double)honerDataBean.getData().getCallStatus1()) / ((double)600) * 100);
        para.height = Util.dip2px(this, para.height);
        status1Progress.setLayoutParams(para);
        status1ProgressText.setText("" + honerDataBean.getData().getCallStatus1());

        para = status2Progress.getLayoutParams();
        para.height = (int)(((double)honerDataBean.getData().getCallStatus2()) / ((double)600) * 100 > 100 ? 100 : ((double)honerDataBean.getData().getCallStatus2()) / ((double)600) * 100);
        para.height = Util.dip2px(this, para.height);
        status2Progress.setLayoutParams(para);
        status2ProgressText.setText("" + honerDataBean.getData().getCallStatus2());

        para = status3Progress.getLayoutParams();
        para.height = (int)(((double)honerDataBean.getData().getCallStatus3()) / ((double)600) * 100 > 100 ? 100 : ((double)honerDataBean.getData().getCallStatus3()) / ((double)600) * 100);
        para.height = Util.dip2px(this, para.height);
        status3Progress.setLayoutParams(para);
        status3ProgressText.setText("" + honerDataBean.getData().getCallStatus3());

        para = status4Progress.getLayoutParams();
        // The last three bars show flagStatus1 to flagStatus3 rather than call statuses, with the
        // same 600-to-100 scale and cap.
        para.height = (int)(((double)honerDataBean.getData().getFlagStatus1()) / ((double)600) * 100 > 100 ? 100 : ((double)honerDataBean.getData().getFlagStatus1()) / ((double)600) * 100);
        para.height = Util.dip2px(this, para.height);
        status4Progress.setLayoutParams(para);
        status4ProgressText.setText("" + honerDataBean.getData().getFlagStatus1());

        para = status5Progress.getLayoutParams();
        para.height = (int)(((double)honerDataBean.getData().getFlagStatus2()) / ((double)600) * 100 > 100 ? 100 : ((double)honerDataBean.getData().getFlagStatus2()) / ((double)600) * 100);
        para.height = Util.dip2px(this, para.height);
        status5Progress.setLayoutParams(para);
        status5ProgressText.setText("" + honerDataBean.getData().getFlagStatus2());

        para = status6Progress.getLayoutParams();
        para.height = (int)(((double)honerDataBean.getData().getFlagStatus3()) / ((double)600) * 100 > 100 ? 100 : ((double)honerDataBean.getData().getFlagStatus3()) / ((double)600) * 100);
        para.height = Util.dip2px(this, para.height);
        status6Progress.setLayoutParams(para);
        status6ProgressText.setText("" + honerDataBean.getData().getFlagStatus3());
    }
    /**
     * Handles the header buttons: opening the filter drawer, leaving the screen, and messaging or
     * calling the staff member through the Util helpers, which receive the staff account value.
     */
    @OnClick({R.id.button_filter, R.id.button_back, R.id.staffMessage, R.id.staffTelephone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_filter:
                drawerLayout.openDrawer(Gravity.END);
                // The drawer opens from the END edge, and the status bar switches to light mode
                // while it is shown, after onCreate had set dark mode.
                StatusBarUtil.setStatusBarLightMode(this);
                break;
            case R.id.button_back:
                finish();
                break;
            case R.id.staffMessage:
                Util.msgPhone(this, honerDataBean.getUser().getAccount());
                break;
            case R.id.staffTelephone:
                Util.callPhone2(honerDataBean.getUser().getAccount());
                break;
            default:break;
        }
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
    public void setSFLStateIndicator(int state) {
        // Skipped when the layout field is not bound, so a state change that arrives without a
        // bound view has no effect.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }


    @Override
    public void customerGetSuccess(List<Customer> customerList, boolean isFilter) {
        if (!isFilter){
            customers = customerList;
        }else {
            filterCustomers = customerList;
        }

        // The layout manager, view pool and DelegateAdapter are created fresh on every call, so
        // each load or confirmed filter redraws the whole list instead of diffing it.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //设置复用池
        recyclerView.setRecycledViewPool(viewPool);
        // At most 10 recycled views of view type 0 are kept in the new pool.
        viewPool.setMaxRecycledViews(0, 10);
        //设置适配器
        DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegate);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        final SingleLayoutHelper mStaffDetailHeaderHelper = new SingleLayoutHelper();
        // The header row shows the same stats bean, and passing this makes its tip buttons call
        // the three onXxxTipClick methods below.
        StaffDetailHeaderAdapter staffDetailHeaderAdapter = new StaffDetailHeaderAdapter(mStaffDetailHeaderHelper, this);
        staffDetailHeaderAdapter.append(honerDataBean);
        adapters.add(staffDetailHeaderAdapter);

        final LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
        // The adapter receives the very list that is stored in customers or filterCustomers, so
        // row index i in that list matches position i inside this sub-adapter.
        callAdapter = new CallAdapter(this,mCustomerHelper,6);
        callAdapter.append(customerList);
        // Both row listeners are set to null, so the customer rows on this screen get no call or
        // long-press callback from here.
        callAdapter.setOnItemCallListener(null);
        callAdapter.setOnItemLongClickListener(null);
        adapters.add(callAdapter);

        final SingleLayoutHelper mBottomCountHelper = new SingleLayoutHelper();
        // The footer shows the row count of the list being displayed, e.g. "总任务数: 12" after a
        // filter that kept 12 customers.
        final BottomCountAdapter mBottomCountAdapter = new BottomCountAdapter(this, mBottomCountHelper, "总任务数: " + customerList.size());
        adapters.add(mBottomCountAdapter);

        //设置更新
        delegate.setAdapters(adapters);
    }

    /**
     * Sets a new intention level on every row whose id matches, in the list isFilter() selects,
     * and redraws those rows; the loop does not stop at the first match, so duplicate ids are all
     * updated.
     */
    public void setIntention(String intention, int id) {
        // isFilter() looks at the toggles currently selected in the drawer, not at whether a
        // filter was confirmed, so it picks filterCustomers as soon as any toggle is on.
        if (isFilter()){
            int len = filterCustomers.size();
            for (int i = 0; i < len; i++){
                if (filterCustomers.get(i).getId() == id){
                    Customer customer = filterCustomers.get(i);
                    customer.setCustomerLevel(intention);
                    // The customer object is changed in place, and filter() copied references
                    // rather than objects, so the same object is updated in customers too when it
                    // sits in both lists.
                    filterCustomers.set(i, customer);
                    callAdapter.set(i, customer);
                    // Index i is a position within callAdapter, which holds the same list in the
                    // same order, so only that row is rebound.
                    callAdapter.notifyItemChanged(i);
                }
            }
        }else {
            int len = customers.size();
            for (int i = 0; i < len; i++){
                if (customers.get(i).getId() == id){
                    Customer customer = customers.get(i);
                    customer.setCustomerLevel(intention);
                    customers.set(i, customer);
                    callAdapter.set(i, customer);
                    callAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void getCallLogSuccess(Customer customer) {
        if (isFilter()){
            int len = filterCustomers.size();
            for (int i = 0; i < len; i++){
                if (filterCustomers.get(i).getId() == customer.getId()){
                    // Unlike the level update, this replaces the object, so while a filter is
                    // active customers keeps the earlier object and a later filter() starts from
                    // that one.
                    filterCustomers.set(i, customer);
                    callAdapter.set(i, customer);
                    callAdapter.notifyItemChanged(i);
                }
            }
        }else {
            int len = customers.size();
            for (int i = 0; i < len; i++){
                if (customers.get(i).getId() == customer.getId()){
                    customers.set(i, customer);
                    callAdapter.set(i, customer);
                    callAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void getIntentionBookSuccess(IntentionBookResult data, int id) {
        if (isFilter()){
            int len = filterCustomers.size();
            for (int i = 0; i < len; i++){
                if (filterCustomers.get(i).getId() == id){
                    Customer customer = filterCustomers.get(i);
                    customer.setCustomerLevel(data.getData());
                    filterCustomers.set(i, customer);
                    callAdapter.set(i, customer);
                    callAdapter.notifyItemChanged(i);
                }
            }
        }else {
            int len = customers.size();
            for (int i = 0; i < len; i++){
                if (customers.get(i).getId() == id){
                    Customer customer = customers.get(i);
                    customer.setCustomerLevel(data.getData());
                    customers.set(i, customer);
                    callAdapter.set(i, customer);
                    callAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void setPresenter(MyStaffDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.filter_button_cancel, R.id.filter_button_confirm, R.id.filter_sex_man, R.id.filter_sex_woman, R.id.filter_sex_unknown, R.id.filter_status_2, R.id.filter_status_6, R.id.filter_status_1, R.id.filter_status_3, R.id.filter_status_4, R.id.filter_status_5, R.id.filter_time_1, R.id.filter_time_2, R.id.filter_time_3, R.id.filter_time_4, R.id.filter_time_5, R.id.filter_time_6})
    void filter(View view){
        switch (view.getId()){
            case R.id.filter_button_cancel:
                // Cancel closes the drawer but leaves the selected toggles in place, so they still
                // count for isFilter() and for the next confirm.
                drawerLayout.closeDrawers();
                break;
            case R.id.filter_button_confirm:
                drawerLayout.closeDrawers();
                filter();
                break;
            case R.id.filter_sex_man:
                // Each toggle follows one pattern: if the value is absent, add it and show the
                // checked background with white text, otherwise remove it and restore the
                // unchecked look.
                if (!filterSex.contains(1)){
                    filterSexMan.setBackgroundResource(R.mipmap.filter_check_background);
                    filterSexManText.setTextColor(selectTextColor);
                    filterSex.add(1);
                }else {
                    // On a Set the int is boxed, so remove(1) removes the value 1; there is no
                    // index-based remove here as on a List.
                    filterSex.remove(1);
                    filterSexManText.setTextColor(unSelectTextColor);
                    filterSexMan.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_sex_woman:
                if (!filterSex.contains(2)){
                    filterSexWoman.setBackgroundResource(R.mipmap.filter_check_background);
                    filterSexWomanText.setTextColor(selectTextColor);
                    filterSex.add(2);
                }else{
                    filterSex.remove(2);
                    filterSexWomanText.setTextColor(unSelectTextColor);
                    filterSexWoman.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_sex_unknown:
                if (!filterSex.contains(0)){
                    filterSexUnknown.setBackgroundResource(R.mipmap.filter_check_background);
                    filterSexUnknownText.setTextColor(selectTextColor);
                    filterSex.add(0);
                }else {
                    filterSex.remove(0);
                    filterSexUnknownText.setTextColor(unSelectTextColor);
                    filterSexUnknown.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            // The status_2 button stands for call status 0, so button numbers and stored codes
            // differ; see the mapping on the filter set fields.
            case R.id.filter_status_2:
                if (!filterCallStatus.contains(0)){
                    filterStatus2.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus2Text.setTextColor(selectTextColor);
                    filterCallStatus.add(0);
                }else{
                    filterCallStatus.remove(0);
                    filterStatus2Text.setTextColor(unSelectTextColor);
                    filterStatus2.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            // The status_6 button stores call status 2 in the same set as status_1 and status_2.
            case R.id.filter_status_6:
                if (!filterCallStatus.contains(2)){
                    filterStatus6.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus6Text.setTextColor(selectTextColor);
                    filterCallStatus.add(2);
                }else{
                    filterCallStatus.remove(2);
                    filterStatus6Text.setTextColor(unSelectTextColor);
                    filterStatus6.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_status_1:
                if (!filterCallStatus.contains(1)){
                    filterStatus1.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus1Text.setTextColor(selectTextColor);
                    filterCallStatus.add(1);
                }else{
                    filterCallStatus.remove(1);
                    filterStatus1Text.setTextColor(unSelectTextColor);
                    filterStatus1.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            // Buttons status_3 to status_5 store flag statuses 1 to 3 in filterFlagStatus, not
            // call statuses.
            case R.id.filter_status_3:
                if (!filterFlagStatus.contains(1)){
                    filterStatus3.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus3Text.setTextColor(selectTextColor);
                    filterFlagStatus.add(1);
                }else{
                    filterFlagStatus.remove(1);
                    filterStatus3Text.setTextColor(unSelectTextColor);
                    filterStatus3.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_status_4:
                if (!filterFlagStatus.contains(2)){
                    filterStatus4.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus4Text.setTextColor(selectTextColor);
                    filterFlagStatus.add(2);
                }else{
                    filterFlagStatus.remove(2);
                    filterStatus4Text.setTextColor(unSelectTextColor);
                    filterStatus4.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_status_5:
                if (!filterFlagStatus.contains(3)){
                    filterStatus5.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus5Text.setTextColor(selectTextColor);
                    filterFlagStatus.add(3);
                }else{
                    filterFlagStatus.remove(3);
                    filterStatus5Text.setTextColor(unSelectTextColor);
                    filterStatus5.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            // Time buttons store their own number 1 to 6, which filter() turns into a duration
            // range.
            case R.id.filter_time_1:
                if (!filterCallTime.contains(1)){
                    filterTime1.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime1Text.setTextColor(selectTextColor);
                    filterCallTime.add(1);
                }else{
                    filterCallTime.remove(1);
                    filterTime1.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterTime1Text.setTextColor(unSelectTextColor);
                }
                break;
            case R.id.filter_time_2:
                if (!filterCallTime.contains(2)){
                    filterTime2.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime2Text.setTextColor(selectTextColor);
                    filterCallTime.add(2);
                }else{
                    filterCallTime.remove(2);
                    filterTime2Text.setTextColor(unSelectTextColor);
                    filterTime2.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_time_3:
                if (!filterCallTime.contains(3)){
                    filterTime3.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime3Text.setTextColor(selectTextColor);
                    filterCallTime.add(3);
                }else{
                    filterCallTime.remove(3);
                    filterTime3Text.setTextColor(unSelectTextColor);
                    filterTime3.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_time_4:
                if (!filterCallTime.contains(4)){
                    filterTime4.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime4Text.setTextColor(selectTextColor);
                    filterCallTime.add(4);
                }else{
                    filterCallTime.remove(4);
                    filterTime4Text.setTextColor(unSelectTextColor);
                    filterTime4.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_time_5:
                if (!filterCallTime.contains(5)){
                    filterTime5.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime5Text.setTextColor(selectTextColor);
                    filterCallTime.add(5);
                }else{
                    filterCallTime.remove(5);
                    filterTime5Text.setTextColor(unSelectTextColor);
                    filterTime5.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_time_6:
                if (!filterCallTime.contains(6)){
                    filterTime6.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime6Text.setTextColor(selectTextColor);
                    filterCallTime.add(6);
                }else{
                    filterCallTime.remove(6);
                    filterTime6Text.setTextColor(unSelectTextColor);
                    filterTime6.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            default:break;
        }
    }

    @OnClick({R.id.filter_intention_1, R.id.filter_intention_2, R.id.filter_intention_3, R.id.filter_intention_4, R.id.filter_intention_5, R.id.filter_intention_6})
    void filterIntent(View view){
        switch (view.getId()){
            case R.id.filter_intention_1:
                // The label is read again on each click, so the add and the remove use the same
                // string as long as the text is not changed in between.
                if (!filterCustomerIntent.contains(filterIntention1Text.getText().toString())){
                    filterIntention1.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention1Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention1Text.getText().toString());
                }else{
                    filterCustomerIntent.remove(filterIntention1Text.getText().toString());
                    filterIntention1.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterIntention1Text.setTextColor(unSelectTextColor);
                }
                break;
            case R.id.filter_intention_2:
                if (!filterCustomerIntent.contains(filterIntention2Text.getText().toString())){
                    filterIntention2.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention2Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention2Text.getText().toString());
                }else{
                    filterCustomerIntent.remove(filterIntention2Text.getText().toString());
                    filterIntention2Text.setTextColor(unSelectTextColor);
                    filterIntention2.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_intention_3:
                if (!filterCustomerIntent.contains(filterIntention3Text.getText().toString())){
                    filterIntention3.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention3Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention3Text.getText().toString());
                }else{
                    filterCustomerIntent.remove(filterIntention3Text.getText().toString());
                    filterIntention3Text.setTextColor(unSelectTextColor);
                    filterIntention3.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_intention_4:
                if (!filterCustomerIntent.contains(filterIntention4Text.getText().toString())){
                    filterIntention4.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention4Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention4Text.getText().toString());
                }else{
                    filterCustomerIntent.remove(filterIntention4Text.getText().toString());
                    filterIntention4Text.setTextColor(unSelectTextColor);
                    filterIntention4.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_intention_5:
                if (!filterCustomerIntent.contains(filterIntention5Text.getText().toString())){
                    filterIntention5.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention5Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention5Text.getText().toString());
                }else{
                    filterCustomerIntent.remove(filterIntention5Text.getText().toString());
                    filterIntention5Text.setTextColor(unSelectTextColor);
                    filterIntention5.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_intention_6:
                if (!filterCustomerIntent.contains(filterIntention6Text.getText().toString())){
                    filterIntention6.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention6Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention6Text.getText().toString());
                }else{
                    filterCustomerIntent.remove(filterIntention6Text.getText().toString());
                    filterIntention6Text.setTextColor(unSelectTextColor);
                    filterIntention6.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the filtered list from customers: within one group any selected value keeps the
     * customer, a customer must pass every non-empty group, and empty groups are skipped; e.g. sex
     * {1} and call status {0, 2} keep a man with call status 2 but drop a woman.
     */
    private void filter(){
        List<Customer> customerList = new ArrayList<>();
        // Filtering works on a copy, so removing through the iterator never shrinks the customers
        // list itself.
        customerList.addAll(customers);
        Iterator<Customer> iter = customerList.iterator();

        while (iter.hasNext()){
            Customer customer = iter.next();

            // The first group a customer fails removes it, and continue skips the remaining groups
            // for that customer.
            if (!filterSex.isEmpty()){
                boolean flag = false;
                for(int i : filterSex){
                    if (customer.getSex() == i){
                        flag = true;
                    }
                }
                if (flag == false){
                    iter.remove();
                    continue;
                }
            }
            // Call status must equal one of the selected codes, e.g. with {0} selected a customer
            // with call status 1 is removed.
            if (!filterCallStatus.isEmpty()){
                boolean flag = false;
                for(int i : filterCallStatus){
                    if (customer.getCallStatus() == i){
                        flag = true;
                    }
                }
                if (flag == false){
                    iter.remove();
                    continue;
                }
            }
            // Flag status is checked the same way against the codes stored by the status_3 to
            // status_5 buttons.
            if (!filterFlagStatus.isEmpty()){
                boolean flag = false;
                for(int i : filterFlagStatus){
                    if (customer.getFlagStatus() == i){
                        flag = true;
                    }
                }
                if (flag == false){
                    iter.remove();
                    continue;
                }
            }
            // A null customerLevel never matches, so with any intention selected a customer
            // without a level is always removed.
            if (!filterCustomerIntent.isEmpty()){
                boolean flag = false;
                for(String i : filterCustomerIntent){
                    if (customer.getCustomerLevel() != null && customer.getCustomerLevel().equals(i)){
                        flag = true;
                    }
                }
                if (flag == false){
                    iter.remove();
                    continue;
                }
            }
            // Talk time is the sum of all call-log durations, e.g. logs of 4 and 3 give 7, which
            // falls in bucket 2; with no logs the total stays 0, which lies in no bucket, so such
            // a customer is removed whenever any time bucket is selected.
            if (!filterCallTime.isEmpty()){
                int time = 0;
                if (customer.getLogs() != null && !customer.getLogs().isEmpty()){
                    for (CallLog log : customer.getLogs()){
                        time += log.getDuration();
                    }
                }
                boolean flag = false;
                // Buckets are 1 to 5, 6 to 10, 11 to 30, 31 to 60, 61 to 120 and 120 or more; a
                // total of exactly 120 meets both bucket 5 and bucket 6.
                for (int i : filterCallTime){
                    switch (i) {
                        case 1:
                            if (time >= 1 && time <= 5){
                                flag = true;
                            }
                            break;
                        case 2:
                            if (time >= 6 && time <= 10){
                                flag = true;
                            }
                            break;
                        case 3:
                            if (time >= 11 && time <= 30){
                                flag = true;
                            }
                            break;
                        case 4:
                            if (time >= 31 && time <= 60){
                                flag = true;
                            }
                            break;
                        case 5:
                            if (time >= 61 && time <= 120){
                                flag = true;
                            }
                            break;
                        case 6:
                            if (time >= 120){
                                flag = true;
                            }
                            break;
                        default:
                            break;
                    }
                    // Once one selected bucket matches, the rest are not checked.
                    if (flag){
                        break;
                    }
                }
                if (!flag){
                    iter.remove();
                    continue;
                }
            }
        }
        // Shows the result through the same render path with isFilter true, which stores it in
        // filterCustomers and leaves customers unchanged; an empty result still draws the header
        // and a footer count of 0.
        customerGetSuccess(customerList, true);
    }

    /**
     * True while any of the five filter sets holds a value, whether or not a filter has been
     * confirmed; the row-update callbacks use it to choose between filterCustomers and customers.
     */
    public boolean isFilter(){
        return !filterCallStatus.isEmpty() || !filterCallTime.isEmpty() || !filterFlagStatus.isEmpty() || !filterSex.isEmpty() || !filterCustomerIntent.isEmpty();
    }

    @Override
    public void onTaskFinishTipClick(View view) {
        new BubbleDialog(this)
                .addContentView(LayoutInflater.from(this).inflate(R.layout.dialog_report_tip_view_1, null))
                .setClickedView(view)
                .calBar(true)
                .autoPosition(Auto.UP_AND_DOWN)
                .setOffsetY(10)
                .show();
    }

    @Override
    public void onCallRateTipClick(View view) {
        new BubbleDialog(this)
                .addContentView(LayoutInflater.from(this).inflate(R.layout.dialog_report_tip_view_2, null))
                .setClickedView(view)
                .calBar(true)
                .autoPosition(Auto.UP_AND_DOWN)
                .setOffsetY(10)
                .show();
    }

    @Override
    public void onConversionTipClick(View view) {
        new BubbleDialog(this)
                .addContentView(LayoutInflater.from(this).inflate(R.layout.dialog_report_tip_view_3, null))
                .setClickedView(view)
                .calBar(true)
                .autoPosition(Auto.UP_AND_DOWN)
                .setOffsetY(10)
                .show();
    }
}
