/*
 * Shows the signed-in account's new customers as a vlayout list: a search row followed by titled
 * sections for today, yesterday, two days ago and a week ago. The presenter loads the customers
 * into getNewCustomersSuccess, which rebuilds the adapters and then asks for each customer's call
 * log. Each log comes back through apiGetCallLogSuccess, which patches the matching row. The
 * presenter's checks also push edited customers into updateCustomer, reloads into
 * changeCustomerUpdate, and call requests into startCallCustomer and callCustomer, which hand off
 * to CallingActivity.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.ui.adapter.CustomerDelegateAdapter;
import com.alnenia.callout.ui.adapter.CustomerSearchAdapter;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CustomerNewContract;
import com.alnenia.callout.ui.presenter.CustomerNewPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the view half of the new-customer contract and as the search row's click listener, so
 * the search adapter can send taps back here.
 */
public class CustomerNewActivity extends MySwipeBackActivity implements CustomerNewContract.View, CustomerSearchAdapter.OnSearchClickListener {

    /**************************************************************************
     *                           Fields
     **************************************************************************/
    @BindView(R.id.back)
    ImageView back;

    /**
     * Assigned only in setPresenter, never in onCreate; every presenter call in this class relies
     * on that callback having run.
     */
    private CustomerNewContract.Presenter presenter;
    /**
     * Holds the last full list the presenter delivered, not the bucketed copies; search and call
     * hand-off both read this list.
     */
    private List<Customer> customers = new ArrayList<>();
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * These four point at the current section adapters, or null when a section has no rows;
     * apiGetCallLogSuccess only searches the ones that are non-null.
     */
    CustomerDelegateAdapter todayCustomerDelegateAdapter = null;
    CustomerDelegateAdapter yesterdayCustomerDelegateAdapter = null;
    CustomerDelegateAdapter twoCustomerDelegateAdapter = null;
    CustomerDelegateAdapter weekCustomerDelegateAdapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_new);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        new CustomerNewPresenter(this);
        initStateView();
        init();
        // The first load goes out only after the state views exist, because the presenter drives
        // sflLytState through setSFLStateIndicator.
        presenter.apiGetNewCustomers(AppHelper.getInstance().getAccount(), null);
        presenter.checkStartCallCustomer();
        presenter.checkUpdateCustomer();
        presenter.checkCallCustomer();
        presenter.checkChangeCustomerUpdate();
    }

    private void init() {

    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        // Reload repeats the onCreate request with the same account and null argument.
        errorView.findViewById(R.id.reload).setOnClickListener(view -> {
            presenter.apiGetNewCustomers(AppHelper.getInstance().getAccount(), null);
        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("没有更多内容");

        // The empty view is used here with its action button hidden, so it shows only its title.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @Override
    public void setSFLStateIndicator(int state) {
        // The null check covers a presenter callback that arrives before binding or after the view
        // has been released.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    @Override
    public void getNewCustomersSuccess(List<Customer> customers) {
        this.customers = customers;
        // Clears the old section adapters first, so a call-log reply from an earlier load can't
        // patch adapters that are no longer shown.
        todayCustomerDelegateAdapter = yesterdayCustomerDelegateAdapter = twoCustomerDelegateAdapter = weekCustomerDelegateAdapter = null;
        // Each load builds a new layout manager, view pool and DelegateAdapter rather than
        // updating the old ones, which drops the previous rows and scroll position.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Keeps at most 10 spare views of view type 0 in the pool for reuse.
        viewPool.setMaxRecycledViews(0, 10);
        final DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegate);

        // 初始化 Adapter 数据
        final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // ------------search
        SingleLayoutHelper mSearchHelper = new SingleLayoutHelper();
        // The search row is always the first adapter, above every section.
        CustomerSearchAdapter customerSearchAdapter = new CustomerSearchAdapter(mSearchHelper);
        customerSearchAdapter.setmOnSearchClickListener(this);
        adapters.add(customerSearchAdapter);

        List<Customer> todayCustomerList = new ArrayList<>();
        List<Customer> yesterdayCustomerList = new ArrayList<>();
        List<Customer> twoCustomerList = new ArrayList<>();
        List<Customer> weekCustomerList = new ArrayList<>();

        // Calendar is lenient, so day minus 1 on the 1st gives day 0, which rolls back to the last
        // day of the previous month; on 1 March the date becomes the last day of February.
        Calendar yesterdayCal = Calendar.getInstance();//获取当前日期
        yesterdayCal.setTime(new Date());
        yesterdayCal.set(Calendar.DAY_OF_MONTH, yesterdayCal.get(Calendar.DAY_OF_MONTH) - 1);//设置昨日的日期

        Calendar twoCal = Calendar.getInstance();//获取当前日期
        twoCal.setTime(new Date());
        twoCal.set(Calendar.DAY_OF_MONTH, twoCal.get(Calendar.DAY_OF_MONTH) - 2);//设置两天前的日期

        Calendar weekCal = Calendar.getInstance();//获取当前日期
        weekCal.setTime(new Date());
        weekCal.set(Calendar.DAY_OF_MONTH, weekCal.get(Calendar.DAY_OF_MONTH) - 7);//设置一周前的日期

        // The branches run in order and a customer goes into the first range it fits. The two-days
        // range runs from getStartTime of the week date to getEndTime of the two-days date, so on
        // 10 March it spans 3 to 8 March. Because the tests are strict, a creation time after
        // today's end time matches no branch and the customer is left out of every section.
        for (Customer customer : customers) {
            if (customer.getGmtCreate() > DateUtil.getStartTime(System.currentTimeMillis()) && customer.getGmtCreate() < DateUtil.getEndTime(System.currentTimeMillis())) {
                todayCustomerList.add(customer);
            } else if (customer.getGmtCreate() > DateUtil.getStartTime(yesterdayCal.getTime().getTime()) && customer.getGmtCreate() < DateUtil.getEndTime(yesterdayCal.getTime().getTime())) {//带添加到昨日list
                yesterdayCustomerList.add(customer);
            } else if (customer.getGmtCreate() > DateUtil.getStartTime(weekCal.getTime().getTime()) && customer.getGmtCreate() < DateUtil.getEndTime(twoCal.getTime().getTime())) {//带添加到两天前list
                twoCustomerList.add(customer);
            } else if (customer.getGmtCreate() < DateUtil.getEndTime(weekCal.getTime().getTime())) {//带添加到一周前以前list
                weekCustomerList.add(customer);
            }
        }

        // 这里给需要展现的卡片设置数据
        if (!todayCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "今日");
            adapters.add(customerTitleAdapter);

            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            // Each non-empty section adds a title adapter and a row adapter as a pair, so titles
            // always sit directly above their rows.
            todayCustomerDelegateAdapter = new CustomerDelegateAdapter(CustomerNewActivity.this, mCustomerHelper, 3);
            todayCustomerDelegateAdapter.append(todayCustomerList);
            adapters.add(todayCustomerDelegateAdapter);
        }

        if (!yesterdayCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "昨日");
            adapters.add(customerTitleAdapter);

            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            yesterdayCustomerDelegateAdapter = new CustomerDelegateAdapter(CustomerNewActivity.this, mCustomerHelper, 3);
            yesterdayCustomerDelegateAdapter.append(yesterdayCustomerList);
            adapters.add(yesterdayCustomerDelegateAdapter);
        }

        if (!twoCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "两天前");
            adapters.add(customerTitleAdapter);

            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            twoCustomerDelegateAdapter = new CustomerDelegateAdapter(CustomerNewActivity.this, mCustomerHelper, 3);
            twoCustomerDelegateAdapter.append(twoCustomerList);
            adapters.add(twoCustomerDelegateAdapter);
        }

        if (!weekCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "一周前");
            adapters.add(customerTitleAdapter);

            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            weekCustomerDelegateAdapter = new CustomerDelegateAdapter(CustomerNewActivity.this, mCustomerHelper, 3);
            weekCustomerDelegateAdapter.append(weekCustomerList);
            adapters.add(weekCustomerDelegateAdapter);
        }

        // Call logs are requested for every customer, including ones left out of the sections; a
        // reply for a customer found in no section is ignored.
        int len = customers.size();
        for (int i = 0; i < len; i++) {
            Customer customer = customers.get(i);
            presenter.apiGetCallLog(customer.getId());
        }

        if (adapters.isEmpty()) {
            setSFLStateIndicator(3);
        } else {
            delegate.setAdapters(adapters);
        }
    }

    @Override
    public void setPresenter(CustomerNewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSearchClick() {
        // Search gets a copy of the full list through DataHolder under "search_data", because the
        // list is not put into the intent.
        Intent intent = new Intent(CustomerNewActivity.this, SearchActivity.class);
        intent.putExtra("type", 2);
        ArrayList<Customer> list = new ArrayList<>();
        list.addAll(customers);
        DataHolder.getInstance().setData("search_data", list);
        startActivity(intent);
    }

    @Override
    public void updateCustomer(Customer data) {
        // Finds every row with the edited customer's id in all section adapters, replaces it, then
        // asks for that customer's call log again, since the new object may not carry the logs.
        if (recycler.getAdapter() instanceof DelegateAdapter) {
            DelegateAdapter delegateAdapter = (DelegateAdapter) recycler.getAdapter();
            for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
                if (delegateAdapter.findAdapterByIndex(i) instanceof CustomerDelegateAdapter) {
                    CustomerDelegateAdapter customerDelegateAdapter = (CustomerDelegateAdapter) delegateAdapter.findAdapterByIndex(i);
                    int len = customerDelegateAdapter.getCustomerList().size();
                    for (int j = 0; j < len; j++) {
                        if (customerDelegateAdapter.getCustomerList().get(j).getId() == data.getId()) {
                            customerDelegateAdapter.set(j, data);
                            presenter.apiGetCallLog(data.getId());
                        }
                    }
                }
            }
        }
    }

    /**************************************************************************
     *                           拨号相关操作
     **************************************************************************/

    @Override
    public void startCallCustomer(Customer customer, int customerFrom) {//如果不是在通话过程中
        // Only origin 3 is handled here, which is the value this screen posts and accepts in
        // callCustomer; a call already in progress blocks a new one.
        if (!Util.isCalling && customerFrom == 3 && customer != null) {
            // The work runs only if MainActivity gets the call permission, so it depends on that
            // activity's single instance existing.
            MainActivity.getInstance().requestCallPermissions(() -> {
                ArrayList<Customer> list = new ArrayList<>();
                list.addAll(customers);

                // The loop doesn't stop at a match, so index ends up at the last customer with
                // that id; it only decides whether the customer is on this screen.
                int index = -1;
                int len = customers.size();
                for (int i = 0; i < len; i++) {
                    if (customers.get(i).getId() == customer.getId()) {
                        index = i;
                    }
                }

                if (index != -1) {
                    // The call status is set and the event posted only for a customer in this
                    // list. The event carries a snapshot of the list and is expected to come back
                    // through callCustomer.
                    customer.setCallStatus(2);
                    RxBus2.getDefault().post(new EventTransferCallCustomer(customer, list, 3));//获取通知后，进行转移
                }
            });
        }
    }

    @Override
    public void callCustomer(Customer customer, ArrayList<Customer> customerList, int customerFrom) {
        if (customerFrom == 3 && customer != null) {
            callPhone(customer, customerList);
        }
    }

    public void callPhone(Customer customer, ArrayList<Customer> customerList) {
        // CallingActivity gets the list through DataHolder under "list"; the intent carries only
        // the chosen customer and two false flags.
        DataHolder.getInstance().setData("list", customerList);

        // The intent is built with MainActivity as its context, but this activity starts it.
        Intent intent = new Intent(MainActivity.getInstance(), CallingActivity.class);
        intent.putExtra("data", customer);
        intent.putExtra("isSeqCall", false);
        intent.putExtra("isNext", false);
        startActivity(intent);
    }

    @Override
    public void apiGetCallLogSuccess(int customerId, List<CallLog> callLogList) {
        // The sections are searched in order and the method returns at the first customer whose id
        // matches, so only one row gets the logs. The Customer object is changed in place and set
        // again so that its row is redrawn.
        if (todayCustomerDelegateAdapter != null) {
            List<Customer> customers = todayCustomerDelegateAdapter.getCustomerList();
            int len = customers.size();
            for (int j = 0; j < len; j++) {
                Customer customer = customers.get(j);
                if (customer.getId() == customerId) {
                    customer.setLogs(callLogList);
                    todayCustomerDelegateAdapter.set(j, customer);
                    return;
                }
            }
        }

        if (yesterdayCustomerDelegateAdapter != null) {
            List<Customer> customers = yesterdayCustomerDelegateAdapter.getCustomerList();
            int len = customers.size();
            for (int j = 0; j < len; j++) {
                Customer customer = customers.get(j);
                if (customer.getId() == customerId) {
                    customer.setLogs(callLogList);
                    yesterdayCustomerDelegateAdapter.set(j, customer);
                    return;
                }
            }
        }

        if (twoCustomerDelegateAdapter != null) {
            List<Customer> customers = twoCustomerDelegateAdapter.getCustomerList();
            int len = customers.size();
            for (int j = 0; j < len; j++) {
                Customer customer = customers.get(j);
                if (customer.getId() == customerId) {
                    customer.setLogs(callLogList);
                    twoCustomerDelegateAdapter.set(j, customer);
                    return;
                }
            }
        }

        if (weekCustomerDelegateAdapter != null) {
            List<Customer> customers = weekCustomerDelegateAdapter.getCustomerList();
            int len = customers.size();
            for (int j = 0; j < len; j++) {
                Customer customer = customers.get(j);
                if (customer.getId() == customerId) {
                    customer.setLogs(callLogList);
                    weekCustomerDelegateAdapter.set(j, customer);
                    return;
                }
            }
        }
    }

    @Override
    public void changeCustomerUpdate() {
        // Any change reloads the whole list, which rebuilds every section through
        // getNewCustomersSuccess.
        presenter.apiGetNewCustomers(AppHelper.getInstance().getAccount(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's work so that callbacks don't reach this activity after it is
        // destroyed.
        presenter.unsubscribe();
    }
}
