/*
 * Lets the user edit the company's department list: it loads the departments for the signed-in
 * user's company, shows them under a count title in a removable list followed by an add row, and
 * submits all changes in one request on save. Removed departments that have a non-zero id are
 * collected in readyDeleteList, while rows added here are created without an id and are simply
 * dropped when removed. Save sends those ids for deletion together with every remaining row for
 * insert or update, and the screen closes on success.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.DeptInfoEditBean;
import com.alnenia.callout.ui.adapter.ContactDeptEditAddAdapter;
import com.alnenia.callout.ui.adapter.ContactDeptEditRemoveAdapter;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.EnterpriseContactDeptEditContract;
import com.alnenia.callout.ui.presenter.EnterpriseContactDeptEditPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EnterpriseContactDeptEditActivity extends MySwipeBackActivity implements EnterpriseContactDeptEditContract.View {

    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout stateFrameLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private EnterpriseContactDeptEditContract.Presenter presenter;

    /**
     * Holds the editable rows; null until the first load succeeds, which the save handler checks
     * before doing anything.
     */
    private ContactDeptEditRemoveAdapter contactDeptEditAdapter1;
    private ContactDeptEditAddAdapter contactDeptEditAdapter2;

    /**
     * Departments removed in this session that have a non-zero id, sent as ids to delete on save.
     */
    private List<DeptInfoEditBean> readyDeleteList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_contact_dept_edit);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        initStateView();

        new EnterpriseContactDeptEditPresenter(this);
        // The presenter field is written only in setPresenter, so this call needs that callback to
        // have run during the construction on the line above.
        presenter.apiFindDeptByCompanyId(AppHelper.getInstance().getUserInfoData().getCompanyId());
    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        errorView.findViewById(R.id.reload).setOnClickListener(view -> {

        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        stateFrameLayout.setStateViews(loadingView, errorView, emptyView);
    }

    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save://保存:待删除的id与待添加或更新的部门一并提交
                // Save does nothing before the department list has loaded.
                if (contactDeptEditAdapter1 == null) break;
                JSONObject jsonObject = new JSONObject();
                JSONArray deleteIdsArray = new JSONArray();
                JSONObject jb;
                // Each pending deletion becomes an object holding only its id, e.g. two removed
                // rows with ids 3 and 8 give [{"id":3},{"id":8}].
                for (DeptInfoEditBean deptInfoEditBean : readyDeleteList) {
                    jb = new JSONObject();
                    jb.put("id", deptInfoEditBean.getId());
                    deleteIdsArray.add(jb);
                }
                jsonObject.put("ids", deleteIdsArray);

                //添加或更新
                JSONArray updateOrSaveDeptList = new JSONArray();
                int companyId = AppHelper.getInstance().getUserInfoData().getCompanyId();
                for (DeptInfoEditBean deptInfoEditBean : contactDeptEditAdapter1.getAll()) {
                    // A blank name is replaced with a default name on the bean itself, not only in
                    // the JSON.
                    if (TextUtils.isEmpty(deptInfoEditBean.getDeptName())) deptInfoEditBean.setDeptName("未命名部門");
                    jb = new JSONObject();
                    // The id is omitted for rows with id 0, marking them as new; e.g. row id 5
                    // named Sales yields {"id":5,"company_id":C,"dept_name":"Sales"}, and a new
                    // row yields the same without the id key.
                    if (deptInfoEditBean.getId() != 0) jb.put("id", deptInfoEditBean.getId());
                    jb.put("company_id", companyId);
                    jb.put("dept_name", deptInfoEditBean.getDeptName());
                    updateOrSaveDeptList.add(jb);
                }
                jsonObject.put("updateOrSaveDeptList", updateOrSaveDeptList);

                // Deletions and the insert/update list go in one payload; every remaining row is
                // sent whether or not it changed.
                presenter.apiSaveOrDeleteOrUpdate(jsonObject);
                break;
        }
    }

    @Override
    public void setSFLStateIndicator(int state) {
        if (stateFrameLayout != null) stateFrameLayout.setState(state);
    }

    @Override
    public void findDeptSuccess(List<DeptInfoEditBean> deptInfoEditBeanList) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);

        DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegate);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
        // Starts at a count of 0 and is corrected a few lines below once the rows are in.
        CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "部门(0)");
        adapters.add(customerTitleAdapter);
        LinearLayoutHelper mDeptEditHelper = new LinearLayoutHelper();
        contactDeptEditAdapter1 = new ContactDeptEditRemoveAdapter(mDeptEditHelper);
        // A null or empty result leaves the adapter empty, so the title shows a count of 0.
        if (deptInfoEditBeanList != null && !deptInfoEditBeanList.isEmpty())
            contactDeptEditAdapter1.append(deptInfoEditBeanList);
        customerTitleAdapter.setText("部门(" + contactDeptEditAdapter1.getAll().size() + ")");
        // On removal the count is recomputed from the adapter's current rows, and only beans with
        // a non-zero id are queued for deletion, since rows with id 0 have nothing to delete.
        contactDeptEditAdapter1.setmOnDeptEditItemClickListener(bean -> {
            customerTitleAdapter.setText("部门(" + contactDeptEditAdapter1.getAll().size() + ")");
            if (bean.getId() != 0) readyDeleteList.add(bean);
        });
        adapters.add(contactDeptEditAdapter1);

        SingleLayoutHelper mAddHelper = new SingleLayoutHelper();
        contactDeptEditAdapter2 = new ContactDeptEditAddAdapter(mAddHelper);
        // The add row appends a department with an empty name and no id set; the empty name is
        // replaced on save.
        contactDeptEditAdapter2.setmOnDeptEditItemClickListener(() -> {
            if (contactDeptEditAdapter1 != null) {
                DeptInfoEditBean deptInfoEditBean = new DeptInfoEditBean();
                deptInfoEditBean.setDeptName("");
                contactDeptEditAdapter1.add(deptInfoEditBean);
                customerTitleAdapter.setText("部门(" + contactDeptEditAdapter1.getAll().size() + ")");
            }
        });
        adapters.add(contactDeptEditAdapter2);
        delegate.setAdapters(adapters);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) Util.showLoadingDialog(this);
        else Util.dismissLoadingDialog();
    }

    @Override
    public void saveOrDeleteOrUpdateSuccess() {
        // Closing is the only reaction to a successful save.
        finish();
    }

    @Override
    public void setPresenter(EnterpriseContactDeptEditContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
