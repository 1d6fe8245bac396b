/*
 * Shows the current user's recovery history as a list inside a state frame that switches between
 * loading, error and empty views. onCreate binds the views, installs those state views, creates
 * the presenter and asks it for the history of the logged-in account. The presenter then drives
 * the screen through setSFLStateIndicator for the frame state and apiGetRecoveryHistorySuccess for
 * the data. The error view's reload button repeats the same request.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.RecoveryHistoryData;
import com.alnenia.callout.ui.adapter.RecoveryHistoryAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.RecoveryHistoryContract;
import com.alnenia.callout.ui.presenter.RecoveryHistoryPresenter;
import com.alnenia.callout.util.StatusBarUtil;

import java.util.Collections;
import java.util.List;

public class RecoveryHistoryActivity extends MySwipeBackActivity implements RecoveryHistoryContract.View, RecoveryHistoryAdapter.OnItemLongClickListener {

    private RecoveryHistoryContract.Presenter presenter;
    private RecoveryHistoryAdapter recoveryHistoryAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_history);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        initStateView();
        // The presenter field is only assigned in setPresenter, so the request on the next line
        // depends on this constructor having called setPresenter with itself.
        new RecoveryHistoryPresenter(this);
        presenter.apiGetRecoveryHistory(AppHelper.getInstance().getUserInfoData().getAccount());
    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        // Reload sends the same account-based request as onCreate, so a retry goes through the
        // same success or state callbacks.
        errorView.findViewById(R.id.reload).setOnClickListener(view -> presenter.apiGetRecoveryHistory(AppHelper.getInstance().getUserInfoData().getAccount()));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView)emptyView.findViewById(R.id.title)).setText("没有回收历史");
        // The empty layout is shared with other screens; its action button is hidden here because
        // this list offers no action when empty.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemLongClickListener(int position) {

    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void setSFLStateIndicator(int state) {
        // Skips the state change while the frame is not bound, so a callback that arrives without
        // a bound view does nothing.
        if (sflLytState != null)
            sflLytState.setState(state);
    }

    @Override
    public void apiGetRecoveryHistorySuccess(RecoveryHistoryData data) {
        List<RecoveryHistoryData.DataBean> abnormalData = data.getData();
        // Flips the received order before display, so entries [a, b, c] appear as c, b, a.
        Collections.reverse(abnormalData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each success builds a fresh layout manager and adapter, so a reload replaces the list
        // instead of adding to the old one.
        recoveryHistoryAdapter = new RecoveryHistoryAdapter(this);
        recoveryHistoryAdapter.append(abnormalData);
        recyclerView.setAdapter(recoveryHistoryAdapter);
    }

    @Override
    public void setPresenter(RecoveryHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
