/*
 * Shows the allocation history of one group for the current account. onCreate reads groupId,
 * builds the presenter, which hands itself back through setPresenter, and requests the history.
 * The presenter drives the StateFrameLayout with setSFLStateIndicator, choosing the loading, error
 * or empty view. On success getAllotHistorySuccess sorts the entries newest first by timeThree and
 * shows them. The error view's reload button repeats the same request.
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
import com.alnenia.callout.data.bean.AllotHistoryData;
import com.alnenia.callout.ui.adapter.AllotHistoryAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.AllotHistoryContract;
import com.alnenia.callout.ui.presenter.AllotHistoryPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllotHistoryActivity extends MySwipeBackActivity implements AllotHistoryContract.View, AllotHistoryAdapter.OnItemLongClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    private AllotHistoryAdapter allotHistoryAdapter;
    /**
     * Falls back to 0 when the caller passes no "groupId" extra.
     */
    private int groupId;

    /**
     * Filled only by setPresenter, never by the constructor call in onCreate.
     */
    private AllotHistoryContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_history);
        ButterKnife.bind(this);
        initStateView();
        groupId = getIntent().getIntExtra("groupId", 0);
        // The new object is discarded; the request on the next line depends on setPresenter having
        // filled the field while the presenter was being built.
        new AllotHistoryPresenter(this);
        presenter.apiGetAllotHistory(AppHelper.getInstance().getAccount(), groupId);
    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        // A retry sends the same group and reads the account again at click time.
        errorView.findViewById(R.id.reload).setOnClickListener(view -> {
            presenter.apiGetAllotHistory(AppHelper.getInstance().getAccount(), groupId);
        });
        // The shared empty layout is reused with its title text replaced and its action button
        // hidden.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("没有分配历史");
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @Override
    public void setSFLStateIndicator(int state) {
        // State changes are ignored while the layout field is null.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void getAllotHistorySuccess(AllotHistoryData historyData) {
        List<AllotHistoryData.DataBean> historyList = historyData.getData();
        // A new layout manager and adapter are built on each success, so a reload replaces the
        // rows instead of adding to the old ones.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        allotHistoryAdapter = new AllotHistoryAdapter(AllotHistoryActivity.this);
        // Sorts the list returned by getData in place, before the adapter receives it.
        Collections.sort(historyList, new Comparator<AllotHistoryData.DataBean>() {
            @Override
            public int compare(AllotHistoryData.DataBean o1, AllotHistoryData.DataBean o2) {
                // Entries without timeThree go last; all others are in descending compareTo order,
                // so values X > Y plus one null come out as X, Y, null.
                if (o1.getTimeThree() == null && o2.getTimeThree() == null) {
                    return 0;
                }
                if (o1.getTimeThree() == null) {
                    return 1;
                }
                if (o2.getTimeThree() == null) {
                    return -1;
                }
                return -o1.getTimeThree().compareTo(o2.getTimeThree());
            }
        });
        allotHistoryAdapter.append(historyList);
        recyclerView.setAdapter(allotHistoryAdapter);
    }

    @Override
    public void setPresenter(AllotHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemLongClickListener(int position) {

    }
}
