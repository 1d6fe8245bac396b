/*
 * Shows the signed-in account's follow-up customers, grouped into sections by how long ago each
 * was last followed up, and lets the user search them or call one. onCreate binds the views and
 * creates the presenter, then starts the customer fetch and the presenter's check subscriptions.
 * getFollowCustomersSuccess sorts the result, buckets it by the day-aligned age of getGmtFlag and
 * builds one vlayout DelegateAdapter of a search row plus title and list sections. Later callbacks
 * (updateCustomer, apiGetCallLogSuccess) match customers by id across both the customers field and
 * every section adapter.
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
import com.alnenia.callout.rx.event.EventTransferStartCallCustomer;
import com.alnenia.callout.ui.adapter.CustomerDelegateAdapter;
import com.alnenia.callout.ui.adapter.CustomerSearchAdapter;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CustomerFollowContract;
import com.alnenia.callout.ui.presenter.CustomerFollowPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CustomerFollowActivity extends MySwipeBackActivity implements CustomerFollowContract.View,
        CustomerSearchAdapter.OnSearchClickListener{

    /**
     * Assigned only through setPresenter. onCreate uses it right after constructing
     * CustomerFollowPresenter, so setPresenter must have run by then.
     */
    private CustomerFollowContract.Presenter presenter;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;

    private CustomerDelegateAdapter customerDelegateAdapter;
    /**
     * Holds the most recent fetch result, sorted by getGmtFlag. It starts empty, so search and
     * call lookups before the first fetch see no customers.
     */
    private List<Customer> customers = new ArrayList<>();

    /**
     * Order matters here: ButterKnife.bind must run before initStateView touches sflLytState, and
     * the presenter must exist before the fetch and check calls below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_follow);

        ButterKnife.bind(this);
        App.addActivity(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        // The new object is not kept here; later calls go through the presenter field instead.
        new CustomerFollowPresenter(this);

        initStateView();
        init();

        // A null second argument is passed on the first load; the reload button and
        // changeCustomerUpdate repeat this exact call.
        presenter.apiGetFollowCustomers(AppHelper.getInstance().getAccount(), null);
        presenter.checkStartCallCustomer();
        presenter.checkUpdateCustomer();
        presenter.checkCallCustomer();
        presenter.checkChangeCustomerUpdate();
    }

    private void init(){

    }

    /**
     * Registers the loading, error and empty views with the StateFrameLayout, which shows
     * whichever one matches the state passed to setSFLStateIndicator.
     */
    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        // Retrying from the error view re-runs the same account fetch, so a success rebuilds the
        // whole list.
        errorView.findViewById(R.id.reload).setOnClickListener(view ->
                presenter.apiGetFollowCustomers(AppHelper.getInstance().getAccount(), null)
        );
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView)emptyView.findViewById(R.id.title)).setText("没有更多内容");
        // The empty view's action button is hidden, leaving only the title text.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    /**
     * The null check covers calls made while the bound layout view is not available.
     */
    @Override
    public void setSFLStateIndicator(int state) {
        if (sflLytState != null)
            sflLytState.setState(state);
    }

    /**
     * Sorts the list in place and rebuilds the layout manager, view pool and adapter on every
     * call, so a refetch replaces the whole screen, not just the changed rows.
     */
    @Override
    public void getFollowCustomersSuccess(List<Customer> customers) {
        // Ascending by getGmtFlag, so within each section the oldest follow-up time comes first.
        Collections.sort(customers, (Customer left, Customer right)->
                (new Long(left.getGmtFlag())).compareTo(right.getGmtFlag()));
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in the pool shared by every section.
        viewPool.setMaxRecycledViews(0, 10);

        // One DelegateAdapter drives the RecyclerView; each section is a sub-adapter with its own
        // layout helper, added to the list in display order.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // The search row is always the first sub-adapter, and its click comes back to
        // onSearchClick.
        SingleLayoutHelper mSearchHelper = new SingleLayoutHelper();
        CustomerSearchAdapter customerSearchAdapter = new CustomerSearchAdapter(mSearchHelper);
        customerSearchAdapter.setmOnSearchClickListener(this);
        adapters.add(customerSearchAdapter);

        List<Customer> todayCustomerList = new ArrayList<>();
        List<Customer> onedayCustomerList = new ArrayList<>();
        List<Customer> threedayCustomerList = new ArrayList<>();
        List<Customer> sevendayCustomerList = new ArrayList<>();
        List<Customer> fourteendayCustomerList = new ArrayList<>();
        List<Customer> thirtydayCustomerList = new ArrayList<>();

        // 一天
        Calendar onedayCal = Calendar.getInstance();
        onedayCal.setTime(new Date());
        // Calendar is lenient by default, so going below day 1 rolls back into the previous month:
        // on the 2nd, 2 - 3 = -1 becomes the second-to-last day of the previous month.
        onedayCal.set(Calendar.DATE, onedayCal.get(Calendar.DATE) - 1);

        // 三天
        Calendar threedayCal = Calendar.getInstance();
        threedayCal.setTime(new Date());
        threedayCal.set(Calendar.DATE, threedayCal.get(Calendar.DATE) - 3);

        // 七天
        Calendar sevendayCal = Calendar.getInstance();
        sevendayCal.setTime(new Date());
        sevendayCal.set(Calendar.DATE, sevendayCal.get(Calendar.DATE) - 7);

        // 14天
        Calendar fourteendayCal = Calendar.getInstance();
        fourteendayCal.setTime(new Date());
        fourteendayCal.set(Calendar.DATE, fourteendayCal.get(Calendar.DATE) - 14);

        // 30天
        Calendar thirtydayCal = Calendar.getInstance();
        thirtydayCal.setTime(new Date());
        thirtydayCal.set(Calendar.DATE, thirtydayCal.get(Calendar.DATE) - 30);

        // Each customer goes into at most one bucket by day-aligned boundaries from DateUtil. With
        // today as day D, a time on D lands in today; D-2 lands in the one-day bucket (before the
        // end of D-1 and after the start of D-3); D-5 lands in the three-day bucket (before the
        // end of D-3 and after the start of D-7). The boundary comparisons are strict, so a time
        // equal to a bound skips that branch and is tested against the next one.
        for (Customer customer : customers){
            if (customer.getGmtFlag() >= DateUtil.getStartTime(System.currentTimeMillis())){
                todayCustomerList.add(customer);
            }
            else if (customer.getGmtFlag() < DateUtil.getEndTime(onedayCal.getTime().getTime())
                    && customer.getGmtFlag() > DateUtil.getStartTime(threedayCal.getTime().getTime())){
                onedayCustomerList.add(customer);
            }
            else if (customer.getGmtFlag() < DateUtil.getEndTime(threedayCal.getTime().getTime())
                    && customer.getGmtFlag() > DateUtil.getStartTime(sevendayCal.getTime().getTime())){
                threedayCustomerList.add(customer);
            }
            else if (customer.getGmtFlag() < DateUtil.getEndTime(sevendayCal.getTime().getTime())
                    && customer.getGmtFlag() > DateUtil.getStartTime(fourteendayCal.getTime().getTime())){
                sevendayCustomerList.add(customer);
            }
            else if (customer.getGmtFlag() < DateUtil.getEndTime(fourteendayCal.getTime().getTime())
                    && customer.getGmtFlag() > DateUtil.getStartTime(thirtydayCal.getTime().getTime())){
                fourteendayCustomerList.add(customer);
            }
            else if (customer.getGmtFlag() < DateUtil.getStartTime(thirtydayCal.getTime().getTime())) {
                // The oldest bucket takes only times strictly before the start of day D-30.
                thirtydayCustomerList.add(customer);
            }
        }

        // 待跟进客户
        if (!todayCustomerList.isEmpty()) {
            // Empty buckets produce no section at all. A non-empty one adds a title sub-adapter
            // followed by a linear list sub-adapter, both built with the same constructor argument
            // 4 that the call paths below check as the type.
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "待跟进客户");
            adapters.add(customerTitleAdapter);
            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            CustomerDelegateAdapter customerDelegateAdapter = new CustomerDelegateAdapter(this,
                    mCustomerHelper, 4);
            customerDelegateAdapter.append(todayCustomerList);
            adapters.add(customerDelegateAdapter);
        }
        if (!onedayCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper,
                    "1天以上未跟进客户");
            adapters.add(customerTitleAdapter);
            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            CustomerDelegateAdapter customerDelegateAdapter = new CustomerDelegateAdapter(this,
                    mCustomerHelper, 4);
            customerDelegateAdapter.append(onedayCustomerList);
            adapters.add(customerDelegateAdapter);
        }
        if (!threedayCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper,
                    "3天以上未跟进客户");
            adapters.add(customerTitleAdapter);
            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            CustomerDelegateAdapter customerDelegateAdapter = new CustomerDelegateAdapter(this,
                    mCustomerHelper, 4);
            customerDelegateAdapter.append(threedayCustomerList);
            adapters.add(customerDelegateAdapter);
        }
        if (!sevendayCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper,
                    "7天以上未跟进客户");
            adapters.add(customerTitleAdapter);
            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            CustomerDelegateAdapter customerDelegateAdapter = new CustomerDelegateAdapter(this,
                    mCustomerHelper, 4);
            customerDelegateAdapter.append(sevendayCustomerList);
            adapters.add(customerDelegateAdapter);
        }
        if (!fourteendayCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper,
                    "14天以上未跟进客户");
            adapters.add(customerTitleAdapter);
            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            CustomerDelegateAdapter customerDelegateAdapter = new CustomerDelegateAdapter(this,
                    mCustomerHelper, 4);
            customerDelegateAdapter.append(fourteendayCustomerList);
            adapters.add(customerDelegateAdapter);
        }
        if (!thirtydayCustomerList.isEmpty()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper,
                    "30天以上未跟进客户");
            adapters.add(customerTitleAdapter);
            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            CustomerDelegateAdapter customerDelegateAdapter = new CustomerDelegateAdapter(this,
                    mCustomerHelper, 4);
            customerDelegateAdapter.append(thirtydayCustomerList);
            adapters.add(customerDelegateAdapter);
        }

        // From here on the customers field refers to the same sorted list object that was passed
        // in.
        this.customers = customers;

        // Sends one call-log request per customer; each reply arrives through apiGetCallLogSuccess
        // and is matched to its row by id.
        for (int i = 0, len = this.customers.size(); i < len; i++) {
            Customer customer = this.customers.get(i);
            presenter.apiGetCallLog(customer.getId());
        }

        if (adapters.isEmpty()) {
            setSFLStateIndicator(3);
        } else {
            delegateAdapter.setAdapters(adapters);
        }

    }

    /**
     * Replaces every entry with the same id in the customers field and in each section adapter,
     * then refetches that customer's call log. It does not move the customer to a different
     * section if its getGmtFlag changed.
     */
    @Override
    public void updateCustomer(Customer customer) {
        for (int i = 0, len = customers.size(); i < len; i++) {
            if (customers.get(i).getId() == customer.getId()) {
                customers.set(i, customer);
                // The adapter is a DelegateAdapter only after a successful fetch; before that,
                // only the customers field is updated.
                if (recycler.getAdapter() instanceof DelegateAdapter) {
                    DelegateAdapter delegateAdapter = (DelegateAdapter) recycler.getAdapter();
                    for (int k = 0; k < delegateAdapter.getAdaptersCount(); k++) {
                        if (delegateAdapter.findAdapterByIndex(k) instanceof CustomerDelegateAdapter) {
                            CustomerDelegateAdapter sectionAdapter = (CustomerDelegateAdapter) delegateAdapter.findAdapterByIndex(k);
                            for (int j = 0, n = sectionAdapter.getCustomerList().size(); j < n; j++) {
                                if (sectionAdapter.getCustomerList().get(j).getId() == customer.getId()) {
                                    sectionAdapter.set(j, customer);
                                }
                            }
                        }
                    }
                }
                // Runs once per matching entry in customers, so a duplicated id triggers more than
                // one request.
                presenter.apiGetCallLog(customer.getId());
            }
        }
    }

    /**
     * Only acts for type 4, a non-null customer and when Util.isCalling is false; every other
     * input is ignored.
     */
    @Override
    public void startCallCustomer(Customer customer, int type) {
        if (!Util.isCalling && type == 4 && customer != null) {
            MainActivity.getInstance().requestCallPermissions(() -> {
                ArrayList<Customer> list = new ArrayList<>();
                int index = -1;
                // The snapshot is taken inside the permission callback, so it reflects the
                // customers list at the moment permission is granted.
                list.addAll(customers);
                for (int i = 0, len = customers.size(); i < len; i++) {
                    if (customers.get(i).getId() == customer.getId()) {
                        index = i;
                    }
                }
                // The event is posted only if the customer's id is in the current list.
                // setCallStatus(2) changes the object passed in before it is sent.
                if (index != -1) {
                    customer.setCallStatus(2);
                    RxBus2.getDefault().post(new EventTransferCallCustomer(customer, list, 4));
                }
            });
        }
    }

    /**
     * The customer list goes through DataHolder under the key "list", while the chosen customer
     * travels as the "data" extra. Both flags are set to false for this single call.
     */
    public void callPhone(Customer customer, ArrayList<Customer> customerList){
        DataHolder.getInstance().setData("list", customerList);
        // The intent is built with MainActivity's instance as its context but is started from this
        // activity.
        Intent intent = new Intent(MainActivity.getInstance(), CallingActivity.class);
        intent.putExtra("data", customer);
        intent.putExtra("isSeqCall", false);
        intent.putExtra("isNext", false);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK is handled: the returned "data" customer is posted
        // again as a type-4 start-call event, which re-enters the startCallCustomer path.
        if (requestCode == 101 && resultCode == RESULT_OK){
            RxBus2.getDefault().post(new EventTransferStartCallCustomer((Customer) data.getSerializableExtra("data"),
                    4));
        }
    }

    /**
     * Looks at every section adapter and sets the logs on each row whose id matches, then calls
     * set on it at the same position. Customers that appear in no section are ignored.
     */
    @Override
    public void apiGetCallLogSuccess(int customerId, List<CallLog> callLogList) {
        if (recycler.getAdapter() instanceof DelegateAdapter){
            DelegateAdapter delegateAdapter = (DelegateAdapter) recycler.getAdapter();
            for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++){
                if (delegateAdapter.findAdapterByIndex(i) instanceof CustomerDelegateAdapter){
                    CustomerDelegateAdapter customerDelegateAdapter = (CustomerDelegateAdapter)delegateAdapter.findAdapterByIndex(i);
                    for (int j = 0, len = customerDelegateAdapter.getCustomerList().size(); j < len; j++){
                        Customer customer = (Customer) customerDelegateAdapter.getCustomerList().get(j);
                        if (customer.getId() == customerId){
                            customer.setLogs(callLogList);
                            customerDelegateAdapter.set(j, customer);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void changeCustomerUpdate() {
        // Any change notice triggers a full refetch, which rebuilds all sections in
        // getFollowCustomersSuccess.
        presenter.apiGetFollowCustomers(AppHelper.getInstance().getAccount(), null);
    }

    /**
     * Only type 4 with a non-null customer opens the calling screen, using the list that came with
     * the event.
     */
    @Override
    public void callCustomer(Customer customer, ArrayList<Customer> list, int type) {
        if (type == 4 && customer != null) {
            callPhone(customer, list);
        }
    }

    @Override
    public void setPresenter(CustomerFollowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Hands SearchActivity a copy of the customers list through DataHolder under "search_data",
     * together with "type" 2.
     */
    @Override
    public void onSearchClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type", 2);
        ArrayList<Customer> list = new ArrayList<>();
        list.addAll(customers);
        DataHolder.getInstance().setData("search_data", list);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's subscriptions after the activity is destroyed.
        presenter.unsubscribe();
    }
}
