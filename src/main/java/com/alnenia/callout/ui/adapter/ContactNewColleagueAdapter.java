/*
 * Supplies one fixed row to a vlayout DelegateAdapter: a new-colleague entry that shows an
 * optional count badge and forwards taps to a listener. The caller passes the layout helper and
 * the count at construction. onCreateLayoutHelper hands the helper back to the delegate,
 * onCreateViewHolder inflates the row, and onBindViewHolder fills the badge and attaches the click
 * handler.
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

public class ContactNewColleagueAdapter extends DelegateAdapter.Adapter<ContactNewColleagueAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int count;
    private OnNewColleagueItemClickListener mOnNewColleagueItemClickListener;

    public void setmOnNewColleagueItemClickListener(OnNewColleagueItemClickListener mOnNewColleagueItemClickListener) {
        this.mOnNewColleagueItemClickListener = mOnNewColleagueItemClickListener;
    }

    /**
     * The count is fixed here, and onBindViewHolder reads it every time the row is bound.
     */
    public ContactNewColleagueAdapter(Context context, LayoutHelper layoutHelper, int count) {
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_new_colleague, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any nonzero count shows the badge, including a negative one. For example, 3 shows "3",
        // while 0 hides the badge and collapses its space with GONE.
        if (count != 0) {
            holder.countLayout.setVisibility(View.VISIBLE);
            // Appending "" turns the int into text; passing the int itself to setText would be
            // read as a string resource id.
            holder.countText.setText(count + "");
        } else holder.countLayout.setVisibility(View.GONE);
        // The listener field is read when the tap happens, not when the row is bound. A listener
        // set after binding still receives taps, and with none set a tap does nothing.
        holder.colleagueLayout.setOnClickListener(view -> {
            if (mOnNewColleagueItemClickListener != null) {
                mOnNewColleagueItemClickListener.onNewColleagueItemClick();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Every position reports type 1, which differs from the 4 used by ContactNotifyAdapter, so
        // the two rows do not share a view type.
        return 1;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, whatever the count.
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

    public interface OnNewColleagueItemClickListener {
        void onNewColleagueItemClick();
    }
}
