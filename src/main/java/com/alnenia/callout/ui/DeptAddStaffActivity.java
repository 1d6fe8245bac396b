/*
 * Shows the company's staff grouped by header letter and lets the user pick some of them to add to
 * the department passed in the intent. onCreate builds the presenter and asks it for the staff.
 * getStaffByCompanyIdSuccess sorts the result and fills a DelegateAdapter with a title adapter and
 * a list adapter for each group. Each DeptAddStaffAdapter keeps its own select map of row index to
 * checked state; updateSelectNum recounts every map after a row tap or the select-all toggle.
 * Confirm gathers the checked rows and sends them through the presenter, and on success the
 * activity returns RESULT_OK and closes.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.comparator.PinyinAddStaffComparator;
import com.alnenia.callout.data.bean.AddStaffData;
import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.adapter.DeptAddStaffAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.DeptAddStaffContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.DeptAddStaffPresenter;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeptAddStaffActivity extends MySwipeBackActivity implements DeptAddStaffContract.View, DeptAddStaffAdapter.OnClickNumListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.chooseNum)
    TextView chooseNum;
    /**
     * Assigned only in setPresenter, so the presenter's constructor must call it before onCreate
     * requests the staff list.
     */
    private DeptAddStaffContract.Presenter presenter;
    private List<AddStaffData.DataBean> data;
    private DelegateAdapter delegate;
    private ContactData.DataBean.DeptStatisticsBean deptData;
    public static final int REQUEST_CODE = 7;
    /**
     * Both fields are rebuilt on each updateSelectNum call: the number of checked rows and their
     * accounts.
     */
    private int sizeChoose = 0;
    private ArrayList<String> staffs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dept_add_staff);
        ButterKnife.bind(this);
        new DeptAddStaffPresenter(this);
        // Department read from the "deptData" extra; its id and name are sent on confirm.
        deptData = (ContactData.DataBean.DeptStatisticsBean) getIntent().getSerializableExtra("deptData");
        presenter.getStaffByCompanyId(AppHelper.getInstance().getUserInfoData().getCompanyId());
    }

    @OnClick({R.id.back, R.id.allChoose, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.allChoose:
                // delegate stays null until the staff list arrives, so before that this loop does
                // nothing.
                for (int i = 0; delegate != null && i < delegate.getAdaptersCount(); i++) {
                    DelegateAdapter.Adapter adapter = delegate.findAdapterByIndex(i);
                    if (adapter instanceof DeptAddStaffAdapter) {
                        boolean flag = false;
                        DeptAddStaffAdapter deptAddStaffAdapter = (DeptAddStaffAdapter) adapter;
                        // Select-all toggle, decided separately for each section: if any row in
                        // the section is unchecked, all its rows are checked, otherwise all are
                        // cleared. For example, with section A fully checked and B partly checked,
                        // A becomes all unchecked and B all checked.
                        for (Map.Entry<Integer, Boolean> entry : deptAddStaffAdapter.select.entrySet()) {
                            if (!entry.getValue()) {
                                flag = true;
                            }
                        }
                        if (flag) {
                            for (Map.Entry<Integer, Boolean> entry : deptAddStaffAdapter.select.entrySet()) {
                                deptAddStaffAdapter.select.put(entry.getKey(), true);
                            }
                        } else {
                            for (Map.Entry<Integer, Boolean> entry : deptAddStaffAdapter.select.entrySet()) {
                                deptAddStaffAdapter.select.put(entry.getKey(), false);
                            }
                        }
                        deptAddStaffAdapter.notifyDataSetChanged();
                        // Recounts across all sections so the label reflects every adapter.
                        updateSelectNum();
                    }
                }
                break;
            case R.id.btnConfirm:
                // Collects the checked rows of every list adapter in section order; title adapters
                // are skipped by the instanceof check.
                List<AddStaffData.DataBean> deptList = new ArrayList<>();
                for (int i = 0; delegate != null && i < delegate.getAdaptersCount(); i++) {
                    DelegateAdapter.Adapter adapter = delegate.findAdapterByIndex(i);
                    if (adapter instanceof DeptAddStaffAdapter) {
                        DeptAddStaffAdapter deptAddStaffAdapter = (DeptAddStaffAdapter) adapter;
                        deptList.addAll(deptAddStaffAdapter.getSelectAll());
                    }
                }
                // Nothing checked: show a tip dialog and send no request.
                if (deptList.isEmpty()) {
                    new TipDialog(DeptAddStaffActivity.this, "请选择一个员工！", null).show();
                    return;
                }
                // Joins the accounts with commas and drops the trailing comma, e.g. accounts "a"
                // and "b" give "a,b," and then "a,b"; the ids go into a parallel list as strings.
                String deptAccount = "";
                List<String> list = new ArrayList<>();
                for (AddStaffData.DataBean dataBean : deptList) {
                    deptAccount += dataBean.getAccount() + ",";
                    list.add(dataBean.getId() + "");
                }
                if (deptAccount.length() > 0) {
                    deptAccount = deptAccount.substring(0, deptAccount.length() - 1);
                }
                String deptId = deptData.getDept_id() + "";
                String deptName = deptData.getDept_name();
                // Passes 0 as the first argument, together with the department, the current
                // account, the joined accounts, the company id and the id list; success comes back
                // through adminPushOrOutUserSuccess.
                presenter.adminPushOrOutUser(0, deptId, deptName, AppHelper.getInstance().getAccount(), deptAccount, AppHelper.getInstance().getUserInfoData().getCompanyId(), list);
                break;
        }
    }

    /**
     * Counts the true entries in every section's select map. Keys are indexes into the same
     * adapter's getUserList(), e.g. a section of three users with entries {0:true, 1:false,
     * 2:true} adds 2 and those two accounts. delegate is not null-checked here; both callers run
     * only after the adapters exist.
     */
    public void updateSelectNum() {
        int k = 0;
        staffs.clear();
        for (int i = 0; i < delegate.getAdaptersCount(); i++) {
            DelegateAdapter.Adapter adapter = delegate.findAdapterByIndex(i);
            if (adapter instanceof DeptAddStaffAdapter) {
                DeptAddStaffAdapter deptAddStaffAdapter = (DeptAddStaffAdapter) adapter;
                for (Map.Entry<Integer, Boolean> entry : deptAddStaffAdapter.select.entrySet()) {
                    if (entry.getValue()) {
                        k++;
                        staffs.add(deptAddStaffAdapter.getUserList().get(entry.getKey()).getAccount());
                    }
                }
            }
        }
        sizeChoose = k;
        chooseNum.setText("已选择：" + k + "个下级");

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
    public void getStaffByCompanyIdSuccess(AddStaffData addStaffData) {
        data = addStaffData.getData();
        // Sorting first puts the groups, and the users within each group, in comparator order.
        Collections.sort(data, new PinyinAddStaffComparator());

        //创建VirtualLayoutManager对象
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        //设置LayoutManager
        recycler.setLayoutManager(layoutManager);
        //设置回收复用池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Keeps at most 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        //设置适配器
        delegate = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegate);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        List<String> pys = new ArrayList<>();
        // LinkedHashMap keeps the header words in first-seen order, so sections follow the sorted
        // order.
        Map<String, List<AddStaffData.DataBean>> users = new LinkedHashMap<>();
        for (int i = 0; i < data.size(); i++) {
            String pingYin = data.get(i).getHeaderWord();
            // Collects every user whose header word matches this one, ignoring case, e.g. header
            // words a, a, b give {a: two users, b: one user}.
            if (!pys.contains(pingYin)) {
                List<AddStaffData.DataBean> userList = new ArrayList<>();
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).getHeaderWord().equalsIgnoreCase(pingYin)) {
                        userList.add(data.get(j));
                    }
                }
                users.put(pingYin, userList);
            }
        }
        // Each group adds a title row with the uppercased key, then a linear list of its users;
        // groups a and b give four adapters: title A, list, title B, list.
        for (Map.Entry<String, List<AddStaffData.DataBean>> entry : users.entrySet()) {
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, entry.getKey().toUpperCase());
            adapters.add(customerTitleAdapter);
            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            DeptAddStaffAdapter deptAddStaffAdapter = new DeptAddStaffAdapter(mCustomerHelper);
            // Row taps reach onClickNum, which refreshes the selected count.
            deptAddStaffAdapter.setOnClickNumListener(this);
            deptAddStaffAdapter.append(entry.getValue());
            adapters.add(deptAddStaffAdapter);
        }
        delegate.setAdapters(adapters);
    }

    @Override
    public void adminPushOrOutUserSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(DeptAddStaffContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClickNum() {
        updateSelectNum();
    }
}
