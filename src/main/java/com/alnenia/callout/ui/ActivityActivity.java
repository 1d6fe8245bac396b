/*
 * Lists promotions for the client manager passed in the intent extra "clientManager". A
 * StateFrameLayout switches between loading, error, empty and content views. After the presenter's
 * request succeeds, each promotion becomes a date header followed by a content block in a vlayout
 * RecyclerView.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.ActivityData;
import com.alnenia.callout.ui.adapter.ActivityContentAdapter;
import com.alnenia.callout.ui.adapter.ContactNotifyTimeAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ActivityContract;
import com.alnenia.callout.ui.presenter.ActivityPresenter;
import com.alnenia.callout.util.DateUtil;

import java.util.LinkedList;
import java.util.List;

public class ActivityActivity extends MySwipeBackActivity implements ActivityContract.View {
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    private ActivityContract.Presenter presenter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * This is null when the intent carries no "clientManager" extra, and then no request is made.
     */
    private String clientManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        ButterKnife.bind(this);
        clientManager = getIntent().getStringExtra("clientManager");
        new ActivityPresenter(this);
        // The state views must be installed before any setState call, including the empty state
        // set just below.
        initStateView();
        if (clientManager != null) {
            presenter.getActivityByClient(clientManager);
        } else {
            // empty state
            sflLytState.setState(3);
        }
    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);

        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        // Reload repeats the request with the same clientManager taken in onCreate.
        errorView.findViewById(R.id.reload).setOnClickListener(view -> presenter.getActivityByClient(clientManager));

        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("暂无活动");
        // The empty view's action button is hidden, so only the "no activities" title shows.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);

        sflLytState.setStateViews(loadingView, errorView, emptyView);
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
    public void setSFLStateIndicator(int state) {
        // This is skipped when the layout field is not bound.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    @Override
    public void getActivityByClientSuccess(ActivityData activityData) {
        // The layout manager, view pool and adapter are rebuilt on every success, so a reload
        // replaces the old list.
        List<ActivityData.DataBean> data = activityData.getData();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Up to 10 recycled views of view type 0 are kept.
        viewPool.setMaxRecycledViews(0, 10);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // Each promotion adds two adapters in order, a single-item date header and a linear
        // content block. For example, 3 promotions give 6 adapters alternating header and content,
        // and an empty list gives none.
        for (ActivityData.DataBean bean : data) {
            //活动时间
            SingleLayoutHelper mActivityTimeHelper = new SingleLayoutHelper();
            ContactNotifyTimeAdapter activityTimeAdapter = new ContactNotifyTimeAdapter(this, mActivityTimeHelper, DateUtil.longToDate1(bean.getPublishTime()));
            adapters.add(activityTimeAdapter);
            //活动内容
            LinearLayoutHelper mActivityContentHelper = new LinearLayoutHelper();
            ActivityContentAdapter activityContentAdapter = new ActivityContentAdapter(this, mActivityContentHelper, bean.getActivityName(), bean.getActivityContent(), bean.getActivityStartTime(), bean.getActivityEndTime());
            adapters.add(activityContentAdapter);
        }
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void setPresenter(ActivityContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
