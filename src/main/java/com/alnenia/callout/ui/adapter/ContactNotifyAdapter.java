/*
 * Supplies a single contact-notify row to a vlayout DelegateAdapter, with a count badge and a tap
 * callback. The layout helper and count given to the constructor are returned to the delegate and
 * read on each bind. onCreateViewHolder inflates listitem_contact_notify, and onBindViewHolder
 * sets the badge visibility and text, then routes taps on the row layout to the notify listener.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alnenia.callout.R;

public class ContactNotifyAdapter extends DelegateAdapter.Adapter<ContactNotifyAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int count;
    private OnNotifyItemClickListener onNotifyItemClickListener;

    public void setOnNotifyItemClickListener(OnNotifyItemClickListener onNotifyItemClickListener) {
        this.onNotifyItemClickListener = onNotifyItemClickListener;
    }

    /**
     * The count cannot change after construction, because no other method writes it.
     */
    public ContactNotifyAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.count = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_contact_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A zero count hides the badge entirely; any other value, such as 12, shows it with the
        // text "12".
        if (count != 0) {
            holder.countLayout.setVisibility(View.VISIBLE);
            // The int is concatenated into a String first, because setText with a bare int looks
            // up a resource id.
            holder.countText.setText(count + "");
        } else holder.countLayout.setVisibility(View.GONE);
        // The null check runs at tap time, so the listener may be set or replaced after the row is
        // bound.
        holder.colleagueLayout.setOnClickListener(view -> {
            if (onNotifyItemClickListener != null) {
                onNotifyItemClickListener.onNotifyItemClick();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Every position reports type 4, unlike the 1 used by ContactNewColleagueAdapter, so the
        // two layouts are kept under separate view types.
        return 4;
    }

    @Override
    public int getItemCount() {
        // The adapter always contributes exactly one row.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.countText)
        TextView countText;
        @BindView(R.id.countLayout)
        LinearLayout countLayout;
        @BindView(R.id.colleagueLayout)
        LinearLayout colleagueLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnNotifyItemClickListener {
        void onNotifyItemClick();
    }
}
