/*
 * Places one search header row in a vlayout list. Binding attaches only a tap handler to the row's
 * PercentLinearLayout, which forwards to the listener if one is set. The header keeps no text or
 * other state.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

/**
 * vlayout section with a single search bar row. Tapping it reports onSearchClick.
 */
public class CustomerSearchAdapter extends DelegateAdapter.Adapter<CustomerSearchAdapter.ViewHolder> {

    private LayoutHelper mLayoutHelper;
    private OnSearchClickListener mOnSearchClickListener;

    public CustomerSearchAdapter(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    public void setmOnSearchClickListener(OnSearchClickListener listener) {
        this.mOnSearchClickListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_contact_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is read when tapped, so setmOnSearchClickListener may be called before or
        // after binding; with none set, the tap does nothing.
        holder.linearLayout.setOnClickListener(v -> {
            if (mOnSearchClickListener != null) {
                mOnSearchClickListener.onSearchClick();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for the single header row.
        return 11;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout linearLayout;

        ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

    public interface OnSearchClickListener {
        void onSearchClick();
    }
}
