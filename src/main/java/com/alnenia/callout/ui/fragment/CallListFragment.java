/*
 * Shows one tab of today's call list: customers not yet called when type is 1, or customers
 * already called when type is 2. After the view is created, a presenter loads customers and hands
 * them to customerGetSuccess. That method sorts and trims the list for the tab, keeps it in
 * customers or filterCustomers, and builds a fresh RecyclerView adapter. Later callbacks, such as
 * pushed calls, updated or added customers and call logs, patch those lists and the adapter in
 * place. callPhone starts CallingActivity with request code 101, and each OK result dials the
 * customer it returns, which chains calls. The fragment shares state with the AppHelper singleton
 * and the TaskFragment instance, which holds the tab badges, the filter flag and the edit mode.
 */
package com.alnenia.callout.ui.fragment;

import am.widget.stateframelayout.StateFrameLayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.data.bean.ResultData;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.data.result.IntentionBookResult;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.task.UpdateCustomerInfoTask;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.adapter.CallAdapter;
import com.alnenia.callout.ui.contract.CallListFragmentContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.CallListFragmentPresenter;
import com.alnenia.callout.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 电销名单的callListFragment
 */
public class CallListFragment extends Fragment implements CallListFragmentContract.View, OnRefreshListener,
        CallAdapter.OnItemLongClickListener,
        CallAdapter.OnItemEditClickListener
        , CallAdapter.OnItemCallListener {

    /**
     * Set in onViewCreated, so getInstance returns null until a view exists. When both tabs exist,
     * it returns whichever fragment created its view last.
     */
    private static CallListFragment instance;

    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it at 0, which
     * matches neither the type 1 nor the type 2 branch of the methods below.
     */
    private int type;//type:1代表待拨打，type:2代表已拨打
    private CallListFragmentContract.Presenter presenter;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout ll_mycollection_bottom_dialog;
    @BindView(R.id.tv_select_num)
    TextView selectNum;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private RecyclerView.ItemDecoration id = new MyItemDecoration
            ();
    /**
     * Stays null until the first customerGetSuccess, and each later call to that method replaces
     * it with a new instance. addCustomer and callCustomer fall back to a full rebuild while it is
     * null.
     */
    private CallAdapter callAdapter = null;
    public View emptyView;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout stateFrameLayout;

    /**
     * Holds the unfiltered list for this tab. customerGetSuccess trims the same list object in
     * place, so it keeps only the rows this tab shows.
     */
    private List<Customer> customers = new ArrayList<>();
    /**
     * Holds the result of a filtered load, and receives pushed customers while TaskFragment
     * reports a filter as active.
     */
    private List<Customer> filterCustomers = new ArrayList<>();
    /**
     * Holds the last non-empty list passed to customerGetSuccess. An empty result leaves the
     * previous list here.
     */
    private List<Customer> customerList = new ArrayList<>();

    /**
     * Android recreates fragments through this constructor, so a recreated instance has type 0.
     */
    public CallListFragment() {
        super();
    }

    /**
     * Lint is suppressed because the framework never calls this constructor when it restores the
     * fragment, so the type would be lost then.
     */
    @SuppressLint("ValidFragment")
    public CallListFragment(int type) {
        super();
        this.type = type;
    }

    public static CallListFragment getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. The views are bound in onViewCreated, and every @BindView
        // field is null until then.
        return inflater.inflate(R.layout.fragment_call_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        instance = this;
        // Binding has to happen before initStateView, because that method calls
        // stateFrameLayout.setStateViews.
        ButterKnife.bind(this, view);
        initStateView();
        refreshLayout.setOnRefreshListener(this);
        // The presenter field is filled only through setPresenter, and it is dereferenced on the
        // following lines, so this constructor must call back into setPresenter.
        new CallListFragmentPresenter(this);

        // A company id of 0 skips the company settings request and sets every flag that
        // apiGetGainWitchSuccess would otherwise set to false, except the label list.
        if (AppHelper.getInstance().getUserInfoData().getCompanyId() != 0) {
            presenter.apiGetGainWitch(AppHelper.getInstance().getUserInfoData().getCompanyId());
        } else {
            AppHelper.getInstance().setIsEncrypt(false);
            AppHelper.getInstance().setIsQuit(false);
            AppHelper.getInstance().setIsCleanTask(false);
            AppHelper.getInstance().setIsReportLock(false);
            AppHelper.getInstance().setIsBadgeSwitch(false);
        }
        presenter.checkCallCustomer();//监听新用户推送
        presenter.checkStartCallCustomer();
        presenter.checkUpdateCustomer();//监听更新单个用户
        presenter.checkAddCustomer();//监听添加新用户
        presenter.checkEncryptCustomer();//监听是否开启加密
        // The first load passes null as the completion callback because no pull-to-refresh spinner
        // is open. onRefresh passes a lambda that closes it.
        presenter.apiGetToDayCustomers(AppHelper.getInstance().getAccount(), Util.homeStartTime, Util.homeEndTime,
                null);
    }

    /**
     * 状态属性菜单
     */
    public void initStateView() {

        // 加载过程中的布局
        android.view.View loadingView = android.view.LayoutInflater.from(getContext()).inflate(R.layout
                .sfl_loading_view, null);
        // 加载失败布局
        android.view.View errorView = android.view.LayoutInflater.from(getContext()).inflate(R.layout
                .sfl_error_view, null);
        // 加载失败点击文字重新请求数据
        errorView.findViewById(R.id.reload).setOnClickListener(v ->
                {
                    // Retrying from the error view reloads the same home time range as the first
                    // load, also without a completion callback.
                    presenter.apiGetToDayCustomers(AppHelper.getInstance().getAccount(), Util
                            .homeStartTime, Util.homeEndTime, null);
                }

        );
        // 空白布局
        emptyView = android.view.LayoutInflater.from(getContext()).inflate(R.layout.sfl_call_empty_view, null);
        // Only the called tab hides the empty view's action button. The click listener below is
        // still attached, but it cannot be reached while the button is hidden.
        if (type == 2) {//type:1待拨打的行为动作，type:2已拨打的名单列表无行为动作
            emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        }
        emptyView.findViewById(R.id.action).setOnClickListener(view -> TaskFragment.getInstance().add());
        // Loading, error and empty views are passed in that order, which matches states 1, 2 and 3
        // in setSFLStateIndicator.
        stateFrameLayout.setStateViews(loadingView, errorView, emptyView);
    }

    public List<Customer> getCustomers() {
        // Returns the live field, not a copy, so a caller that changes it changes this tab's data.
        return customers;
    }

    /**
     * ==========================================任务接口的回调=================================================
     */
    @Override
    public void setProgressIndicator(boolean active) {

        // true shows the shared loading dialog through Util, and false dismisses it.
        if (active) {
            Util.showLoadingDialog(getActivity());
        } else {
            Util.dismissLoadingDialog();
        }
    }

    /**
     * 设置页面辅助控件的状态
     *
     * @param state :0：默认状态，1：加载中，2：加载失败，3：数据为空
     */
    @Override
    public void setSFLStateIndicator(int state) {
        // stateFrameLayout is null until ButterKnife binds it, so a state change that arrives
        // earlier is dropped.
        if (stateFrameLayout != null) {
            // The empty state (3) also sets this tab's badge to 0 in TaskFragment, so the count
            // agrees with the empty view.
            if (state == 3) {
                if (type == 1) {
                    TaskFragment.getInstance().setTab1Count(0);
                } else if (type == 2) {
                    TaskFragment.getInstance().setTab2Count(0);
                }
            }
            stateFrameLayout.setState(state);
        }
    }

    /**
     * 今日电销名单信息获取成功
     *
     * @param customerList
     */
    @Override
    public void customerGetSuccess(List<Customer> customerList, boolean isFilter) {
        if (!customerList.isEmpty() && customerList != null) {
            this.customerList = customerList;
        }
        // Only a list loaded from the server finishes a call left unsaved; the tab's own list,
        // redrawn when a call starts, would save that call before it is made.
        if (type == 2 && customerList != this.customers) {

            System.out.println("获取名单信息成功====" + Thread.currentThread().getName());
            // The cached customer is the one callPhone stored right before starting
            // CallingActivity. Its account must be non-null for the record to be saved.
            if ((Customer) AppHelper.getInstance().getCallCustomer() != null && ((Customer) AppHelper.getInstance()
                    .getCallCustomer()).getAccount() != null) {

                Customer customerB = (Customer) AppHelper.getInstance().getCallCustomer();
                // This flag is raised before the save is scheduled.
                AppHelper.getInstance().setIsRefreshTaskRight(true);
                System.out.println("dbg缓存type2=" + customerB.toString());

                boolean isRecordFileExist = false;
                boolean isRecordFileLoad = false;
                boolean isLoad = true;

                // Every entry with the cached customer's id copies the server's flag status and
                // remark onto customerB. A remark of "未知" is stored as an empty string, so a
                // server remark "未知" saves "".
                for (Customer cm : customerList) {
                    if (customerB.getId() == cm.getId()) {
                        // 用列表中最新的标签和备注为customerB重新赋值
                        customerB.setFlagStatus(cm.getFlagStatus());
                        customerB.setRemark("未知".equals(cm.getRemark()) ? "" : cm.getRemark());
                    }
                }

                // isLoad is true, so finalIsLoad makes the timer fire with a delay of 0. The 1500
                // ms interval applies only when isLoad is false.
                int loadInterval = 1500;

                final boolean finalIsLoad = isLoad;

                // The plain thread only creates the Timer, and task.run then executes on the
                // Timer's own thread.
                new Thread(() -> {
                    Timer timer = new Timer();
                    UpdateCustomerInfoTask task = new UpdateCustomerInfoTask(customerB, false, customerB
                            .getFlagStatus(), customerB.getRemark(),
                            isRecordFileExist, isRecordFileLoad, null, 0);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                task.run();
                            } finally {
                                // Cancelling in finally ends the Timer thread after its single
                                // run, even if task.run throws.
                                timer.cancel();
                            }
                        }
                    }, finalIsLoad ? 0 : loadInterval);
                }).start();
            }
        }

        if (type == 1) {
            // Sorts in place by id, descending. Ids 3, 7, 5 become 7, 5, 3. The caller's list
            // object is reordered too, for example this.customers when addCustomer passes it.
            Collections.sort(customerList, (Customer o1, Customer o2) -> {//排序倒序
                return -(new Double(o1.getId())
                        .compareTo(new Double(o2.getId())));//自定义排序规则。
            });
        } else if (type == 2) {
            // Sorts by gmtModified, descending, so the most recently modified customer comes
            // first. Values 10, 30, 20 become 30, 20, 10.
            Collections.sort(customerList, (Customer o1, Customer o2) -> {//排序倒序
                return -(new Double(o1.getGmtModified())
                        .compareTo(new Double(o2.getGmtModified())));//自定义排序规则。
            });
        }
        // The isFilter flag, not which list is passed in, decides the field. callCustomer passes
        // filterCustomers with false, which stores it as customers.
        if (!isFilter) {
            this.customers = customerList;
        } else {
            this.filterCustomers = customerList;
        }

        // 根据tab移除不在当前列表的数据
        if (type == 1) {
            // Removal works on the same object the fields above now hold, so the stored list
            // shrinks as well. The pending tab keeps callStatus 0 or below, so statuses 0, 2, 1
            // leave only the 0.
            Iterator<Customer> iterator = customerList.iterator();
            while (iterator.hasNext()) {
                Customer c = iterator.next();
                if (c.getCallStatus() > 0) {
                    iterator.remove();
                }
            }
            TaskFragment.getInstance().setTab1Count(customerList.size());
        } else if (type == 2) {
            // The called tab keeps every nonzero callStatus, negatives included, so statuses 0, 2,
            // -1 leave 2 and -1.
            Iterator<Customer> iterator = customerList.iterator();
            while (iterator.hasNext()) {
                Customer c = iterator.next();
                // 只保留拨打过的客户（callStatus != 0）
                if (c.getCallStatus() == 0) {
                    iterator.remove();
                }
            }
            // The badge shows the size after trimming, not the size of the raw server list.
            TaskFragment.getInstance().setTab2Count(customerList.size());
        }

        // An empty result sets state 3 directly. The badge was already set to 0 just above.
        if (customerList.size() == 0) {
            if (stateFrameLayout != null) {
                stateFrameLayout.setState(3);
            }
        } else {
            // Any data returns the layout to state 0, which shows the list instead of the loading,
            // error or empty view.
            if (stateFrameLayout.getState() != 0) {
                stateFrameLayout.setState(0);
            }
        }

        // 创建VirtualLayoutManager
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        // A new layout manager, view pool and DelegateAdapter are created on every call, so each
        // load rebuilds the whole list.
        recyclerView.setLayoutManager(layoutManager);

        // 可选：设置回收池大小 其中 RecycledViewPool 可以供多个 RecyclerView 共用
        // 共用pool 可以在页面中存在 相同 ItemView 的多个 RecyclerView 的时候节省创建 view 的时间
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the scrap views kept for view type 0 at 10 in this fresh pool.
        viewPool.setMaxRecycledViews(0, 10);

        // 创建 DelegateAdapter
        DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegate);

        /**
         * 供DelegateAdapter 管理列表
         */
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        /**
         * Adapter1 通栏
         * LinearLayoutHelper 通栏布局
         */
        final LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();

        // The adapter takes the tab type and this fragment as its long-click, edit-click and call
        // listener.
        callAdapter = new CallAdapter(getContext(), mCustomerHelper, type);
        callAdapter.setOnItemLongClickListener(this);
        callAdapter.setOnItemEditClickListener(this);
        callAdapter.setOnItemCallListener(this);
        callAdapter.append(customerList);
        // The encryption flag comes from AppHelper, which encryptCustomer and
        // apiGetGainWitchSuccess keep current.
        callAdapter.setEncrypt(AppHelper.getInstance().isEncrypt());
        if (type == 2) {
            int len = customerList.size();
            for (int i = 0; i < len; i++) {
                Customer customer = customerList.get(i);
            }
        }
        adapters.add(callAdapter);
        delegate.setAdapters(adapters);
    }

    public List<Customer> getCustomerList() {
        // Returns an empty list instead of null.
        return customerList == null ? new ArrayList<>() : customerList;
    }

    @Override
    public void customerDelMultiSuccess() {
        // Clears the rows first, leaves edit mode in TaskFragment, then reloads the home range.
        // refresh also resets the filter.
        this.callAdapter.clear();
        TaskFragment.getInstance().closeEditMode();
        refresh(Util.homeStartTime, Util.homeEndTime);
    }

    @Override
    public void addCustomer(Customer customer, int type) {
        // Only a pushed customer of type 1 on the pending tab is added. The parameter type is the
        // push type, and this.type is the tab.
        if (type == 1 && this.type == 1 && customer != null) {//type：1：代表待拨打的调用推送，2：代表已拨打的--已拨打的无该功能
            // The layout has to be in state 0 before the new row can be seen, for example after
            // the empty view was showing.
            if (stateFrameLayout.getState() != 0) {
                stateFrameLayout.setState(0);//设置为0才显示默认界面，才能正常显示数据
            }
            this.customers.add(0, customer);
            if (this.callAdapter == null) {
                // With no adapter yet, the whole list is built instead. That path re-sorts by id
                // and sets the badge itself.
                customerGetSuccess(this.customers, false);
            } else {
                this.callAdapter.addFirst(customer);
                recyclerView.scrollToPosition(0);
                TaskFragment.getInstance().setTab1Count(customers.size());
            }
        }
    }

    /**
     * 返回是否加密配置成功
     *
     * @param isEncrypt
     */
    @Override
    public void encryptCustomer(boolean isEncrypt) {

        // The flag is stored globally first, so an adapter built later by customerGetSuccess picks
        // it up at setEncrypt.
        AppHelper.getInstance().setIsEncrypt(isEncrypt);

        if (isEncrypt) {
            // The adapter redraws every row so the new masking setting applies to rows already
            // shown.
            callAdapter.setEncrypt(isEncrypt);
            callAdapter.notifyDataSetChanged();
        } else {
            callAdapter.setEncrypt(isEncrypt);
            callAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void apiGetGainWitchSuccess(GainWitchData gainWitchData) {
        final GainWitchData.DataBean data = gainWitchData.getData();
        List<GainWitchData.DataBean.LabelsBean> labels = data.getLabels();
        // Each server flag counts as true only when it equals 1. Any other value, such as 0 or 2,
        // stores false.
        AppHelper.getInstance().setIsEncrypt(data.getIsencrypt() == 1);
        AppHelper.getInstance().setIsQuit(data.getIsquit() == 1);
        AppHelper.getInstance().setIsCleanTask(data.getIscleantask() == 1);
        AppHelper.getInstance().setIsReportLock(data.getIsjournalinglock() == 1);

        AppHelper.getInstance().setIsBadgeSwitch(data.getBadgeSwitch() == 1);

        // Sorts the labels in place by labelId, ascending. Ids 5, 2, 9 become 2, 5, 9.
        Collections.sort(labels, (o1, o2) -> {
            return (new Long(o1.getLabelId()).compareTo(new Long(o2.getLabelId())));//自定义排序规则。
        });

        // data.getLabels() is the same list that was just sorted. It is stored as a JSONArray
        // through a JSON string round trip, and an empty list is stored as a new empty JSONArray.
        AppHelper.getInstance().setLabelList(data.getLabels().isEmpty() ? new JSONArray() : JSONArray.parseArray
                (JSON.toJSONString(labels)));

    }

    @Override
    public void apiGetEstimateCustomSuccess(ResultData data) {

    }

    @Override
    public void getIntentionBookSuccess(IntentionBookResult data, int id) {

    }

    @Override
    public void getCallLogSuccess(Customer customer) {

        // Replaces every entry with a matching id in customers and the adapter row at the same
        // index. This relies on both having the same order.
        int len = this.customers.size();
        for (int i = 0; i < len; i++) {
            if (customers.get(i).getId() == customer.getId()) {
                customers.set(i, customer);
                callAdapter.set(i, customer);
                callAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * ===eventBus监听客户接口的回调===============
     */
    @Override
    public void callCustomer(Customer customer, ArrayList<Customer> list, int type) {
        // 列表需要移除和增加拨打中的客户
        if (type == 1 && customer != null) {//type：1：代表待拨打的调用推送，2：代表已拨打的--已拨打的无该功能
            // While Util.isCalling is set, the push is ignored completely on both tabs.
            if (Util.isCalling) {
                return;
            }
            Log.i("devlog", "接受到推送拨打消息,phone=" + customer.getPhone() + ",listSize=" + list.size() + "type=" + type);
            // The pending tab drops the pushed customer, because that customer is now being
            // called.
            if (this.type == 1) {

                // 已经有了就删除
                boolean flag = false;
                int len = this.customers.size();
                for (int i = 0; i < len; i++) {
                    if (customers.get(i).getId() == customer.getId()) {
                        flag = true;
                    }
                }
                if (flag) {
                    // Every entry with that id is removed from customers. The adapter gets a
                    // single remove call for the customer object.
                    Iterator<Customer> iterator = this.customers.iterator();
                    while (iterator.hasNext()) {
                        Customer c = iterator.next();
                        if (c.getId() == customer.getId()) {
                            iterator.remove();
                        }
                    }
                    callAdapter.remove(customer);
                    // The badge is read from the adapter's item count after the removal.
                    TaskFragment.getInstance().setTab1Count(callAdapter.getItemCount());

                    // After the last row is removed, setSFLStateIndicator(3) shows the empty view
                    // and also sets the badge to 0.
                    if (this.customers.size() == 0) {
                        //清空所有item
                        this.customers.clear();
                        callAdapter.clear();
                        setSFLStateIndicator(3);
                    }
                }

            } else if (this.type == 2) {

                // The called tab adds the pushed customer only if no entry with the same id is
                // listed yet, so repeated pushes do not duplicate rows.
                boolean flag = false;
                int len = this.customers.size();
                for (int i = 0; i < len; i++) {
                    if (customers.get(i).getId() == customer.getId()) {
                        flag = true;
                    }
                }

                if (!flag) {
                    if (stateFrameLayout.getState() != 0) {
                        stateFrameLayout.setState(0);//设置为0才显示默认界面，才能正常显示数据
                    }
                    // With a filter active, the customer goes into filterCustomers, and the badge
                    // shows the filtered size instead of the full size.
                    if (!TaskFragment.getInstance().isFilter()) {//没有过滤搜索，列表新增拨打中的客户
                        this.customers.add(0, customer);
                        if (this.callAdapter == null) {
                            customerGetSuccess(this.customers, false);
                        } else {
                            this.callAdapter.addFirst(customer);
                            recyclerView.scrollToPosition(0);
                        }
                        TaskFragment.getInstance().setTab2Count(customers.size());
                    } else {
                        this.filterCustomers.add(0, customer);
                        if (this.callAdapter == null) {
                            customerGetSuccess(this.filterCustomers, false);
                        } else {
                            this.callAdapter.addFirst(customer);
                            recyclerView.scrollToPosition(0);
                        }
                        TaskFragment.getInstance().setTab2Count(filterCustomers.size());
                    }
                }
            }
        }
    }

    @Override
    public void updateCustomer(Customer customer) {
        // The call count is reset to 0 before the customer replaces any row.
        customer.setCallCount(0);
        // Picks the list the adapter is built from: filterCustomers when the called tab is
        // filtered, otherwise customers. Index i has to be the adapter position for set and
        // notifyItemChanged.
        List<Customer> shown = type == 2 && TaskFragment.getInstance().isFilter() ? this.filterCustomers
                : this.customers;
        int len = shown.size();
        for (int i = 0; i < len; i++) {
            if (shown.get(i).getId() == customer.getId()) {
                shown.set(i, customer);
                callAdapter.set(i, customer);
                callAdapter.notifyItemChanged(i);
                if (type == 2) {
                    // The called tab also asks the presenter for this customer's call log, for
                    // each matching row.
                    presenter.apiGetCallLogByCustomerId(customer);
                }
            }
        }
        // The unfiltered list gets the new customer too, so a later filter starts from it.
        if (shown != this.customers) {
            // Replaces matching entries by id only. The adapter is not touched here, because it
            // shows the filtered list.
            for (int i = 0; i < this.customers.size(); i++) {
                if (customers.get(i).getId() == customer.getId()) {
                    customers.set(i, customer);
                }
            }
        }
    }

    @Override
    public void setPresenter(CallListFragmentContract.Presenter presenter) {
        // The only place the presenter field is assigned.
        this.presenter = presenter;
    }

    public int getType() {
        return type;
    }

    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Gives each item a 1dp bottom offset, converted to pixels for the current screen.
            outRect.set(0, 0, 0, Util.dip2px(getContext(), 1.0F));//设置View的边框Rect
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // In batch edit mode, a pull only shows a toast and closes the spinner at once, with no
        // reload.
        if (callAdapter != null && callAdapter.isDelete) {//控制下拉刷新
            Util.toast("批量编辑模式,无法刷新!");
            refreshlayout.finishRefresh(true);
            return;
        }
        // The filter is cleared before the reload.
        TaskFragment.getInstance().resetFilter();//刷新的时候把过滤取消掉
        if (type == 1) {
            presenter.apiGetToDayCustomers
                    (AppHelper.getInstance().getAccount(), Util.homeStartTime, Util.homeEndTime, () -> {
                        // The completion lambda closes the pull-to-refresh spinner once the load
                        // finishes.
                        refreshlayout.finishRefresh(true);
                    });
        } else if (type == 2) {
            presenter.apiGetToDayCustomers
                    (AppHelper.getInstance().getAccount(), Util.homeStartTime, Util.homeEndTime, () -> {
                        refreshlayout.finishRefresh(true);
                    });
        }
    }

    /**
     * Reloads like onRefresh, but with the caller's time range and no spinner to close.
     */
    public void refresh(long startDate, long endDate) {
        TaskFragment.getInstance().resetFilter();
        if (type == 1) {
            presenter.apiGetToDayCustomers(AppHelper.getInstance().getAccount(), startDate, endDate, null);
        } else if (type == 2) {
            presenter.apiGetToDayCustomers(AppHelper.getInstance().getAccount(), startDate, endDate, null);
        }
    }

    public CallListFragmentContract.Presenter getPresenter() {
        return presenter;
    }

    public void closeEditMode() {
        // Hides the batch bar and sets isDelete to false, which lets onRefresh reload again.
        ll_mycollection_bottom_dialog.setVisibility(View.GONE);
        if (callAdapter != null) {
            callAdapter.isDelete = false;
            // Sets every selection entry to false but keeps its key, then redraws so the
            // checkmarks clear.
            Set<Map.Entry<Integer, Boolean>> entries = callAdapter.select.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                callAdapter.select.put(entry.getKey(), false);
            }
            callAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemLongClickListener() {
        // A long press enters batch edit mode: it shows the bottom bar, tells TaskFragment, and
        // shows the current selection count.
        ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
        TaskFragment.getInstance().openEditMode();
        updateSelectNum();
    }

    public void updateSelectNum() {
        // Counts the entries set to true in the adapter's selection map. {0:true, 1:false, 2:true}
        // gives 2, which goes to both selectNum and TaskFragment.
        int i = 0;
        Set<Map.Entry<Integer, Boolean>> entries = callAdapter.select.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (entry.getValue()) {
                i++;
            }
        }
        selectNum.setText(i + "");
        TaskFragment.getInstance().setEditSelectNum(i);
    }

    @OnClick(R.id.tv_all)
    void selectAll() {
        // Selection toggles as a whole. If any entry is false, everything is selected, so {0:true,
        // 1:false} becomes all true, while {0:true, 1:true} becomes all false. An empty map
        // changes nothing.
        boolean flag = false;
        Set<Map.Entry<Integer, Boolean>> entries = callAdapter.select.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (!entry.getValue()) {
                flag = true;
            }
        }
        if (flag) {
            Set<Map.Entry<Integer, Boolean>> entries2 = callAdapter.select.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries2) {
                callAdapter.select.put(entry.getKey(), true);
            }
        } else {
            Set<Map.Entry<Integer, Boolean>> entries2 = callAdapter.select.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries2) {
                callAdapter.select.put(entry.getKey(), false);
            }
        }
        callAdapter.notifyDataSetChanged();
        updateSelectNum();
    }

    @Override
    public void OnItemEditClickListener() {
        // Each tap on an item in edit mode refreshes the selected count.
        updateSelectNum();
    }

    @OnClick(R.id.tv_del)
    void delete() {
        // The count is read back from the text updateSelectNum wrote, so that text must parse as
        // an integer. A count of 0 shows a notice instead of the confirmation.
        if (Integer.parseInt(selectNum.getText().toString()) == 0) {
            new MaterialDialog.Builder(getContext()).title("提示").content("请选择一个电销名单删除！").show();
            return;
        }
        new TipDialog(getContext(), "是否删除" + selectNum.getText().toString() + "条电销名单", (dialogInterface, i) -> {
            // After confirmation, each selected key is used as a position in
            // callAdapter.customerInfosList, and that customer's id is added. All ids are sent in
            // one request.
            JSONArray ids = new JSONArray();
            Set<Map.Entry<Integer, Boolean>> entries = callAdapter.select.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                if (entry.getValue()) {
                    ids.add(Integer.valueOf(callAdapter.customerInfosList.get(entry.getKey().intValue()).getId()));
                }
            }
            presenter.apiDelMultiCustomerByIds(AppHelper.getInstance().getAccount(), ids);
        }).show();
    }

    @Override
    public void OnItemCallListener(Customer customer) {
        // Taps on the call button are ignored while TaskFragment is in edit mode.
        if (!TaskFragment.getInstance().isEditMode) {
            Log.i("devlog", "点击拨打" + customer.getPhone());
            callPhone(customer);
        }
    }

    @Override
    public void startCallCustomer(Customer customer, int type) {

    }

    public void callPhone(Customer customer) {
        // The body runs only once MainActivity's permission request succeeds and invokes the
        // callback.
        MainActivity.getInstance().requestCallPermissions(() -> {
            // list is a copy of the rows the user sees: customers on the pending tab, and on the
            // called tab filterCustomers when a filter is active, otherwise customers.
            ArrayList<Customer> list = new ArrayList<>();
            // j ends as the last index whose id matches the customer. For id 42 at index 3, j is
            // 3. If the id is absent, j stays -1 and nothing is dialed.
            int j = -1;
            if (type == 1) {
                list.addAll(customers);
                int len = customers.size();
                for (int i = 0; i < len; i++) {
                    if (customers.get(i).getId() == customer.getId()) {
                        j = i;
                    }
                }
            } else {
                if (TaskFragment.getInstance().isFilter()) {//过滤状态下
                    list.addAll(filterCustomers);
                    int len = filterCustomers.size();
                    for (int i = 0; i < len; i++) {
                        if (filterCustomers.get(i).getId() == customer.getId()) {
                            j = i;
                        }
                    }
                } else {
                    list.addAll(customers);
                    int len = customers.size();
                    for (int i = 0; i < len; i++) {
                        if (customers.get(i).getId() == customer.getId()) {
                            j = i;
                        }
                    }
                }
            }

            if (j != -1) {

                // The customer is marked with callStatus 2 before the event is posted and the
                // activity starts.
                customer.setCallStatus(2);
                RxBus2.getDefault().post(new EventTransferCallCustomer(customer, list, 1));
                // The copied list is stored in DataHolder under "list". isSeqCall is true only on
                // the pending tab.
                DataHolder.getInstance().setData("list", list);
                Intent intent = new Intent(MainActivity.getInstance(), CallingActivity.class);
                intent.putExtra("data", customer);
                intent.putExtra("isSeqCall", type == 1);
                // This cached customer is the one customerGetSuccess on the called tab later saves
                // through UpdateCustomerInfoTask.
                AppHelper.getInstance().setCallCustomer(customer);//存的是正在拨打的电话
                System.out.println
                        ("dbg通话缓存存入:拨打下一个/自动拨打/点击拨打==" +
                                AppHelper
                                        .getInstance()
                                        .getCallCustomer
                                                ().toString());
                // Request code 101 is matched in onActivityResult, which keeps the call chain
                // going.
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result, the customer returned under "data" is dialed through callPhone. The
        // chain stops when that customer is not in the shown list, because j stays -1.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Customer customer = (Customer) data.getSerializableExtra("data");
            callPhone(customer);
        }
    }

    public ArrayList<Customer> getData() {
        // Returns a copy of the list the tab shows, chosen the same way as in callPhone.
        final ArrayList<Customer> list = new ArrayList<>();
        if (type == 1) {
            list.addAll(customers);
        } else {
            if (TaskFragment.getInstance().isFilter()) {
                list.addAll(filterCustomers);
            } else {
                list.addAll(customers);
            }
        }
        return list;
    }
}
