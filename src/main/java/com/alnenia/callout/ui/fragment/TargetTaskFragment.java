/*
 * Shows one list of target tasks inside a state-switching frame, loads it through a presenter and
 * opens a detail screen when a row is tapped. The view is inflated once and cached, and its first
 * creation binds views, creates the presenter, sets up the loading, error and empty views and
 * starts a load. Success callbacks replace the list and rebuild the adapter. The int type picks
 * the empty-state title and is passed to both loads and to the detail screen.
 */
package com.alnenia.callout.ui.fragment;

import am.widget.stateframelayout.StateFrameLayout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.alnenia.callout.data.bean.TargetTaskData;
import com.alnenia.callout.ui.TargetDetailActivity;
import com.alnenia.callout.ui.adapter.TargetTaskAdapter;
import com.alnenia.callout.ui.contract.TargetTaskFragmentContract;
import com.alnenia.callout.ui.presenter.TargetTaskFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class TargetTaskFragment extends Fragment implements TargetTaskAdapter.OnItemClickListener, TargetTaskFragmentContract.View {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    Unbinder unbinder;

    private TargetTaskFragmentContract.Presenter presenter;
    private View rootView;
    private int type;
    /**
     * Points at the fragment whose view was created most recently; getInstance returns null before
     * any view is created and after that fragment is destroyed.
     */
    private static TargetTaskFragment instance;
    /**
     * Click positions index into this list, so it is replaced together with the adapter.
     */
    private List<TargetTaskData.DataBean> targetTaskList = new ArrayList<>();
    private TargetTaskAdapter targetTaskAdapter;

    public TargetTaskFragment() {
    }

    /**
     * The system recreates fragments through the no-argument constructor; type is saved in
     * onSaveInstanceState and restored in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public TargetTaskFragment(int type) {
        this.type = type;
    }

    public static TargetTaskFragment getInstance() {
        return instance;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current type is the default, so a bundle without the key keeps the value given
            // to the constructor.
            type = savedInstanceState.getInt("type", type);
        }
        // Only the first call inflates and loads; later calls return the same cached view.
        if (rootView == null) {
            instance = this;
            rootView = inflater.inflate(R.layout.fragment_target_task, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The presenter field is assigned only in setPresenter, so onRefreshList below needs
            // that call to have happened by now.
            new TargetTaskFragmentPresenter(this);

            initStateView();
            onRefreshList();
        } else {
            // A view can have only one parent, so the cached view is detached from its previous
            // container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initStateView() {
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_loading_view, null);
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_error_view, null);
        errorView.findViewById(R.id.reload).setOnClickListener((view) -> onRefreshList());
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_call_empty_view, null);
        // Type 0 and every other type get different empty-state titles.
        if (type == 0) {
            ((TextView) emptyView.findViewById(R.id.title)).setText("暂无目标");
        } else {
            ((TextView) emptyView.findViewById(R.id.title)).setText("暂无历史目标");
        }
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @Override
    public void onItemClickListener(int position) {
        Intent intent = new Intent(getContext(), TargetDetailActivity.class);
        intent.putExtra("targetTaskData", targetTaskList.get(position));
        intent.putExtra("type", type);
        // Started from the host activity, so the result for request code 457 goes to the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 457);
    }

    @Override
    public void setSFLStateIndicator(int position) {
        // sflLytState is null until ButterKnife binds it, so a state change before binding is
        // dropped.
        if (sflLytState != null) {
            sflLytState.setState(position);
        }
    }

    @Override
    public void getTargetListSuccess(TargetTaskData managerTargetData) {
        // Each success builds a fresh adapter and layout manager instead of appending to the old
        // ones, so a refresh shows only the new data.
        targetTaskList = managerTargetData.getData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        targetTaskAdapter = new TargetTaskAdapter(this);
        targetTaskAdapter.append(targetTaskList);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(targetTaskAdapter);
    }

    @Override
    public void getIndividualTargetListSuccess(TargetTaskData staffTargetData) {
        targetTaskList = staffTargetData.getData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        targetTaskAdapter = new TargetTaskAdapter(this);
        targetTaskAdapter.append(targetTaskList);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(targetTaskAdapter);
    }

    @Override
    public void setPresenter(TargetTaskFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The first load, the error view's reload and the refresh after a publish or edit: user type 0
     * loads by user id, any other type by company id and account.
     */
    public void onRefreshList() {
        if (AppHelper.getInstance().getUserInfoData().getType() == 0) {
            presenter.getTargetList(AppHelper.getInstance().getUserInfoData().getId(), type);
        } else {
            presenter.getIndividualTargetList(AppHelper.getInstance().getUserInfoData().getCompanyId(), type,
                    AppHelper.getInstance().getAccount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        // Cleared only when still pointing here, so destroying an older fragment does not erase a
        // newer one's handle.
        if (instance == this) {
            instance = null;
        }
    }
}
