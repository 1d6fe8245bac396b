/*
 * Shows one customer's call logs in a list, or an empty view when there are none. onCreate reads
 * the customer from the arguments. The first onCreateView builds the views, the adapter and the
 * presenter, then asks the presenter for the logs. The presenter answers through
 * apiGetCallLogSuccess, which sorts the logs and fills the adapter. onDestroy unsubscribes the
 * presenter.
 */
package com.alnenia.callout.ui.fragment;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.adapter.CustomerCallRecordAdapter;
import com.alnenia.callout.ui.contract.FollowLogFragmentContract;
import com.alnenia.callout.ui.presenter.FollowLogFragmentPresenter;

import java.util.Collections;
import java.util.List;

/**
 * The customer's follow-log tab: the customer's call logs as a timeline, newest first.
 */
public class FollowLogFragment extends Fragment implements FollowLogFragmentContract.View {

    private View rootView;
    private Customer customer;
    private RecyclerView recycler;
    private StateFrameLayout sflLytState;
    private CustomerCallRecordAdapter adapter;
    private FollowLogFragmentContract.Presenter presenter;

    public FollowLogFragment() {
        // Required empty public constructor
    }

    /**
     * The customer goes into the arguments, so it survives the fragment being recreated.
     */
    public static FollowLogFragment newInstance(Customer customer) {
        FollowLogFragment fragment = new FollowLogFragment();
        Bundle args = new Bundle();
        args.putSerializable("customer", customer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the customer stays null; loadCallLogs then shows the empty view
            // and sends no request.
            customer = (Customer) getArguments().getSerializable("customer");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance and kept. Later calls, such as on returning
        // to the tab, reuse the same list without reloading it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_target_task, container, false);
            recycler = rootView.findViewById(R.id.recycler);
            sflLytState = rootView.findViewById(R.id.sfl_lyt_state);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new CustomerCallRecordAdapter();
            recycler.setAdapter(adapter);
            // The new instance is not kept here. The presenter field is assigned only in
            // setPresenter, and loadCallLogs calls it two lines below, so it must already be set
            // by then.
            new FollowLogFragmentPresenter(this);
            initStateView();
            loadCallLogs();
        } else {
            // A cached view may still hang on its old parent, which must let go of it first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Only the empty view is used: the presenter reports no failure (it only toasts), so the list
     * stays blank while loading rather than showing a spinner that might never stop.
     */
    private void initStateView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("暂无跟进记录");
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(null, null, emptyView);
    }

    private void loadCallLogs() {
        if (customer == null) {
            // No customer means there is nothing to ask for, so the empty state is shown at once.
            sflLytState.setState(StateFrameLayout.STATE_EMPTY);
            return;
        }
        presenter.apiGetCallLog(customer.getId());
    }

    @Override
    public void apiGetCallLogSuccess(List<CallLog> list) {
        // Guards a callback that comes while the views have not been built.
        if (sflLytState == null) return;
        if (list == null || list.isEmpty()) {
            sflLytState.setState(StateFrameLayout.STATE_EMPTY);
            return;
        }
        // Sorts the passed list in place, largest gmtBegin first. For example, begins of 100, 300
        // and 200 come out as 300, 200, 100.
        Collections.sort(list, (c1, c2) -> Long.compare(c2.getGmtBegin(), c1.getGmtBegin()));
        adapter.setList(list);
        sflLytState.setState(StateFrameLayout.STATE_NORMAL);
    }

    @Override
    public void setPresenter(FollowLogFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no view was ever created, because the presenter is only made in onCreateView.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
