/*
 * Shows one tab of sales clues, either not yet assigned or already assigned, as a paged list with
 * pull-to-refresh and load-more. The view calls a presenter with the account, a one-year date
 * window, the assignment flag, the page size, the page number and the group, and the presenter
 * answers through getClueSuccess, setProgressIndicator and setSFLStateIndicator. A first page
 * replaces the list while later pages are appended, and each answer pushes the total into the
 * activity's tab counter. pageNo and the last response, clueData, are shared by refresh and
 * load-more, so load-more depends on a page having arrived first.
 */
package com.alnenia.callout.ui.fragment;

import am.widget.stateframelayout.StateFrameLayout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.ClueData;
import com.alnenia.callout.ui.ClueActivity;
import com.alnenia.callout.ui.adapter.ClueLeftAdapter;
import com.alnenia.callout.ui.adapter.ClueRightAdapter;
import com.alnenia.callout.ui.contract.ClueFragmentContract;
import com.alnenia.callout.ui.presenter.ClueFragmentPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the contract's view and as the listener for both refresh gestures of the
 * SmartRefreshLayout.
 */
public class ClueFragment extends Fragment implements OnRefreshListener, ClueFragmentContract.View, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private View rootView;
    Unbinder unbinder;

    private ClueFragmentContract.Presenter presenter;

    @BindView(R.id.mBtn_allot)
    PercentLinearLayout mBtnAllot;

    private ClueLeftAdapter clueLeftAdapter;
    private ClueRightAdapter clueRightAdapter;

    /**
     * Paging state: pageNo starts at 1, and each successful load-more request raises it by one
     * before the call.
     */
    private int pageSize = 20;
    private int pageNo = 1;

    private int allotType = 0; // 分配类型：0-未分配，1-已分配
    /**
     * Selects the tab: 1 shows the left adapter and asks for unassigned clues, 2 the right adapter
     * and assigned ones; any other value loads nothing.
     */
    private int type;
    /**
     * Last fragment whose view was first created, reachable through getInstance; onDestroy clears
     * it.
     */
    private static ClueFragment instance;
    private int groupId;

    /**
     * Most recent response; onLoadMore compares its total page count with pageNo to stop paging.
     */
    private ClueData clueData;
    public ClueFragment(){}

    /**
     * Creating the fragment through the system uses the empty constructor; type and groupId are
     * saved in onSaveInstanceState and restored in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public ClueFragment(int type, int groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    private static ClueFragment getInstance() {
        return instance;
    }

    /**
     * Copies of what each adapter shows, kept in step with the adapter calls in getClueSuccess.
     */
    private List<ClueData.DataBean> clueLeftLists;
    private List<ClueData.DataBean> clueRightLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the constructor arguments after the system recreated the fragment with the
        // empty constructor.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            groupId = savedInstanceState.getInt("groupId", groupId);
        }
        // The inflated view is cached, so the layout is built and loaded only once. A later call
        // reuses it: binds it again, since onDestroyView unbinds it, and detaches it from its old
        // parent, because a view that still has a parent cannot be added to a new container.
        if (rootView == null) {
            // Records this as the shared instance only when its view is built.
            instance = this;
            rootView = inflater.inflate(R.layout.fragment_clue, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initStateView();
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            // Load-more starts only by an explicit pull, not on reaching the bottom, and never
            // while the list is shorter than the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setEnableAutoLoadMore(false);
            // the presenter registers itself through setPresenter
            new ClueFragmentPresenter(this);
            clueLeftLists = new ArrayList<>();
            clueRightLists = new ArrayList<>();
            initContent();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Builds the loading, error and empty views for the state frame; the error view's reload
     * button starts again from page 1.
     */
    private void initStateView() {
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_error_view, null);
        errorView.findViewById(R.id.reload).setOnClickListener(v -> {
            pageNo = 1;
            initContent();
        });
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_call_empty_view, null);
        // The empty message differs by tab, and the empty view's action button is always hidden.
        if (type == 1) {
            ((TextView) emptyView.findViewById(R.id.title)).setText("暂无未分配销售线索");
        } else if (type == 2) {
            ((TextView) emptyView.findViewById(R.id.title)).setText("暂无已分配销售线索");
        }
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    /**
     * ButterKnife clears bound fields on unbind, so a state change arriving after onDestroyView is
     * dropped instead of touching a missing view.
     */
    @Override
    public void setSFLStateIndicator(int state) {
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }
    /**
     * Creates fresh adapters on each call, so a reload from the error view drops the rows that
     * were shown, then requests the current page for this tab.
     */
    private void initContent() {
        clueLeftAdapter = new ClueLeftAdapter();
        clueRightAdapter = new ClueRightAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // Start of the window is 365 days back; Calendar is lenient by default, so a day of month
        // like 5 minus 365 rolls back through the earlier months.
        Calendar threeDayCal = Calendar.getInstance();
        threeDayCal.setTime(new Date());
        threeDayCal.set(Calendar.DAY_OF_MONTH, threeDayCal.get(Calendar.DAY_OF_MONTH) - 365);
        if (type == 1) {
            recycler.setLayoutManager(llm);
            recycler.setAdapter(clueLeftAdapter);
            allotType = 0;
            // No completion callback, since no refresh animation is running; false makes the
            // result replace the list.
            presenter.apiGetClue(AppHelper.getInstance().getAccount(), DateUtil.getStartTime(threeDayCal.getTime().getTime()), DateUtil.getEndTime(System.currentTimeMillis()), allotType, pageSize, pageNo, groupId, null,false);
        } else if (type == 2) {
            recycler.setLayoutManager(llm);
            recycler.setAdapter(clueRightAdapter);
            allotType = 1;
            presenter.apiGetClue(AppHelper.getInstance().getAccount(), DateUtil.getStartTime(threeDayCal.getTime().getTime()), DateUtil.getEndTime(System.currentTimeMillis()), allotType, pageSize, pageNo, groupId, null,false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so that later load-more calls count up from the first page again, and
        // offers load-more again if the last page had switched it off. The false flag makes the
        // result replace both list and adapter contents.
        pageNo = 1;
        refreshLayout.setEnableLoadMore(true);

        // Same one-year window as initContent, computed again from the current time on each pull.
        Calendar threeDayCal = Calendar.getInstance();
        threeDayCal.setTime(new Date());
        threeDayCal.set(Calendar.DAY_OF_MONTH, threeDayCal.get(Calendar.DAY_OF_MONTH) - 365);
        if (type == 1) {
            allotType = 0;
            // The callback ends the pull-to-refresh animation once the presenter reports
            // completion.
            presenter.apiGetClue(AppHelper.getInstance().getAccount(), DateUtil.getStartTime(threeDayCal.getTime().getTime()), DateUtil.getEndTime(System.currentTimeMillis()), allotType, pageSize, pageNo, groupId, () -> {
                refreshLayout.finishRefresh(true);
            },false);
        } else if (type == 2) {
            allotType = 1;
            presenter.apiGetClue(AppHelper.getInstance().getAccount(), DateUtil.getStartTime(threeDayCal.getTime().getTime()), DateUtil.getEndTime(System.currentTimeMillis()), allotType, pageSize, pageNo, groupId, () -> {
                refreshLayout.finishRefresh(true);
            },false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("type", type);
        outState.putInt("groupId", groupId);
    }

    /**
     * Reads clueData, so it relies on a first page having been delivered.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Calendar threeDayCal = Calendar.getInstance();
        threeDayCal.setTime(new Date());
        threeDayCal.set(Calendar.DAY_OF_MONTH, threeDayCal.get(Calendar.DAY_OF_MONTH) - 365);
        if (type == 1) {
            // On the last page, for example totalPage 3 and pageNo 3, load-more is switched off
            // and no request is sent; otherwise pageNo is raised first, so after page 1 the
            // request asks for page 2.
            if (clueData.getTotalPage() == pageNo) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                allotType = 0;
                // true marks the answer as an extra page to append, and the callback ends the
                // load-more animation.
                presenter.apiGetClue(AppHelper.getInstance().getAccount(), DateUtil.getStartTime(threeDayCal.getTime().getTime()), DateUtil.getEndTime(System.currentTimeMillis()), allotType, pageSize, ++pageNo, groupId, () -> {
                    refreshLayout.finishLoadMore(true);
                },true);
            }
        } else if (type == 2) {
            if (clueData.getTotalPage() == pageNo) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                allotType = 1;
                presenter.apiGetClue(AppHelper.getInstance().getAccount(), DateUtil.getStartTime(threeDayCal.getTime().getTime()), DateUtil.getEndTime(System.currentTimeMillis()), allotType, pageSize, ++pageNo, groupId, () -> {
                    refreshLayout.finishLoadMore(true);
                },true);
            }
        }

    }

    /**
     * Shows or hides a shared loading dialog through Util.
     */
    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            Util.showLoadingDialog(getContext());
        } else {
            Util.dismissLoadingDialog();
        }
    }

    /**
     * Routes the response to the adapter of this fragment's tab.
     */
    @Override
    public void getClueSuccess(ClueData data,boolean isLoadMore) {
        clueData = data;
        List<ClueData.DataBean> dataBeen = data.getData();
        if (type == 1) {
            if (isLoadMore){
                clueLeftLists.addAll(dataBeen);
                clueLeftAdapter.addAll(dataBeen);
            } else {
                // After a replace the field holds the response's own list object, so later appends
                // add to that list.
                clueLeftLists = dataBeen;
                clueLeftAdapter.setList(dataBeen);
            }
            // Total counts every matching clue, not just the rows on this page, and becomes the
            // tab's count in the activity.
            ClueActivity.getInstance().setTab1Count(data.getTotal());
        } else if (type == 2) {
            if (isLoadMore){
                clueRightLists.addAll(dataBeen);
                clueRightAdapter.addAll(dataBeen);
            } else {
                clueRightLists = dataBeen;
                clueRightAdapter.setList(dataBeen);
            }
            ClueActivity.getInstance().setTab2Count(data.getTotal());

        }
    }

    /**
     * Called from the presenter's constructor in onCreateView, so presenter is set before
     * initContent uses it.
     */
    @Override
    public void setPresenter(ClueFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Unbinding clears the bound fields, but rootView stays cached for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only when it still points here, so a newer fragment's
        // registration survives.
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick(R.id.mBtn_allot)
    public void onViewClicked(View view) {
        int id = view.getId();
    }

    /**
     * Lets other code trigger a refresh through the bound layout; it relies on the view being
     * bound.
     */
    public void onRefresh() {
        onRefresh(refreshLayout);
    }
}
