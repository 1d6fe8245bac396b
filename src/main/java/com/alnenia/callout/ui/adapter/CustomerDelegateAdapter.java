/*
 * Lists customers as one section of a DelegateAdapter, laid out by the LayoutHelper passed in. The
 * type given at construction decides which optional rows appear: the next follow time for 4 and
 * the follower name for 6. The same type is forwarded to CustomerInfoActivity when a row is
 * tapped. setList, set, append, remove and clear edit customerList and then send the matching
 * change notice. onBindViewHolder fills each row from the Customer at that position and hides a
 * labelled container whenever its value is absent.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alnenia.callout.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CustomerDelegateAdapter extends DelegateAdapter.Adapter<CustomerDelegateAdapter.ViewHolder> {
    /**
     * Returned as it is from onCreateLayoutHelper; only the three-argument constructor sets it.
     */
    private LayoutHelper mLayoutHelper;
    /**
     * Compared with 4 and 6 during binding, and passed to the detail screen as the "type" extra.
     */
    private int type;
    /**
     * Used to start CustomerInfoActivity from a row click; only the three-argument constructor
     * sets it.
     */
    private Context context;
    private List<Customer> customerList = new ArrayList<>();

    /**
     * Leaves mLayoutHelper and context null and type 0.
     */
    public CustomerDelegateAdapter() {
    }

    /**
     * Calls this() first, then stores the layout helper, type and context that the rest of the
     * adapter reads.
     */
    public CustomerDelegateAdapter(Context context, LayoutHelper layoutHelper, int type) {
        this();
        mLayoutHelper = layoutHelper;
        this.type = type;
        this.context = context;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Static, so the holder carries only views; the adapter's context and type reach the click
     * handler through the lambda in onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.phone_text)
        TextView phoneText;
        @BindView(R.id.follow_time_text)
        TextView followTimeText;
        @BindView(R.id.follow_time)
        PercentLinearLayout followTime;
        @BindView(R.id.follow_name_text)
        TextView followNameText;
        @BindView(R.id.follow_name)
        PercentLinearLayout followName;
        @BindView(R.id.next_follow_time_text)
        TextView nextFollowTimeText;
        @BindView(R.id.next_follow_time)
        PercentLinearLayout nextFollowTime;
        @BindView(R.id.customerLayout)
        PercentLinearLayout customerLayout;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);

        }

    }

    public void setList(List<Customer> dataList) {
        customerList.clear();
        append(dataList);
    }

    /**
     * Replaces one entry and refreshes only that row; position must already be a valid index.
     */
    public void set(final int position, final Customer customer) {
         this.customerList.set(position, customer);
         notifyItemChanged(position);
    }

    /**
     * Read before addAll, so positionStart is the index of the first new item. For example, 20
     * existing customers plus 10 new ones give notifyItemRangeInserted(20, 10); an empty list
     * before the call, or an empty incoming list, gets a full refresh.
     */
    public void append(List<Customer> dataList) {
        int positionStart = customerList.size();
        int itemCount = dataList.size();
        customerList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            this.notifyItemRangeInserted(positionStart, itemCount);
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Position must be a valid index, or the list removal throws before any notice is sent.
     */
    public void remove(final int position) {
        this.customerList.remove(position);
        this.notifyItemRemoved(position);
    }

    public void clear() {
        this.customerList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it send no change notices.
     */
    public List<Customer> getCustomerList() {
        return customerList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_customer3, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // Final so the click lambda can capture the customer bound at this position.
            final Customer customer = customerList.get(position);
            // The listener is replaced on every bind, so a recycled row opens the customer it now
            // shows.
            vh.customerLayout.setOnClickListener(view -> {
                Intent intent = new Intent(context, CustomerInfoActivity.class);
                intent.putExtra("data", customer);
                intent.putExtra("type", type);
                context.startActivity(intent);
            });
            vh.name.setText(customer.getName());

            // The company name, when present, takes the place of the phone number in the same
            // field.
            if (TextUtils.isEmpty(customer.getCompanyName())) {
                vh.phoneText.setText(customer.getPhone());
            } else {
                vh.phoneText.setText(customer.getCompanyName());
            }

            // The null check comes before equals(""), so a missing level hides the container
            // without a null dereference.
            if (customer.getCustomerLevel() == null || customer.getCustomerLevel().equals("")) {
                vh.level.setVisibility(View.GONE);
            } else {
                vh.level.setVisibility(View.VISIBLE);
                vh.levelText.setText(customer.getCustomerLevel());
            }

            // A null or empty follow status hides the container in the same way.
            if (customer.getFlowStatus() == null || customer.getFlowStatus().equals("")) {
                vh.followStatus.setVisibility(View.GONE);
            } else {
                vh.followStatus.setVisibility(View.VISIBLE);
                vh.followStatusText.setText(customer.getFlowStatus());
            }

            List<CallLog> callLogList = customer.getLogs();

            // A null or empty log list hides the follow-time row.
            if (callLogList == null || callLogList.isEmpty()) {
                vh.followTime.setVisibility(View.GONE);
            } else {
                vh.followTime.setVisibility(View.VISIBLE);
                // newest call first
                Collections.sort(callLogList, (c1, c2) -> -new Long(c1.getGmtBegin()).compareTo(c2.getGmtBegin()));
                // After the descending sort, index 0 holds the latest start; for example, starts
                // of 1000, 3000 and 2000 put 3000 first. The sort reorders the customer's own log
                // list in place.
                vh.followTimeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(callLogList.get(0).getGmtBegin())));
            }

            // Only type 4 shows the next follow time, read from getGmtFlag as epoch milliseconds.
            if (type == 4) {
                vh.nextFollowTime.setVisibility(View.VISIBLE);
                vh.nextFollowTimeText.setText(DateUtil.dateToStrLongNoYear(new Date(customer.getGmtFlag())));
            } else {
                vh.nextFollowTime.setVisibility(View.GONE);
            }

            // Only type 6 shows the follower name.
            if (type == 6) {
                vh.followName.setVisibility(View.VISIBLE);
                vh.followNameText.setText(customer.getFollowName());
            } else {
                vh.followName.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public int getItemCount() {
        // Counts only this section's customers.
        return customerList.size();
    }

}
