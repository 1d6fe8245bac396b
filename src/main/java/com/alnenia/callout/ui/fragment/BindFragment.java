/*
 * Shows one of two lists in a tab, chosen by type: type 1 fetches leaders in a single request, and
 * type 2 fetches staff page by page with pull-to-refresh and pull-up loading. Requests go out
 * through the presenter, and results come back through the BindContract.View callbacks, which fill
 * the adapters and report tab counts to BindActivity. Long-pressing a staff row asks for
 * confirmation, then requests the unbinding, and on success removes the row recorded in
 * staffPosition. pageNo, bindStaffData and staffPosition are shared between the request, callback
 * and paging methods. The inflated root view is kept and reused when the fragment's view is
 * recreated.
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
import butterknife.Unbinder;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.BindLeaderData;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.ui.BindActivity;
import com.alnenia.callout.ui.adapter.BindLeaderAdapter;
import com.alnenia.callout.ui.adapter.BindStaffAdapter;
import com.alnenia.callout.ui.contract.BindContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.BindPresenter;
import com.alnenia.callout.util.SharePrefsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BindFragment extends Fragment implements BindContract.View, OnRefreshListener,
        BindLeaderAdapter.OnItemLongClickListener, BindStaffAdapter.OnStaffLongClickListener, OnLoadMoreListener {
    /**
     * Only 1 and 2 trigger loading; any other value loads nothing and leaves the empty-state title
     * unchanged.
     */
    private int type;

    private View rootView;
    /**
     * pageNo is 1-based and, after a load-more, holds the page most recently requested; every
     * staff request sends a page size of 20.
     */
    private int pageSize = 20, pageNo = 1;
    private BindLeaderAdapter bindLeaderAdapter;
    private BindStaffAdapter bindStaffAdapter;
    /**
     * Set on long-press and read by cancelStaffBindSuccess, so the row removed is the one from the
     * most recent long-press.
     */
    private int staffPosition;

    private BindLeaderData bindLeaderData;
    private BindStaffData bindStaffData;

    /**
     * Assigned only when a view is first inflated, so it holds the last instance that did so.
     */
    private static BindFragment instance;
    private static BindFragment getInstance(){
        return instance;
    }

    /**
     * Filled only through setPresenter; every load path dereferences it.
     */
    public BindContract.Presenter presenter;

    ////////////////////////////butterknife////////////////////////////
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Replaced on each onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    public BindFragment() {
    }

    @SuppressLint("ValidFragment")
    public BindFragment(int type) {
        this.type = type;
    }


    /**
     * Saves type, so a fragment recreated through the no-argument constructor restores it in onCreateView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("type", type);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the key is missing, the value passed to the constructor is kept.
            type = savedInstanceState.getInt("type", type);
        }
        // The inflated view is kept across view recreation, so a later call reuses it, binds it
        // again (onDestroyView unbinds it) and detaches it from its old parent, because a view can
        // have just one parent.
        if (rootView == null) {
            instance = this;
            rootView = inflater.inflate(R.layout.fragment_bind, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initStateView();

            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            // Load-more stays off when the list doesn't fill the screen and never fires by itself,
            // so later pages load only on an explicit pull-up.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setEnableAutoLoadMore(false);

            new BindPresenter(this);
            // Created once because staff pages are appended to it and refreshes clear it, unlike
            // the leader adapter, which is rebuilt for each result.
            bindStaffAdapter = new BindStaffAdapter(this);

            // Runs after the state views are set up and the presenter is created, since the first
            // request may update the state indicator.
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

    private void initStateView(){
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_loading_view, null);//loading
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_error_view, null);
        // Retrying reuses the current pageNo, so a failure after paging retries that page, not
        // page 1.
        errorView.findViewById(R.id.reload).setOnClickListener(view -> initContent());
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_call_empty_view, null);
        if(type==1){
            ((TextView)emptyView.findViewById(R.id.title)).setText("暂时没有上级");
        }else if(type==2){
            ((TextView)emptyView.findViewById(R.id.title)).setText("暂时没有下级");
        }
        // The empty view's action button is hidden for both list types.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @Override
    public void setSFLStateIndicator(int state) {
        // The bound view is gone after onDestroyView unbinds, so a callback arriving later is
        // ignored.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }


    private void initContent() {
        if (type == 1) {
            presenter.apiGetLeaders(AppHelper.getInstance().getAccount());
        } else if (type == 2) {
            presenter.apiGetStaffs(AppHelper.getInstance().getAccount(), pageNo, pageSize,
                    AppHelper.getInstance().getUserInfoData().getType(),
                    AppHelper.getInstance().getUserInfoData().getCompanyId()
            );
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void getLeadersSuccess(BindLeaderData bindLeaderData) {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // A new adapter per result means a refresh replaces the leader list instead of appending
        // to it; the tab count is the size of the returned list.
        bindLeaderAdapter = new BindLeaderAdapter(this);
        bindLeaderAdapter.append(bindLeaderData.getData());
        recycler.setLayoutManager(llm);
        recycler.setAdapter(bindLeaderAdapter);
        this.bindLeaderData=bindLeaderData;
        BindActivity.getInstance().setTab1Count(bindLeaderData.getData().size());
    }

    @Override
    public void getStaffsSuccess(BindStaffData bindStaffData) {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // Each page is appended to the shared adapter; the adapter is attached only the first
        // time, so later pages extend the list in place.
        bindStaffAdapter.addAll(bindStaffData.getData());
        if (recycler.getAdapter() != bindStaffAdapter) {
            recycler.setLayoutManager(llm);
            recycler.setAdapter(bindStaffAdapter);
        }
        // Keeps the latest page's response, whose totalPage onLoadMore reads.
        this.bindStaffData=bindStaffData;
        // The count is the server total, not the loaded rows: with 45 staff and one page of 20
        // loaded, the tab shows 45.
        BindActivity.getInstance().setTab2Count(bindStaffData.getTotal());
    }

    @Override
    public void cancelLeaderBindSuccess() {

    }

    @Override
    public void cancelStaffBindSuccess() {
        bindStaffAdapter.remove(staffPosition);
        // The stored total is decremented to match the removed row, so the tab count drops by one
        // without refetching.
        bindStaffData.setTotal(bindStaffData.getTotal()-1);
        BindActivity.getInstance().setTab2Count(bindStaffData.getTotal());
    }

    @Override
    public void bindLeaderSuccess() {

    }

    @Override
    public void setPresenter(BindContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refreshing the staff list clears the loaded rows and turns load-more back on, since
        // paging to the last page turns it off.
        pageNo = 1;
        if (type == 1) {
            presenter.apiGetLeaders(AppHelper.getInstance().getAccount());
        } else if (type == 2) {
            bindStaffAdapter.clear();
            refreshlayout.setEnableLoadMore(true);
            presenter.apiGetStaffs(AppHelper.getInstance().getAccount(), pageNo, pageSize,
                    AppHelper.getInstance().getUserInfoData().getType(),
                    AppHelper.getInstance().getUserInfoData().getCompanyId()
            );
        }
        // The indicator closes immediately instead of waiting for the response.
        refreshlayout.finishRefresh(true);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (type) {
            case 1:
                refreshLayout.setEnableLoadMore(false);
                break;
            case 2:
                // With totalPage 3: at pageNo 1 page 2 is requested, at pageNo 2 page 3 is
                // requested, and at pageNo 3 load-more is turned off. With totalPage 1 or less,
                // nothing is requested.
                int totalPage = bindStaffData.getTotalPage();
                if (totalPage > 1) {
                    if (pageNo == totalPage) {
                        refreshLayout.setEnableLoadMore(false);
                        break;
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // pageNo is incremented before the call, so it holds the page just requested.
                    presenter.apiGetStaffs(AppHelper.getInstance().getAccount(), ++pageNo, pageSize,
                            AppHelper.getInstance().getUserInfoData().getType(),
                            AppHelper.getInstance().getUserInfoData().getCompanyId()
                    );
                }
                break;
        }
        // The load-more indicator closes after a 2000 ms delay, whether or not a response has
        // arrived.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemLongClickListener(int position) {

    }


    @Override
    public void onStaffLongClickListener(int position) {
        staffPosition = position;
        new TipDialog(getContext(), "提示", "是否解除下级关系", (dialog, which) -> {
            // The account is read from the adapter when the dialog is confirmed.
            presenter.apiCancelStaffBind(AppHelper.getInstance().getAccount(), bindStaffAdapter.get(position).getAccount());
        }).show();
    }


    @Override
    public void onStaffClickListener() {
        // The hint shows on a staff click while the flag is set; afterwards the "isTipDeleteStaff"
        // preference is stored as false.
        if (AppHelper.getInstance().isTipDeleteStaff()) {
            new TipDialog(getContext(), "长按可解绑下级", (dialog, which) -> {
            }).show();

            SharePrefsUtils.setValue("isTipDeleteStaff", false);
        }
    }


    /**
     * Reloads from page 1 like onRefresh, but leaves the load-more switch and the refresh
     * indicator untouched.
     */
    public void  refresh(){
        if (type == 1) {
            presenter.apiGetLeaders(AppHelper.getInstance().getAccount());
        }if (type == 2) {
            pageNo = 1;
            bindStaffAdapter.clear();
            presenter.apiGetStaffs(AppHelper.getInstance().getAccount(), pageNo, pageSize,
                    AppHelper.getInstance().getUserInfoData().getType(),
                    AppHelper.getInstance().getUserInfoData().getCompanyId()
            );
        }
    }


}
