/*
 * Lists the signed-in account's customers and lets the user sort and filter them on the device
 * through a drop-down panel. The presenter loads the filter tabs and the customer list. This view
 * then asks for each customer's call logs and attaches every reply as it arrives. Customer edits
 * and call requests also arrive through presenter callbacks. Panel clicks only stage a sort type
 * and three filter values; confirm rebuilds the list, and filterApplied records which of the two
 * lists the rows now mirror, so every index-based update writes to that list.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.TabFilterBean;
import com.alnenia.callout.data.bean.TabSortBean;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.ui.adapter.CustomerRecyclerViewAdapter;
import com.alnenia.callout.ui.adapter.TabFilterAdapter;
import com.alnenia.callout.ui.adapter.TabFilterContentAdapter;
import com.alnenia.callout.ui.adapter.TabSortContentAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CustomerTagContract;
import com.alnenia.callout.ui.presenter.CustomerTagPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the contract view and as the listener for the filter tab, filter option and sort
 * option adapters, so panel clicks arrive in the onTab* methods below.
 */
public class CustomerTagActivity extends MySwipeBackActivity implements CustomerTagContract.View, TabFilterAdapter.OnTabChangeListener, TabFilterContentAdapter.OnTabContentChangeListener, TabSortContentAdapter.OnTabContentChangeListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.mBtn_sort_text)
    TextView mBtnSortText;
    @BindView(R.id.mBtn_sort_arrow)
    ImageView mBtnSortArrow;
    @BindView(R.id.mBtn_filter_text)
    TextView mBtnFilterText;
    @BindView(R.id.mBtn_filter_arrow)
    ImageView mBtnFilterArrow;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.recycler_filter)
    RecyclerView recyclerFilter;
    @BindView(R.id.recycler_filter_content)
    RecyclerView recyclerFilterContent;
    @BindView(R.id.mBtn_reset)
    PercentLinearLayout mBtnReset;
    @BindView(R.id.mBtn_confirm)
    PercentLinearLayout mBtnConfirm;
    @BindView(R.id.mBtn_sort)
    PercentLinearLayout mBtnSort;
    @BindView(R.id.mBtn_filter)
    PercentLinearLayout mBtnFilter;
    @BindView(R.id.contentLayout)
    PercentLinearLayout contentLayout;
    @BindView(R.id.mask)
    View mask;

    /**
     * mShowAction slides the panel from one own height above down into place over 200 ms, and
     * mHiddenAction plays the same move in reverse.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private CustomerTagContract.Presenter presenter;
    /**
     * An empty string means this field is not filtered. onFilterConfirm compares each non-empty
     * value with the customer's value using equals.
     */
    private String filterCustomerSource = "";//筛选客户来源
    private String filterCustomerLevel = "";//筛选客户级别
    private String filterCustomerFollowStatus = "";//筛选客户跟进状态
    /**
     * -1 keeps the current order. 1 to 4 select the comparators in onFilterConfirm and match the
     * TabSortBean types built in loadJsonSuccess.
     */
    private int sortType = -1;//排序类型
    /**
     * Index of the filter tab whose options are shown. onTabContentSelected uses it to decide
     * which filter field a picked option writes to.
     */
    private int selectPosition = 0;
    private TabFilterAdapter tabFilterAdapter;
    private TabFilterContentAdapter tabFilterContentAdapter;
    private TabSortContentAdapter tabSortContentAdapter;
    private CustomerRecyclerViewAdapter mCustomerRecyclerViewAdapter;
    /**
     * Replaced whole by loadJsonSuccess. The panel code reads index selectPosition and index 0, so
     * this list must hold at least one tab before the filter or reset button is used.
     */
    private List<TabFilterBean> tabFilterBeanList = new ArrayList<>();
    /**
     * The last list from the server. When no filter value is set, onFilterConfirm sorts this list
     * in place.
     */
    private List<Customer> customerList = new ArrayList<>();
    /**
     * Refilled from customerList on each filtered confirm, so it holds the same Customer objects
     * as customerList, not copies.
     */
    private List<Customer> filterCustomerList = new ArrayList<>();
    /**
     * True while the list on screen is filterCustomerList, as set by the last confirmed filter.
     */
    private boolean filterApplied = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_tag);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        // The presenter field is set only in setPresenter, so the presenter calls at the end of
        // this method need the constructor to have called setPresenter with the new instance.
        new CustomerTagPresenter(this);

        // The animations, state views and list adapter are set up before any presenter call,
        // because the success callbacks write straight to the adapter.
        initAnimations_Two();

        initStateView();

        init();

        // The panel's adapters are created only in loadJsonSuccess, so the sort, filter and reset
        // buttons depend on this load having finished.
        presenter.loadJsonData();
        presenter.apiGetMyCustomers(AppHelper.getInstance().getAccount(), null);
        presenter.checkStartCallCustomer();
        presenter.checkUpdateCustomer();
        presenter.checkCallCustomer();
        presenter.checkChangeCustomerUpdate();
    }


    private void init() {
        // The 5 passed here is the same value that startCallCustomer and callCustomer compare
        // their from argument with.
        mCustomerRecyclerViewAdapter = new CustomerRecyclerViewAdapter(5);
        recycler.setLayoutManager(new LinearLayoutManager(CustomerTagActivity.this));
        recycler.setAdapter(mCustomerRecyclerViewAdapter);

    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);

        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        errorView.findViewById(R.id.reload).setOnClickListener(view -> {
        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        TextView emptyHint = (TextView) emptyView.findViewById(R.id.title);
        emptyHint.setText("没有更多内容");

        (emptyView.findViewById(R.id.action)).setVisibility(View.GONE);

        // The views are passed in loading, error, empty order; setSFLStateIndicator later switches
        // among them.
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    private void initAnimations_Two() {
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(200);

        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(200);
    }

    /**
     * Sort and filter share one panel, contentLayout. Its lower list swaps adapters, and a visible
     * recyclerFilter marks the filter view. Opening either view highlights that button's text and
     * arrow and sets the other button back to its inactive look.
     */
    @OnClick({R.id.back, R.id.mBtn_sort, R.id.mBtn_filter, R.id.mask, R.id.mBtn_reset, R.id.mBtn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mBtn_sort:
                // Opens the sort view when the panel is closed, and switches to it when the panel
                // shows filters. A second tap while the sort view is open closes the panel. For
                // example, with filters open one tap shows sorting, and the next tap hides the
                // panel.
                if (contentLayout.getVisibility() == View.GONE || recyclerFilter.getVisibility() == View.VISIBLE) {
                    mask.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    contentLayout.startAnimation(mShowAction);
                    recyclerFilter.setVisibility(View.GONE);

                    mBtnFilterText.setTextColor(Color.parseColor("#8A000000"));
                    mBtnFilterArrow.setImageResource(R.mipmap.customer_tag_bottom_arrow);

                    mBtnSortText.setTextColor(Color.parseColor("#6393ff"));
                    mBtnSortArrow.setImageResource(R.mipmap.customer_tag_top_arrow);

                    // The same lower list now shows the sort options. setSelectType restores the
                    // highlight for the staged sortType.
                    recyclerFilterContent.setAdapter(tabSortContentAdapter);

                    tabSortContentAdapter.setSelectType(sortType);


                } else {
                    mask.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    contentLayout.startAnimation(mHiddenAction);

                    mBtnSortText.setTextColor(Color.parseColor("#8A000000"));
                    mBtnSortArrow.setImageResource(R.mipmap.customer_tag_bottom_arrow);
                }

                break;
            case R.id.mBtn_filter:

                // Opens the filter view when the panel is closed or shows sorting. A tap while the
                // filter view is open closes the panel.
                if (contentLayout.getVisibility() == View.GONE || recyclerFilter.getVisibility() == View.GONE) {
                    mask.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    contentLayout.startAnimation(mShowAction);

                    mBtnFilterText.setTextColor(Color.parseColor("#6393ff"));
                    mBtnFilterArrow.setImageResource(R.mipmap.customer_tag_top_arrow);

                    mBtnSortText.setTextColor(Color.parseColor("#8A000000"));
                    mBtnSortArrow.setImageResource(R.mipmap.customer_tag_bottom_arrow);

                    recyclerFilter.setVisibility(View.VISIBLE);
                    recyclerFilterContent.setAdapter(tabFilterContentAdapter);
                    // Re-selects the last filter tab so the lower list, which may still hold sort
                    // options, is refilled with that tab's options.
                    onTabSelected(selectPosition, tabFilterBeanList.get(selectPosition));
                } else {
                    mask.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    contentLayout.startAnimation(mHiddenAction);

                    mBtnFilterText.setTextColor(Color.parseColor("#8A000000"));
                    mBtnFilterArrow.setImageResource(R.mipmap.customer_tag_bottom_arrow);
                }
                break;
            // Tapping the mask closes the panel and resets both buttons to their inactive look
            // without applying any staged choice.
            case R.id.mask:
                mask.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                contentLayout.startAnimation(mHiddenAction);

                mBtnSortText.setTextColor(Color.parseColor("#8A000000"));
                mBtnSortArrow.setImageResource(R.mipmap.customer_tag_bottom_arrow);

                mBtnFilterText.setTextColor(Color.parseColor("#8A000000"));
                mBtnFilterArrow.setImageResource(R.mipmap.customer_tag_bottom_arrow);
                break;
            case R.id.mBtn_reset:
                //重置筛选
                filterCustomerFollowStatus = "";
                filterCustomerSource = "";
                filterCustomerLevel = "";
                sortType = -1;
                selectPosition = 0;

                // Returns to the first tab and refills its options before the highlights are
                // cleared, so the cleared selection applies to that tab's list.
                onTabSelected(0, tabFilterBeanList.get(0));
                tabFilterAdapter.notifyDataSetChanged();
                tabFilterContentAdapter.select(-1);
                tabFilterContentAdapter.setSelectName("");
                tabFilterContentAdapter.notifyDataSetChanged();

                tabSortContentAdapter.select(-1);
                tabSortContentAdapter.setSelectType(-1);
                tabSortContentAdapter.notifyDataSetChanged();

                break;
            case R.id.mBtn_confirm:
                onFilterConfirm();
                break;
        }
    }

    @Override
    public void loadJsonSuccess(List<TabFilterBean> tabFilterBeanList) {
        this.tabFilterBeanList = tabFilterBeanList;
        tabFilterAdapter = new TabFilterAdapter();
        tabFilterAdapter.setmOnTabChangeListener(this);
        tabFilterAdapter.append(tabFilterBeanList);

        tabFilterContentAdapter = new TabFilterContentAdapter();
        tabFilterContentAdapter.setmOnTabContentChangeListener(this);

        tabSortContentAdapter = new TabSortContentAdapter();
        tabSortContentAdapter.setmOnTabContentChangeListener(this);
        List<TabSortBean> tabSortBeanList = new ArrayList<>();
        // The type numbers 1 to 4 are what sortType stores and what the switch in onFilterConfirm
        // dispatches on.
        tabSortBeanList.add(new TabSortBean(1, "创建时间正序"));
        tabSortBeanList.add(new TabSortBean(2, "创建时间倒序"));
        tabSortBeanList.add(new TabSortBean(3, "跟进时间正序"));
        tabSortBeanList.add(new TabSortBean(4, "跟进时间倒序"));
        tabSortContentAdapter.append(tabSortBeanList);



        recyclerFilter.setLayoutManager(new LinearLayoutManager(CustomerTagActivity.this));
        recyclerFilter.setAdapter(tabFilterAdapter);

        recyclerFilterContent.setLayoutManager(new LinearLayoutManager(CustomerTagActivity.this));
        recyclerFilterContent.setAdapter(tabFilterContentAdapter);
    }

    @Override
    public void setSFLStateIndicator(int sflLoading) {
        if (sflLytState != null) {
            sflLytState.setState(sflLoading);
        }
    }


    @Override
    public void getMyCustomersSuccess(List<Customer> customers) {
        // Replaces the rows (a reload after a change must not add them twice), then asks for call
        // logs once per customer; each reply is attached in apiGetCallLogSuccess.
        mCustomerRecyclerViewAdapter.setList(customers);
        filterApplied = false;
        customerList = customers;
        int len = customerList.size();
        for (int i = 0; i < len; i++) {
            Customer customer = customerList.get(i);
            presenter.apiGetCallLog(customer.getId());
        }

    }

    /**
     * Ignores a null list. Otherwise replaces every adapter row with the given customers and
     * redraws them all.
     */
    public void setCustomers(List<Customer> customers) {
        if (customers != null) {
            mCustomerRecyclerViewAdapter.clear();
            mCustomerRecyclerViewAdapter.append(customers);
            mCustomerRecyclerViewAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Closes the panel, then rebuilds the rows from customerList. If any filter value is set,
     * filterCustomerList gets a fresh copy with mismatches removed, and that copy is sorted. If
     * none is set, customerList itself is sorted. filterApplied records which list the adapter
     * shows after this call.
     */
    public void onFilterConfirm() {
        mask.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        contentLayout.startAnimation(mHiddenAction);

        mBtnSortText.setTextColor(Color.parseColor("#8A000000"));
        mBtnSortArrow.setImageResource(R.mipmap.customer_tag_bottom_arrow);

        mBtnFilterText.setTextColor(Color.parseColor("#8A000000"));
        mBtnFilterArrow.setImageResource(R.mipmap.customer_tag_bottom_arrow);

        filterApplied = isFilter();
        if (filterApplied) {
            //筛选
            filterCustomerList.clear();
            filterCustomerList.addAll(customerList);
            for (Iterator<Customer> iterator = filterCustomerList.iterator(); iterator.hasNext(); ) {
                Customer customer = iterator.next();
                // A customer is removed at the first set criterion it fails, so it stays only if
                // every set criterion matches. For example, with level "A" and the other two
                // values empty, only customers whose getCustomerLevel equals "A" remain. A null
                // level is removed, because "A".equals(null) is false.
                if (!filterCustomerFollowStatus.equals("") && !filterCustomerFollowStatus.equals(customer.getFlowStatus())) {
                    //跟进状态筛选
                    iterator.remove();

                } else if (!filterCustomerLevel.equals("") && !filterCustomerLevel.equals(customer.getCustomerLevel())) {
                    //客户级别筛选
                    iterator.remove();

                } else if (!filterCustomerSource.equals("") && !filterCustomerSource.equals(customer.getCustomerSource())) {
                    //客户来源筛选
                    iterator.remove();
                }
            }

            //排序
            if (sortType != -1) {
                switch (sortType) {
                    case 1:
                        // Orders by creation time, earliest first. For example, 30, 10, 20 become
                        // 10, 20, 30. Case 2 negates the comparison and gives 30, 20, 10.
                        Collections.sort(filterCustomerList, (customer, t1) -> new Long(customer.getGmtCreate()).compareTo(t1.getGmtCreate()));
                        break;
                    case 2:
                        Collections.sort(filterCustomerList, (customer, t1) -> (-new Long(customer.getGmtCreate()).compareTo(t1.getGmtCreate())));
                        break;
                    case 3:
                        Collections.sort(filterCustomerList, new Comparator<Customer>() {
                            @Override
                            public int compare(Customer customer, Customer t1) {
                                // Customers without call logs go after those with logs. Two
                                // customers with logs compare by their earliest call start. To
                                // find it, each customer's own log list is sorted ascending in
                                // place, so element 0 is the earliest. For example, starts [300,
                                // 100] against [200] compare 100 with 200, so the first customer
                                // goes ahead.
                                int result = 0;
                                if (customer.getLogs() == null || customer.getLogs().isEmpty()) {
                                    if (t1.getLogs() == null || t1.getLogs().isEmpty()) {
                                        result = 0;
                                    } else {
                                        result = 1;
                                    }
                                } else {
                                    if (t1.getLogs() == null || t1.getLogs().isEmpty()) {
                                        result = -1;

                                    } else {
                                        List<CallLog> list1 = customer.getLogs();
                                        List<CallLog> list2 = t1.getLogs();
                                        Collections.sort(list1, (callLog, t11) -> (new Long(callLog.getGmtBegin()).compareTo(t11.getGmtBegin())));
                                        Collections.sort(list2, (callLog, t11) -> (new Long(callLog.getGmtBegin()).compareTo(t11.getGmtBegin())));

                                        result = new Long(list1.get(0).getGmtBegin()).compareTo(list2.get(0).getGmtBegin());

                                    }
                                }
                                return result;
                            }
                        });

                        break;
                    case 4:
                        Collections.sort(filterCustomerList, new Comparator<Customer>() {
                            @Override
                            public int compare(Customer customer, Customer t1) {
                                // Same as case 3, but each log list is sorted descending, so
                                // element 0 is the latest call, and the comparison is negated to
                                // put the latest first. For example, [300, 100] against [200]
                                // compare 300 with 200, the result is negated to -1, and the first
                                // customer goes ahead. Customers without logs still go last,
                                // because those results are not negated.
                                int result = 0;
                                if (customer.getLogs() == null || customer.getLogs().isEmpty()) {
                                    if (t1.getLogs() == null || t1.getLogs().isEmpty()) {
                                        result = 0;
                                    } else {
                                        result = 1;
                                    }
                                } else {
                                    if (t1.getLogs() == null || t1.getLogs().isEmpty()) {
                                        result = -1;

                                    } else {
                                        List<CallLog> list1 = customer.getLogs();
                                        List<CallLog> list2 = t1.getLogs();
                                        Collections.sort(list1, (callLog, t11) -> (-new Long(callLog.getGmtBegin()).compareTo(t11.getGmtBegin())));
                                        Collections.sort(list2, (callLog, t11) -> (-new Long(callLog.getGmtBegin()).compareTo(t11.getGmtBegin())));

                                        result = -new Long(list1.get(0).getGmtBegin()).compareTo(list2.get(0).getGmtBegin());

                                    }
                                }
                                return result;
                            }
                        });
                        break;
                }
            }

            // After this, the adapter rows follow filterCustomerList in the order just sorted.
            setCustomers(filterCustomerList);
        } else {
            //排序
            if (sortType != -1) {
                // Sorting customerList in place makes later index lookups in updateCustomer and
                // apiGetCallLogSuccess follow the new order, which matches the rows setCustomers
                // shows.
                switch (sortType) {
                    case 1:
                        Collections.sort(customerList, (customer, t1) -> new Long(customer.getGmtCreate()).compareTo(t1.getGmtCreate()));
                        break;
                    case 2:
                        Collections.sort(customerList, (customer, t1) -> (-new Long(customer.getGmtCreate()).compareTo(t1.getGmtCreate())));
                        break;
                    case 3:
                        Collections.sort(customerList, new Comparator<Customer>() {
                            @Override
                            public int compare(Customer customer, Customer t1) {
                                // The same rule as the filtered case 3 comparator, applied to the
                                // full list: customers without logs last, others by earliest call
                                // start.
                                int result = 0;
                                if (customer.getLogs() == null || customer.getLogs().isEmpty()) {
                                    if (t1.getLogs() == null || t1.getLogs().isEmpty()) {
                                        result = 0;
                                    } else {
                                        result = 1;
                                    }
                                } else {
                                    if (t1.getLogs() == null || t1.getLogs().isEmpty()) {
                                        result = -1;

                                    } else {
                                        List<CallLog> list1 = customer.getLogs();
                                        List<CallLog> list2 = t1.getLogs();
                                        Collections.sort(list1, (callLog, t11) -> (new Long(callLog.getGmtBegin()).compareTo(t11.getGmtBegin())));
                                        Collections.sort(list2, (callLog, t11) -> (new Long(callLog.getGmtBegin()).compareTo(t11.getGmtBegin())));

                                        result = new Long(list1.get(0).getGmtBegin()).compareTo(list2.get(0).getGmtBegin());

                                    }
                                }
                                return result;
                            }
                        });
                        break;
                    case 4:
                        Collections.sort(customerList, new Comparator<Customer>() {
                            @Override
                            public int compare(Customer customer, Customer t1) {
                                // The same rule as the filtered case 4 comparator: latest call
                                // start first, customers without logs last.
                                int result = 0;
                                if (customer.getLogs() == null || customer.getLogs().isEmpty()) {
                                    if (t1.getLogs() == null || t1.getLogs().isEmpty()) {
                                        result = 0;
                                    } else {
                                        result = 1;
                                    }
                                } else {
                                    if (t1.getLogs() == null || t1.getLogs().isEmpty()) {
                                        result = -1;

                                    } else {
                                        List<CallLog> list1 = customer.getLogs();
                                        List<CallLog> list2 = t1.getLogs();
                                        Collections.sort(list1, (callLog, t11) -> (-new Long(callLog.getGmtBegin()).compareTo(t11.getGmtBegin())));
                                        Collections.sort(list2, (callLog, t11) -> (-new Long(callLog.getGmtBegin()).compareTo(t11.getGmtBegin())));

                                        result = -new Long(list1.get(0).getGmtBegin()).compareTo(list2.get(0).getGmtBegin());

                                    }
                                }
                                return result;
                            }
                        });
                        break;
                }
            }
            setCustomers(customerList);

        }

    }

    @Override
    public void setPresenter(CustomerTagContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTabContentSelected(int position, TabFilterBean.TabContent tabContent) {
        // Maps the tab index to a filter field: 0 is level, 1 is source, 2 is follow status. The
        // order of tabs in the loaded data must match. Any other index stores nothing but still
        // highlights the option.
        switch (selectPosition) {
            case 0:
                filterCustomerLevel = tabContent.getContentName();
                tabFilterContentAdapter.setSelectName(filterCustomerLevel);

                break;
            case 1:
                filterCustomerSource = tabContent.getContentName();
                tabFilterContentAdapter.setSelectName(filterCustomerSource);
                break;
            case 2:
                filterCustomerFollowStatus = tabContent.getContentName();
                tabFilterContentAdapter.setSelectName(filterCustomerFollowStatus);
                break;
        }
        tabFilterContentAdapter.select(position);

    }

    @Override
    public void onTabSelected(int position, TabFilterBean tabFilterBean) {
        // Stores the tab index first, so the next option click writes to the right filter field.
        // Then replaces the option list with this tab's contents.
        selectPosition = position;
        tabFilterContentAdapter.clear();
        tabFilterContentAdapter.append(tabFilterBean.getTabContent());
        tabFilterAdapter.select(position);
    }

    @Override
    public void onTabContentSelected(int position, TabSortBean tabSortBean) {
        //排序
        sortType = tabSortBean.getType();
        tabSortContentAdapter.setSelectType(sortType);
        tabSortContentAdapter.select(position);

    }

    private boolean isFilter() {
        // True when at least one of the three filter values is non-empty. sortType is not checked,
        // so a sort with no filter takes the unfiltered branch.
        return !filterCustomerFollowStatus.equals("") || !filterCustomerSource.equals("") || !filterCustomerLevel.equals("");
    }

    /**
     * The list searched is the one last shown by onFilterConfirm and its index i is used as the
     * adapter position, so that list must hold the same order as the adapter.
     */
    @Override
    public void updateCustomer(Customer customer) {
        // In filtered mode the new object goes into both lists: the filtered one for the row, and
        // the full list so the next confirm starts from the updated data. The row notified is the
        // customer's index in the filtered list.
        if (filterApplied) {
            int len = filterCustomerList.size();
            for (int i = 0; i < len; i++) {
                if (filterCustomerList.get(i).getId() == customer.getId()) {
                    filterCustomerList.set(i, customer);
                    // Asks for this customer's call logs again. apiGetCallLogSuccess attaches the
                    // reply to the object just stored.
                    presenter.apiGetCallLog(customer.getId());
                    mCustomerRecyclerViewAdapter.notifyItemChanged(i);
                }
            }
            for (int k = 0; k < customerList.size(); k++) {
                if (customerList.get(k).getId() == customer.getId()) {
                    customerList.set(k, customer);
                }
            }
        } else {
            int len = customerList.size();
            for (int i = 0; i < len; i++) {
                if (customerList.get(i).getId() == customer.getId()) {
                    customerList.set(i, customer);
                    presenter.apiGetCallLog(customer.getId());
                    mCustomerRecyclerViewAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    @Override
    public void startCallCustomer(Customer customer, int from) {
        // Does nothing while Util.isCalling is set, when from is not 5, or when customer is null.
        if (!Util.isCalling && from == 5 && customer != null) {
            MainActivity.getInstance().requestCallPermissions(() -> {
                // Copies the list on screen into a new ArrayList, so the list posted with the
                // event does not change when the activity's lists change later.
                ArrayList<Customer> list = new ArrayList<>();
                // j ends as the last index whose id matches the customer, or stays -1 if the
                // customer is not on the list on screen. In that case nothing is posted.
                int i, len, j = -1;

                if (filterApplied) {
                    list.addAll(filterCustomerList);
                    for (i = 0, len = filterCustomerList.size(); i < len; i++) {
                        if (filterCustomerList.get(i).getId() == customer.getId())
                            j = i;
                    }
                } else {
                    list.addAll(customerList);
                    for (i = 0, len = customerList.size(); i < len; i++) {
                        if (customerList.get(i).getId() == customer.getId())
                            j = i;
                    }

                }

                if (j != -1) {
                    // Sets the customer's call status to 2, then posts the customer, the copied
                    // list and from value 5 together.
                    customer.setCallStatus(2);
                    RxBus2.getDefault().post(new EventTransferCallCustomer(customer, list, 5));
                }
            });
        }
    }

    public void callPhone(Customer customer, ArrayList<Customer> customerList) {
        // The list is passed through DataHolder under the key "list", not through the intent. The
        // customer goes in the "data" extra, and both call flags are false. The intent uses
        // MainActivity's instance as its context.
        DataHolder.getInstance().setData("list", customerList);
        Intent intent = new Intent(MainActivity.getInstance(), CallingActivity.class);
        intent.putExtra("data", customer);
        intent.putExtra("isSeqCall", false);
        intent.putExtra("isNext", false);
        startActivity(intent);

    }

    @Override
    public void changeCustomerUpdate() {
        // Reloads from the server; getMyCustomersSuccess replaces the list with the results.
        presenter.apiGetMyCustomers(AppHelper.getInstance().getAccount(), null);
    }

    @Override
    public void callCustomer(Customer customer, ArrayList<Customer> customerList, int from) {
        // Applies the same from and null checks as startCallCustomer, but not the Util.isCalling
        // check.
        if (from == 5 && customer != null) {
            callPhone(customer, customerList);
        }
    }

    @Override
    public void apiGetCallLogSuccess(int customerId, List<CallLog> callLogList) {
        // Attaches the logs to each customer in the list on screen whose id matches, then redraws
        // that row. filterCustomerList holds the Customer objects of customerList, so logs
        // attached in filtered mode can also be seen through customerList.
        if (filterApplied) {
            int len = filterCustomerList.size();
            for (int i = 0; i < len; i++) {
                Customer customer = filterCustomerList.get(i);
                if (customer.getId() == customerId) {
                    customer.setLogs(callLogList);
                    filterCustomerList.set(i, customer);
                    mCustomerRecyclerViewAdapter.notifyItemChanged(i);
                }
            }
        } else {
            int len = customerList.size();
            for (int i = 0; i < len; i++) {
                Customer customer = customerList.get(i);
                if (customer.getId() == customerId) {
                    customer.setLogs(callLogList);
                    customerList.set(i, customer);
                    mCustomerRecyclerViewAdapter.notifyItemChanged(i);
                }
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter after the base class has finished destroying the activity.
        presenter.unsubscribe();
    }

}
