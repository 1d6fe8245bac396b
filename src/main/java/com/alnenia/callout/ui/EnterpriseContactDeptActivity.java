/*
 * Shows the staff of one department: on creation it asks the presenter for the staff of the
 * department id passed in the intent, and the success callback builds a vlayout list of a search
 * row, a count title, the managers and then everyone else. The last list received is kept for the
 * search screen, which gets a copy through DataHolder. Adding staff and opening a contact start
 * child screens with request codes 7 and 101, and returning from them reloads the same department,
 * which rebuilds the whole list. The add button shows only for a signed-in user of type 0.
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
import com.alnenia.callout.ui.adapter.ContactEmployeeAdapter;
import com.alnenia.callout.ui.adapter.CustomerSearchAdapter;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.EnterpriseContactDeptContract;
import com.alnenia.callout.ui.presenter.EnterpriseContactDeptPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EnterpriseContactDeptActivity extends MySwipeBackActivity implements CustomerSearchAdapter.OnSearchClickListener, EnterpriseContactDeptContract.View, ContactEmployeeAdapter.OnEmployeeItemClickListener {

    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout stateFrameLayout;
    @BindView(R.id.add)
    ImageButton add;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.back)
    ImageButton back;

    private EnterpriseContactDeptContract.Presenter presenter;

    /**
     * Latest staff list from the presenter, replaced on each successful load; before the first
     * load it is this empty list, so a search opened early hands over no entries.
     */
    private List<ContactData.DataBean.StaffByCompanyIdBean> staffByCompanyIdBeanList = new ArrayList<>();

    /**
     * Department id from the intent, kept so that returns from child screens can reload the same
     * department; 0 when the extra is missing.
     */
    private int id;

    /**
     * Department record passed unchanged to the add-staff screen and used nowhere else here.
     */
    private ContactData.DataBean.DeptStatisticsBean deptData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_contact_dept);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        initStateView();

        // The presenter field is written only in setPresenter, so the request two lines below
        // needs that callback to have run during this construction.
        new EnterpriseContactDeptPresenter(this);
        id = getIntent().getIntExtra("id", 0);
        // The request goes out before the title and deptData are read; it uses neither of them.
        presenter.apiGetDeptStaffDetail(id);
        title.setText(getIntent().getStringExtra("title"));
        deptData = (ContactData.DataBean.DeptStatisticsBean) getIntent().getSerializableExtra("deptData");

        int type = AppHelper.getInstance().getUserInfoData().getType();
        // Any type other than 0 hides the add button; INVISIBLE rather than GONE keeps its space
        // in the layout.
        if (type != 0) add.setVisibility(View.INVISIBLE);
        else add.setVisibility(View.VISIBLE);
    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        errorView.findViewById(R.id.reload).setOnClickListener(view -> {

        });

        // The empty state hides its action button and shows a message that the department has no
        // employees.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        TextView title = (TextView) emptyView.findViewById(R.id.title);
        title.setText("该部门没有员工");
        stateFrameLayout.setStateViews(loadingView, errorView, emptyView);
    }

    @Override
    public void setSFLStateIndicator(int state) {
        if (stateFrameLayout != null) stateFrameLayout.setState(state);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) Util.showLoadingDialog(this);
        else Util.dismissLoadingDialog();
    }

    @Override
    public void getDeptStaffDetailSuccess(List<ContactData.DataBean.StaffByCompanyIdBean> staffByCompanyIdBeanList) {
        // Replaces the kept list so that a later search sees this result.
        this.staffByCompanyIdBeanList = staffByCompanyIdBeanList;
        // A new layout manager, view pool and adapter set are built on every call, so each reload
        // replaces the whole list instead of updating it.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Up to 10 recycled views of view type 0 are kept in the pool.
        viewPool.setMaxRecycledViews(0, 10);

        DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegate);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        SingleLayoutHelper mSearchHelper = new SingleLayoutHelper();
        CustomerSearchAdapter customerSearchAdapter = new CustomerSearchAdapter(mSearchHelper);
        customerSearchAdapter.setmOnSearchClickListener(this);
        adapters.add(customerSearchAdapter);

        List<ContactData.DataBean.StaffByCompanyIdBean> employeeManagerInfoBeanList = new ArrayList<>();
        List<ContactData.DataBean.StaffByCompanyIdBean> employeeInfoBeanList = new ArrayList<>();
        // Only is_manager == 1 counts as a manager; any other value goes to the plain staff
        // section, and order within each section follows the received list.
        for (ContactData.DataBean.StaffByCompanyIdBean staffByCompanyIdBean : staffByCompanyIdBeanList) {
            if (staffByCompanyIdBean.getIs_manager() == 1) employeeManagerInfoBeanList.add(staffByCompanyIdBean);
            else employeeInfoBeanList.add(staffByCompanyIdBean);
        }

        SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
        // The title counts both sections, so it equals the full list size; e.g. 2 managers and 5
        // others give a count of 7.
        CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "联系人("+(employeeInfoBeanList.size()+employeeManagerInfoBeanList.size())+")");
        adapters.add(customerTitleAdapter);

        LinearLayoutHelper mEmployeeManagerHelper = new LinearLayoutHelper();
        ContactEmployeeAdapter contactEmployeeManagerAdapter = new ContactEmployeeAdapter(this, mEmployeeManagerHelper);
        contactEmployeeManagerAdapter.append(employeeManagerInfoBeanList);
        contactEmployeeManagerAdapter.setmOnEmployeeItemClickListener(this);
        adapters.add(contactEmployeeManagerAdapter);

        LinearLayoutHelper mEmployeeHelper = new LinearLayoutHelper();
        ContactEmployeeAdapter contactEmployeeAdapter = new ContactEmployeeAdapter(this, mEmployeeHelper);
        contactEmployeeAdapter.setmOnEmployeeItemClickListener(this);
        contactEmployeeAdapter.append(employeeInfoBeanList);
        adapters.add(contactEmployeeAdapter);

        // Sections render in the order added: search, title, managers, others.
        delegate.setAdapters(adapters);
    }

    @OnClick({R.id.add, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, DeptAddStaffActivity.class);
                intent.putExtra("deptData", deptData);
                // Request code 7 is matched in onActivityResult to trigger a reload.
                startActivityForResult(intent, 7);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 reloads whatever the result code, so backing out of the add screen also
        // refetches; code 101 reloads only on RESULT_OK, so returning from a contact with
        // RESULT_CANCELED keeps the current list.
        if (requestCode == 7 || (requestCode == 101 && resultCode == RESULT_OK))
            presenter.apiGetDeptStaffDetail(id);
    }

    @Override
    public void onEmployeeItemClick(ContactData.DataBean.StaffByCompanyIdBean staffByCompanyIdBean) {
        Intent intent = new Intent(this, LinkmanDetailActivity.class);
        // Only the account is passed; code 101 lets a RESULT_OK return reload this department.
        intent.putExtra("account", staffByCompanyIdBean.getAccount());
        startActivityForResult(intent, 101);
    }

    @Override
    public void onSearchClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type", 4);
        // The list is handed over through DataHolder under the key search_data rather than as an
        // intent extra; the copy is shallow, so the beans themselves are shared.
        ArrayList<ContactData.DataBean.StaffByCompanyIdBean> list = new ArrayList<>();
        list.addAll(staffByCompanyIdBeanList);
        DataHolder.getInstance().setData("search_data", list);
        startActivity(intent);
    }

    @Override
    public void setPresenter(EnterpriseContactDeptContract.Presenter presenter) {
        // Sole place the presenter field is assigned.
        this.presenter = presenter;
    }
}
