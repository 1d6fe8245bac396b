/*
 * Lets an administrator pick departments for the user passed in as the "dept" extra and submit
 * them through the presenter. onCreate reads that user and, only when it is present, init lists
 * the user's departments under a title showing their count. Tapping btnCompany or the department
 * leader row gathers the selected departments into comma-joined id and name strings and calls
 * adminPushOrOutUser with mode 1 or 2. On success a dialog closes the screen with RESULT_OK,
 * whichever button is pressed.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Dept;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.adapter.ContactSelectDeptAdapter;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.LinkmanSelectDeptContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.LinkmanSelectDeptPresenter;
import com.alnenia.callout.util.Util;

import java.util.LinkedList;
import java.util.List;

public class LinkmanSelectDeptActivity extends MySwipeBackActivity implements LinkmanSelectDeptContract.View, ContactSelectDeptAdapter.OnSelectDeptItemClickListener {

    @BindView(R.id.selectDepartmentLeader)
    ImageView selectDepartmentLeader;
    @BindView(R.id.departmentLeaderLayout)
    LinearLayout departmentLeaderLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private LinkmanSelectDeptContract.Presenter presenter;

    private User dept;

    public static final int REQUEST_CODE = 555;

    private ContactSelectDeptAdapter deptAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_select_dept);
        ButterKnife.bind(this);

        // Despite the key, the extra is a User: its departments fill the list, and its account,
        // company id and id go into each request.
        dept = (User) getIntent().getSerializableExtra("dept");

        new LinkmanSelectDeptPresenter(this);

        // Without a user the leader row is hidden, init is skipped and only a failure toast is
        // shown.
        if (dept == null)
            departmentLeaderLayout.setVisibility(View.GONE);
        else
            departmentLeaderLayout.setVisibility(View.VISIBLE);

        if (dept != null) {
            init();
        } else {
            Util.toast("获取数据失败!");
        }
    }

    private void init() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Keeps up to ten recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegate);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        //标题部门
        final SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
        // The title carries the department count, e.g. three departments give "部门(3)".
        CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "部门(" + dept.getDept().size() + ")");
        adapters.add(customerTitleAdapter);

        //部门列表
        LinearLayoutHelper deptHelper = new LinearLayoutHelper();
        deptAdapter = new ContactSelectDeptAdapter(this, deptHelper);
        deptAdapter.setmOSelectnDeptItemClickListener(this);
        // Rows come from the user's own department list; the adapter holds the selection, which
        // action reads back through getSelectAll.
        deptAdapter.append(dept.getDept());
        adapters.add(deptAdapter);

        delegate.setAdapters(adapters);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @OnClick({R.id.btnCompany, R.id.departmentLeaderLayout})
    public void action(View view) {
        List<Dept> deptList = deptAdapter.getSelectAll();
        // With nothing selected, a dialog asks for a department and no request is sent.
        if (deptList.isEmpty()) {
            //提示选择一个部门
            TipDialog tipDialog = new TipDialog(this, "请选择一个部门！", null);
            tipDialog.show();
        } else {
            // Appends each id and name followed by a comma, then trims the final comma: ids 3 and
            // 7 give "3,7," and then "3,7".
            String deptId = "";
            String deptName = "";
            for (Dept dept : deptList) {
                deptId += dept.getId() + ",";
                deptName += dept.getDeptName() + ",";
            }

            if (deptId.length() > 0)
                deptId = deptId.substring(0, deptId.length() - 1);
            if (deptName.length() > 0)
                deptName = deptName.substring(0, deptName.length() - 1);

            switch (view.getId()) {
                case R.id.btnCompany:
                    // Mode 1 passes the signed-in account as the operator, then the target user's
                    // account, company id and id.
                    presenter.adminPushOrOutUser(1, deptId, deptName,
                            AppHelper.getInstance().getAccount(), dept.getAccount(), dept.getCompanyId(), dept.getId());
                    break;
                // The leader row sends the same arguments with mode 2.
                case R.id.departmentLeaderLayout:
                    //设置为部门经理
                    presenter.adminPushOrOutUser(2, deptId, deptName,
                            AppHelper.getInstance().getAccount(), dept.getAccount(), dept.getCompanyId(), dept.getId());
                    break;
            }
        }
    }


    @Override
    public void setProgressIndicator(boolean active) {
        // Shows a loading dialog while the presenter works and dismisses it when the presenter
        // reports it is done.
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void adminPushOrOutUserSuccess() {

        // Both dialog buttons run the same code, so the caller gets RESULT_OK however the dialog
        // is closed.
        new TipDialog(this, "设置成功", (dialogInterface, i) -> {
            setResult(RESULT_OK);
            finish();
        }, (dialogInterface, i) -> {
            setResult(RESULT_OK);
            finish();
        }).show();
    }

    @Override
    public void setPresenter(LinkmanSelectDeptContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Left empty: the selection is read from the adapter only when a button is pressed.
     */
    @Override
    public void onSelectDeptItemClick() {

    }
}
