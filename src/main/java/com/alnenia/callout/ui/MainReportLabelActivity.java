/*
 * Shows the records tagged with one label for a chosen time, either the user's own or those of the
 * user's subordinates, in a list with loading, error and empty states. onCreate binds the views,
 * prepares the state views, creates the presenter and reads the query from the intent, then
 * loadFlagData asks the presenter for one of two queries. The presenter answers through the View
 * callbacks: setSFLStateIndicator switches the state frame, and each success callback sorts the
 * rows and installs a fresh adapter.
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
import com.alnenia.callout.data.bean.MainReportLabelData;
import com.alnenia.callout.ui.adapter.MainReportLabelAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.MainReportLabelContract;
import com.alnenia.callout.ui.presenter.MainReportLabelPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainReportLabelActivity extends MySwipeBackActivity implements MainReportLabelContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Assigned only through setPresenter, so loadFlagData depends on that call having happened
     * before onCreate reaches it.
     */
    private MainReportLabelContract.Presenter presenter;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    private MainReportLabelAdapter mainReportLabelAdapter;

    /**
     * Only the value 1 selects the personal query in loadFlagData; every other value selects the
     * subordinate query.
     */
    private int type;//1-个人 其他-下级
    private long date;//需要查询的时间戳
    private int labelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_report_label);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because sflLytState is null until binding has run.
        initStateView();
        new MainReportLabelPresenter(this);

        // The keys "type", "data" and "labelId" must match whatever starts this screen; with no
        // extras the screen queries the user's own records at timestamp 0 for label 0.
        type = getIntent().getIntExtra("type", 1);//默认为1-个人
        date = getIntent().getLongExtra("data", 0);//默认时间为0
        labelId = getIntent().getIntExtra("labelId", 0);//标签id

        loadFlagData();


    }

    /**
     * Also used by the error view's reload button, so a retry repeats exactly the query chosen
     * from the intent values.
     */
    private void loadFlagData() {
        if (type == 1) {
            presenter.getFlagDataByAccount(AppHelper.getInstance().getAccount(), date, labelId);
        } else {
            // The subordinate query also sends the company id, user id and user type from the
            // stored user info, so that info must already be loaded.
            presenter.getLowerFlagDataByAccount(AppHelper.getInstance().getAccount(), date, labelId, AppHelper.getInstance().getUserInfoData().getCompanyId(),
                    AppHelper.getInstance().getUserInfoData().getId(),
                    AppHelper.getInstance().getUserInfoData().getType());
        }
    }


    private void initStateView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        errorView.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFlagData();
            }
        });
        //数据为空部分
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("该标签暂无人标记");
        // The empty view's action button is hidden, so the empty state offers only the message.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }


    @OnClick({R.id.back, R.id.confirm})
    public void onViewClicked(View view) {
        // Only back has handling; a click on confirm reaches the default branch and does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setSFLStateIndicator(int state) {
        // The null check skips the call when sflLytState is not bound.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    @Override
    public void getFlagDataByAccountSuccess(MainReportLabelData mainReportLabelData) {
        // Each success replaces the layout manager and adapter, so a reload shows only the new
        // rows and does not add them to the old ones.
        List<MainReportLabelData.DataBean> data = mainReportLabelData.getData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mainReportLabelAdapter = new MainReportLabelAdapter();
        // Sorts in place by create time, newest first, with rows lacking a time at the end; for
        // rows with times 5, none and 9 the order becomes 9, 5, none. Two rows without a time
        // compare as equal.
        Collections.sort(data, new Comparator<MainReportLabelData.DataBean>() {
            @Override
            public int compare(MainReportLabelData.DataBean o1, MainReportLabelData.DataBean o2) {
                if (o1.getCreateTime() == null && o2.getCreateTime() == null) {
                    return 0;
                }
                //没有时间的排在最后
                if (o1.getCreateTime() == null) {
                    return 1;
                }
                if (o2.getCreateTime() == null) {
                    return -1;
                }
                // Negating the natural comparison turns ascending order into descending order.
                return -(o1.getCreateTime().compareTo(o2.getCreateTime()));
            }
        });
        mainReportLabelAdapter.append(data);
        recyclerView.setAdapter(mainReportLabelAdapter);
    }

    @Override
    public void getLowerFlagDataByAccountSuccess(MainReportLabelData mainReportLabelData) {
        // Same steps as the personal callback: the rows are sorted newest first with untimed rows
        // last, then shown through a new adapter.
        List<MainReportLabelData.DataBean> data = mainReportLabelData.getData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mainReportLabelAdapter = new MainReportLabelAdapter();
        Collections.sort(data, new Comparator<MainReportLabelData.DataBean>() {
            @Override
            public int compare(MainReportLabelData.DataBean o1, MainReportLabelData.DataBean o2) {
                if (o1.getCreateTime() == null && o2.getCreateTime() == null) {
                    return 0;
                }
                //没有时间的排在最后
                if (o1.getCreateTime() == null) {
                    return 1;
                }
                if (o2.getCreateTime() == null) {
                    return -1;
                }
                return -(o1.getCreateTime().compareTo(o2.getCreateTime()));
            }
        });
        mainReportLabelAdapter.append(data);
        recyclerView.setAdapter(mainReportLabelAdapter);
    }


    @Override
    public void setPresenter(MainReportLabelContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
