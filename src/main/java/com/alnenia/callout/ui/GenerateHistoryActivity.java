/*
 * Shows the logged-in user's generation records, newest first, in a RecyclerView inside a
 * StateFrameLayout that swaps in loading, error and empty views. onCreate binds views, builds the
 * presenter, installs the state views and then requests records for the user id from AppHelper.
 * The presenter reports back through setSFLStateIndicator for state changes and
 * getPhoneNumberRecordSuccess for data. The error view's reload button repeats the same request.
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
import com.alnenia.callout.data.bean.PhoneNumberRecordData;
import com.alnenia.callout.ui.adapter.GenerateHistoryAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.GenerateHistoryContract;
import com.alnenia.callout.ui.presenter.GenerateHistoryPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 生成记录
 */
public class GenerateHistoryActivity extends MySwipeBackActivity implements GenerateHistoryContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Hosts the loading, error and empty views installed by initStateView; setSFLStateIndicator
     * switches between them.
     */
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;


    /**
     * Assigned only in setPresenter, never directly in this class.
     */
    private GenerateHistoryContract.Presenter presenter;

    /**
     * Starts empty and is replaced, not appended to, by each successful response.
     */
    private List<PhoneNumberRecordData.DataBean> generateHistoryData = new ArrayList<>();

    /**
     * Recreated on every successful response.
     */
    private GenerateHistoryAdapter generateHistoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_history);
        ButterKnife.bind(this);
        // The new object is not kept here, so the presenter call below works only if this
        // constructor hands itself back through setPresenter before returning.
        new GenerateHistoryPresenter(this);
        // State views must be installed before the request starts, so the presenter's first state
        // change has a view to show.
        initStateView();

        presenter.getPhoneNumberRecord(AppHelper.getInstance().getUserInfoData().getId());

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // The switch handles only the back button.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 初始化加载、错误和空状态视图
     */
    private void initStateView() {
        // Inflated with no parent, so these roots have no parent layout params until setStateViews
        // attaches them.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        //add error view
        errorView.findViewById(R.id.reload).setOnClickListener(view -> {
            // Retries the same request with the same user id; the presenter drives the state
            // indicator again.
            presenter.getPhoneNumberRecord(AppHelper.getInstance().getUserInfoData().getId());
        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("没有生成记录");
        // The empty history screen offers no action, so that button is hidden.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);

        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @Override
    public void setSFLStateIndicator(int state) {
        // Guards against a state callback arriving while the field is not bound.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    @Override
    public void getPhoneNumberRecordSuccess(PhoneNumberRecordData data) {
        // The response's own list is kept, so the reverse below reorders that list in place:
        // records [a, b, c] become [c, b, a].
        generateHistoryData = data.getData();
        //倒序显示
        Collections.reverse(generateHistoryData);
        // A new layout manager and adapter on each success means a reload rebuilds the list
        // instead of adding to the old rows.
        LinearLayoutManager llm =new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        generateHistoryAdapter = new GenerateHistoryAdapter();
        generateHistoryAdapter.append(generateHistoryData);
        recyclerView.setAdapter(generateHistoryAdapter);
    }


    @Override
    public void setPresenter(GenerateHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }


}
