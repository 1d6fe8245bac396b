/*
 * Shows a list of staff fetched by the presenter, lets the user tick some and returns the ticked
 * accounts to the caller. onCreate builds the presenter and requests staff, and getStaffsSuccess
 * builds the adapter and passes each account from staffChooseEnd to the adapter's select. The
 * adapter's select map, from list position to ticked state, holds the selection. Select-all and
 * adapter callbacks both end in updateSelectNum, which rebuilds staffs and the count label from
 * that map. Confirm returns staffs with RESULT_OK.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.adapter.TargetStaffChooseAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.TargetStaffChooseContract;
import com.alnenia.callout.ui.presenter.TargetStaffChoosePresenter;
import com.alnenia.callout.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TargetStaffChooseActivity extends MySwipeBackActivity implements TargetStaffChooseContract.View, TargetStaffChooseAdapter.OnClickNumListener {

    public static final int REQUEST_CODE = 311;

    @BindView(R.id.chooseNum)
    TextView chooseNum;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;

    private TargetStaffChooseAdapter staffChooseAdapter;
    private List<User> staffDataList;
    private TargetStaffChooseContract.Presenter presenter;
    /**
     * Accounts of ticked staff, rebuilt from scratch by each updateSelectNum; Confirm returns
     * exactly this list.
     */
    private ArrayList<String> staffs = new ArrayList<>();
    private ArrayList<String> staffChooseEnd;
    private int sizeChoose = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_staff_choose);
        ButterKnife.bind(this);

        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // The presenter field is assigned only in setPresenter, so that method must have been
        // called by this constructor before apiGetStaffs below runs, or that call fails on null.
        new TargetStaffChoosePresenter(this);
        initStateView();

        presenter.apiGetStaffs(AppHelper.getInstance().getAccount(), AppHelper.getInstance().getUserInfoData().getType(),
                AppHelper.getInstance().getUserInfoData().getCompanyId());
        // getStaffsSuccess reads this field to pre-select staff, so it has to be set before the
        // staff response is handled.
        staffChooseEnd = getIntent().getStringArrayListExtra("staffChooseEnd");
    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        // Reload repeats the same request as onCreate, and a success then replaces the adapter
        // with a new one.
        errorView.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.apiGetStaffs(AppHelper.getInstance().getAccount(), AppHelper.getInstance().getUserInfoData().getType(),
                        AppHelper.getInstance().getUserInfoData().getCompanyId());
            }
        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("暂无员工");
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @OnClick({R.id.back, R.id.allChoose, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.allChoose:
                // Before staff have loaded there is no adapter, so select-all does nothing.
                if (null == staffDataList) return;
                // Toggles everything: if any entry is unticked, all become ticked; otherwise all
                // are cleared. With 3 staff and 2 ticked, flag turns true and all 3 end ticked; a
                // second press finds none unticked and clears all. An empty map leaves flag false
                // and changes nothing.
                boolean flag = false;
                for (Map.Entry<Integer, Boolean> entry : staffChooseAdapter.select.entrySet()) {
                    if (!entry.getValue()) flag = true;
                }
                if (flag) {
                    for (Map.Entry<Integer, Boolean> entry : staffChooseAdapter.select.entrySet()) {
                        staffChooseAdapter.select.put(entry.getKey(), true);
                    }
                }
                else {
                    for (Map.Entry<Integer, Boolean> entry : staffChooseAdapter.select.entrySet()) {
                        staffChooseAdapter.select.put(entry.getKey(), false);
                    }
                }
                staffChooseAdapter.notifyDataSetChanged();
                updateSelectNum();
                break;
            case R.id.btnConfirm:
                Intent intent = new Intent();
                // With nothing ticked, the caller gets an empty list, not null.
                intent.putStringArrayListExtra("staffs",staffs);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    public void updateSelectNum() {
        staffs.clear();
        int choosedCount = 0;
        // Keys are positions in the adapter's user list, so each ticked entry's account is looked
        // up by that index. staffs follows the map's iteration order, which need not match list
        // order.
        for (Map.Entry<Integer, Boolean> entry : staffChooseAdapter.select.entrySet()) {
            if (entry.getValue()) {
                choosedCount += 1;
                staffs.add(staffChooseAdapter.getUserList().get(entry.getKey()).getAccount());
            }
        }
        sizeChoose = choosedCount;
        // For example, 2 ticked entries set the label to 已选择：2个员工.
        chooseNum.setText("已选择：" + choosedCount + "个员工");
    }

    public void select(List<String> staffs) {
        // The parameter shadows the field staffs, so the field is not touched here.
        for (String staffAccount:staffs) {
            staffChooseAdapter.select(staffAccount);
        }
    }

    @Override
    public void setSFLStateIndicator(int state) {
        // A null field skips the update rather than throwing.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    @Override
    public void getStaffsSuccess(BindStaffData bindStaffData) {
        staffDataList = bindStaffData.getData();
        // Each success builds a new layout manager and adapter, replacing any earlier adapter and
        // its select map, then re-applies staffChooseEnd.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        staffChooseAdapter = new TargetStaffChooseAdapter(linearLayoutHelper);
        staffChooseAdapter.setOnClickNumListener(this);
        staffChooseAdapter.append(staffDataList);
        recycler.setAdapter(staffChooseAdapter);
        if (null != staffChooseEnd && !staffChooseEnd.isEmpty()) {
            select(staffChooseEnd);
        }
    }

    @Override
    public void setPresenter(TargetStaffChooseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClickNum() {
        // Adapter callback; recounts the selection from the select map.
        updateSelectNum();
    }
}
