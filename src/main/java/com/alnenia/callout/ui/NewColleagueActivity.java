/*
 * Shows the pending new staff passed in through the intent and lets the user approve or reject
 * each one. onCreate binds the views, prepares the loading, error and empty state views, creates
 * the presenter, reads the list and hands it to Init. An approve or reject click sends a check
 * request through the presenter. On success, checkStaffSuccess reloads the contact data, and
 * getContactDataSuccess replaces the list and rebuilds the screen.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.ui.adapter.NewColleagueAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.NewColleagueContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.NewColleaguePresenter;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;

public class NewColleagueActivity extends MySwipeBackActivity implements NewColleagueAdapter.OnButtonClickListener, NewColleagueContract.View {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    private ArrayList<ContactData.DataBean.NewStaffCountBean> newStaffData;
    /**
     * Assigned only in setPresenter; every call to presenter depends on that call having happened.
     */
    private NewColleagueContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_colleague);
        ButterKnife.bind(this);
        initStateView();
        new NewColleaguePresenter(this);
        // The caller must put a non-null ArrayList under "newStaffData", because Init calls
        // isEmpty on it straight away.
        newStaffData = (ArrayList<ContactData.DataBean.NewStaffCountBean>) getIntent().getSerializableExtra("newStaffData");
        Init();
    }
    private void initStateView(){
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        // Reload requests the contact data again using the company id and account held by
        // AppHelper; the result comes back through getContactDataSuccess.
        errorView.findViewById(R.id.reload).setOnClickListener(v -> presenter.getContactData(AppHelper.getInstance().getUserInfoData().getCompanyId(), AppHelper.getInstance().getAccount()));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView)emptyView.findViewById(R.id.title)).setText("暂无待审核新同事");
        ((LinearLayout)emptyView.findViewById(R.id.action)).setVisibility(View.GONE);
        // The order is loading, error, then empty; the empty view shows a "no new colleagues
        // pending review" title with its action row hidden.
        sflLytState.setStateViews(loadingView,errorView,emptyView);
    }

    @Override
    public void setSFLStateIndicator(int state) {
        sflLytState.setState(state);
    }

    private void Init() {
        // state 3: empty view
        if (newStaffData.isEmpty())sflLytState.setState(3);
        // Each call builds a fresh layout manager and adapter from newStaffData, so a reload
        // replaces the whole list rather than merging into it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        NewColleagueAdapter newColleagueAdapter = new NewColleagueAdapter(this);
        newColleagueAdapter.append(newStaffData);
        recycler.setAdapter(newColleagueAdapter);
    }

    @OnClick({R.id.add, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Shows how an employee asks to join the company by its ID and how an
                // administrator then adds them from the new-colleagues screen.
                new TipDialog(NewColleagueActivity.this, "员工可以通过以下步骤加入企业：\n第一步（员工）：\n我-->企业管理-->加入企业-->输入企业ID-->等待审核\n第二步（管理员）：\n我-->通讯录-->新同事-->统一添加", null).show();
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    public void OnAddClickListener(int position) {
        // The adapter was filled from newStaffData, so position indexes the same list here; the
        // second argument is 1 for approve.
        presenter.apiCheckStaff(newStaffData.get(position).getAccount(), 1, AppHelper.getInstance().getAccount(), AppHelper.getInstance().getUserInfoData().getCompanyName());
    }

    @Override
    public void OnRejectClickListener(int position) {
        // Same request as approve, but with 0 as the second argument for reject.
        presenter.apiCheckStaff(newStaffData.get(position).getAccount(),0, AppHelper.getInstance().getAccount(), AppHelper.getInstance().getUserInfoData().getCompanyName());
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active){
            Util.showLoadingDialog(this);
        }else{
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void checkStaffSuccess() {
        // After a successful check the list is fetched again, so the handled person drops off
        // without local removal.
        presenter.getContactData(AppHelper.getInstance().getUserInfoData().getCompanyId(), AppHelper.getInstance().getAccount());
    }

    @Override
    public void getContactDataSuccess(ContactData contactData) {
        // Replaces the list that the click handlers index into before Init rebuilds the adapter
        // from it.
        newStaffData = (ArrayList<ContactData.DataBean.NewStaffCountBean>) contactData.getData().getNewStaffCount();
        Init();
    }

    @Override
    public void setPresenter(NewColleagueContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
