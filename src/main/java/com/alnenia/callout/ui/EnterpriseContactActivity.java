/*
 * Shows the company directory as one scrolling list built from vlayout sections. onCreate and
 * every onRestart ask the presenter for contact data by company id and account, and
 * getContactDataSuccess stores the result and rebuilds the whole RecyclerView adapter stack from
 * it. Each section adapter calls back into this activity, which opens the matching screen and
 * passes data in Intent extras, or through DataHolder for search. A user type of 0 gets the
 * department edit button and the new colleague row.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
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
import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.ui.adapter.ContactDeptAdapter;
import com.alnenia.callout.ui.adapter.ContactDeptEmptyAdapter;
import com.alnenia.callout.ui.adapter.ContactEmployeeAdapter;
import com.alnenia.callout.ui.adapter.ContactNewColleagueAdapter;
import com.alnenia.callout.ui.adapter.ContactNotifyAdapter;
import com.alnenia.callout.ui.adapter.CustomerSearchAdapter;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.EnterpriseContactContract;
import com.alnenia.callout.ui.presenter.EnterpriseContactPresenter;
import com.alnenia.callout.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EnterpriseContactActivity extends MySwipeBackActivity implements CustomerSearchAdapter.OnSearchClickListener,
        ContactNewColleagueAdapter.OnNewColleagueItemClickListener, ContactDeptAdapter.OnDeptItemClickListener,
        ContactEmployeeAdapter.OnEmployeeItemClickListener, ContactNotifyAdapter.OnNotifyItemClickListener,
        EnterpriseContactContract.View, ContactDeptEmptyAdapter.OnItemClickListener {

    @BindView(R.id.mBtn_edit)
    TextView mBtnEdit;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * contactData holds the last successful response. The click handlers read it, and they can
     * only fire once getContactDataSuccess has built the rows.
     */
    private EnterpriseContactContract.Presenter presenter;
    private ContactData contactData;
    /**
     * The user type is read once in onCreate and reused when building the empty department row.
     */
    private int type;
    @BindView(R.id.back)
    ImageButton back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_contact);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        initStateView();
        new EnterpriseContactPresenter(this);
        // The presenter field must already be set through setPresenter here, since the request
        // goes out immediately.
        presenter.getContactData(AppHelper.getInstance().getUserInfoData().getCompanyId(), AppHelper.getInstance().getAccount());
        type = AppHelper.getInstance().getUserInfoData().getType();

        if (type == 0) {
            mBtnEdit.setVisibility(View.VISIBLE);
        } else {
            mBtnEdit.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the loading, error and empty views and hands them to the StateFrameLayout in that
     * order. The error view's reload repeats the same request as onCreate.
     */
    private void initStateView() {
        View loading = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        //设置异常时的重新加载点击事件
        errorView.findViewById(R.id.reload).setOnClickListener(v -> presenter.getContactData(AppHelper.getInstance().getUserInfoData().getCompanyId(), AppHelper.getInstance().getAccount()));
        // The empty view reuses the call screen's empty layout, with its title replaced and its
        // action button hidden.
        View noDataView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) noDataView.findViewById(R.id.title)).setText("没有更多内容");
        noDataView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loading, errorView, noDataView);
    }


    /**
     * Left empty, so the given state id does not switch the StateFrameLayout views set up in
     * initStateView.
     */
    @Override
    public void setSFLStateIndicator(int stateId) {
    }


    @OnClick({R.id.back, R.id.mBtn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mBtn_edit:
                startActivity(new Intent(this, EnterpriseContactDeptEditActivity.class));
                break;
        }
    }

    @Override
    public void onSearchClick() {
        // Search is opened with a type extra of 4, and the staff list goes through DataHolder
        // under "search_data" rather than in the Intent.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type", 4);

        ArrayList<ContactData.DataBean.StaffByCompanyIdBean> searchData = new ArrayList<>();
        // Any missing level of the response leaves the list empty instead of throwing, so search
        // still opens.
        if (contactData != null && contactData.getData() != null && contactData.getData().getStaffByCompanyId() != null) {
            searchData.addAll(contactData.getData().getStaffByCompanyId());
        }
        DataHolder.getInstance().setData("search_data", searchData);

        startActivity(intent);
    }


    @Override
    public void onNewColleagueItemClick() {
        // The list is copied into an ArrayList so it can be passed with putExtra as a
        // Serializable.
        ArrayList<ContactData.DataBean.NewStaffCountBean> newStaffData = new ArrayList<>();
        newStaffData.addAll(contactData.getData().getNewStaffCount());
        Intent intent = new Intent(this, NewColleagueActivity.class);
        intent.putExtra("newStaffData", newStaffData);
        startActivity(intent);
    }

    @Override
    public void onDeptItemClick(ContactData.DataBean.DeptStatisticsBean deptBean) {
        Intent intent = new Intent(this, EnterpriseContactDeptActivity.class);
        // The department id and name go as separate extras alongside the whole bean.
        intent.putExtra("id", deptBean.getDept_id());
        intent.putExtra("title", deptBean.getDept_name());
        intent.putExtra("deptData", deptBean);
        startActivity(intent);
    }

    @Override
    public void onEmployeeItemClick(ContactData.DataBean.StaffByCompanyIdBean bean) {
        Intent intent = new Intent(this, LinkmanDetailActivity.class);
        // Only the account string identifies the colleague to the detail screen.
        intent.putExtra("account", bean.getAccount());
        startActivity(intent);
    }

    @Override
    public void onNotifyItemClick() {
        ArrayList<ContactData.DataBean.NewMsgCountBean> newMsgData = new ArrayList<>();
        newMsgData.addAll(contactData.getData().getNewMsgCount());
        Intent intent = new Intent(this, ContactNotifyActivity.class);
        intent.putExtra("newMsgData", newMsgData);
        startActivity(intent);
    }

    @Override
    public void onItemClick() {
        startActivity(new Intent(this, EnterpriseContactDeptEditActivity.class));
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void getContactDataSuccess(ContactData contactData) {
        this.contactData = contactData;
        ContactData.DataBean result = this.contactData.getData();
        // Create a VirtualLayoutManager instance
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Up to 10 recycled views are kept for view type 0 in the pool.
        viewPool.setMaxRecycledViews(0, 10);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegateAdapter);

        // The order of this list is the order on screen: search, new colleagues, notifications,
        // then department title and rows, then contact title and rows.
        final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        /**************客户搜索栏****************/
        SingleLayoutHelper mSearchHelper = new SingleLayoutHelper();
        CustomerSearchAdapter mSearchAdapter = new CustomerSearchAdapter(mSearchHelper);
        mSearchAdapter.setmOnSearchClickListener(this);
        adapters.add(mSearchAdapter);

        // The user type is read fresh here, while the empty department row below uses the type
        // field stored in onCreate.
        if (AppHelper.getInstance().getUserInfoData().getType() == 0) {
            /**************新同事****************/
            int newColleagueSize = result.getNewStaffCount().size();
            // The row gets only the count of new staff entries; the list itself is passed on only
            // when the row is tapped.
            SingleLayoutHelper mNewColleagueHelper = new SingleLayoutHelper();
            ContactNewColleagueAdapter mNewColleagueAdapter = new ContactNewColleagueAdapter(this, mNewColleagueHelper, newColleagueSize);
            mNewColleagueAdapter.setmOnNewColleagueItemClickListener(this);
            adapters.add(mNewColleagueAdapter);
        }

        /**************客户通知****************/
        int notifySize = result.getNewMsg();
        // Unlike the other counts, the notification number comes straight from getNewMsg rather
        // than from a list size.
        SingleLayoutHelper mNotifyHelper = new SingleLayoutHelper();
        ContactNotifyAdapter mNotifyAdapter = new ContactNotifyAdapter(this, mNotifyHelper, notifySize);
        mNotifyAdapter.setOnNotifyItemClickListener(this);
        adapters.add(mNotifyAdapter);

        /*************部门标题**************/
        int deptSize = result.getDeptStatistics().size();
        SingleLayoutHelper mDeptTitleHelper = new SingleLayoutHelper();
        // The title carries the department count, so three departments give "部门(3)".
        CustomerTitleAdapter mDeptTitleAdapter = new CustomerTitleAdapter(mDeptTitleHelper, "部门(" + deptSize + ")");
        adapters.add(mDeptTitleAdapter);

        // With no departments, a single placeholder row replaces the list; it receives the user
        // type and reports taps through onItemClick.
        if (deptSize == 0) {
            if (type != 0) {
                SingleLayoutHelper mDeptEmptyHelper = new SingleLayoutHelper();
                ContactDeptEmptyAdapter mDeptEmptyAdapter = new ContactDeptEmptyAdapter(mDeptEmptyHelper, type);
                mDeptEmptyAdapter.setmOnItemClickListener(this);
                adapters.add(mDeptEmptyAdapter);
            } else {
                SingleLayoutHelper mDeptEmptyHelper = new SingleLayoutHelper();
                ContactDeptEmptyAdapter mDeptEmptyAdapter = new ContactDeptEmptyAdapter(mDeptEmptyHelper, type);
                mDeptEmptyAdapter.setmOnItemClickListener(this);
                adapters.add(mDeptEmptyAdapter);
            }
        } else {
            // Departments are appended to a LinearLayoutHelper section, one row per
            // DeptStatisticsBean.
            LinearLayoutHelper mDeptHelper = new LinearLayoutHelper();
            ContactDeptAdapter mDeptAdapter = new ContactDeptAdapter(this, mDeptHelper);
            mDeptAdapter.setmOnDeptItemClickListener(this);
            mDeptAdapter.append(result.getDeptStatistics());
            adapters.add(mDeptAdapter);
        }

        /*************联系人标题**************/
        int count = result.getStaffByCompanyId().size();
        SingleLayoutHelper mEmployeeTitleHelper = new SingleLayoutHelper();
        // The contact title shows the staff count the same way, so 12 staff give "联系人(12)".
        CustomerTitleAdapter mEmployeeTitleAdapter = new CustomerTitleAdapter(mEmployeeTitleHelper, "联系人(" + count + ")");
        adapters.add(mEmployeeTitleAdapter);

        /**************联系人****************/
        LinearLayoutHelper mEmployeeHelper = new LinearLayoutHelper();
        ContactEmployeeAdapter mEmployeeAdapter = new ContactEmployeeAdapter(this, mEmployeeHelper);
        mEmployeeAdapter.setmOnEmployeeItemClickListener(this);
        // The staff section is added even when there are zero staff.
        mEmployeeAdapter.append(result.getStaffByCompanyId());
        adapters.add(mEmployeeAdapter);

        // The full list is handed over at once, so DelegateAdapter lays the sections out in the
        // order they were added.
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void setPresenter(EnterpriseContactContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return, for example from the department edit screen opened here, so the list
        // reflects changes made there.
        presenter.getContactData(AppHelper.getInstance().getUserInfoData().getCompanyId(), AppHelper.getInstance().getAccount());
    }
}
