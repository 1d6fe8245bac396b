/*
 * Feeds a vlayout DelegateAdapter with one row per Customer, using the LayoutHelper given at
 * construction to place those rows. setList, append, remove and clear change the backing list and
 * send RecyclerView the matching change notices. onCreateViewHolder inflates the row and keeps the
 * parent's Context. onBindViewHolder then uses that Context for a click listener that opens
 * CustomerInfoActivity with the customer and the adapter's type. While binding it also sorts the
 * customer's call logs, newest first.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.CustomerInfoActivity;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 客户跟踪adapter
 */
@Deprecated
public class CustomerFollowAdapter extends DelegateAdapter.Adapter<CustomerFollowAdapter.ViewHolder> {

    /**
     * Captured in onCreateViewHolder, so it holds the Context of the last parent that created a
     * holder; the click listener depends on it being set before any row is bound.
     */
    private Context context;
    /**
     * Backing list, created once and never replaced; callers' lists are copied in element by
     * element, not kept.
     */
    private List<Customer> customerList = new ArrayList<>();
    private LayoutHelper mLayoutHelper;
    /**
     * Passed on unchanged as the "type" extra to CustomerInfoActivity.
     */
    private int type;

    public CustomerFollowAdapter() {
    }

    public CustomerFollowAdapter(LayoutHelper linearLayoutHelper, int type) {
        this.mLayoutHelper = linearLayoutHelper;
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the two-argument constructor; with the no-argument
        // constructor this is null.
        return mLayoutHelper;
    }

    /**
     * Clearing first makes append see a start position of 0, so a replace always ends in a full
     * notifyDataSetChanged().
     */
    public void setList(List<Customer> dataList) {
        customerList.clear();
        append(dataList);
    }

    /**
     * dataList must not be null, since its size is read before anything is added.
     */
    public void append(List<Customer> dataList) {
        int positionStart = customerList.size();
        int itemCount = dataList.size();
        customerList.addAll(dataList);
        // Only a true tail insert gets a range notice: with 5 items already shown, appending 3
        // sends notifyItemRangeInserted(5, 3). An empty adapter or an empty dataList falls back to
        // a full refresh.
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * position must be in range, or ArrayList.remove throws before any notice is sent.
     */
    public void remove(int position) {
        customerList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        customerList.clear();
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_follow_customer,
                parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            Customer customer = customerList.get(position);
            // A new listener is set on every bind, replacing the one from the row this recycled
            // holder last showed, so each click sends the customer at the current position.
            vh.customerLayout.setOnClickListener((v) -> {
                Intent intent = new Intent(context, CustomerInfoActivity.class);
                intent.putExtra("data", customer);
                intent.putExtra("type", type);
                context.startActivity(intent);
            });
            vh.name.setText(customer.getName());
            List<CallLog> callLogList = customer.getLogs();
            // Sorts the list returned by getLogs() in place by gmtBegin, descending: for begins
            // 100 and 200, compareTo gives -1, negated to 1, so the log at 200 comes first.
            if (callLogList != null && !callLogList.isEmpty()) {
                Collections.sort(callLogList, (c1, c2) -> -(new Long(c1
                        .getGmtBegin())).compareTo(c2.getGmtBegin()));
            }
        }
    }


    @Override
    public int getItemCount() {
        return customerList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.follow_tip)
        ImageView followTip;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.level_text)
        TextView levelText;
        @BindView(R.id.level)
        PercentLinearLayout level;
        @BindView(R.id.follow_status_text)
        TextView followStatusText;
        @BindView(R.id.follow_status)
        PercentLinearLayout followStatus;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.customerLayout)
        PercentLinearLayout customerLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
