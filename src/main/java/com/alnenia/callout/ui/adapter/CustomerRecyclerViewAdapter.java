/*
 * Lists Customer rows in a plain RecyclerView. Each row shows the name, either the company name or
 * the phone, optional level and follow-status badges, and the start time of the newest call log.
 * setList, append, remove and clear change the backing list and send matching change notices.
 * onCreateViewHolder keeps the parent's Context for the row click listener, which opens
 * CustomerInfoActivity with the customer and the adapter's type. onBindViewHolder sets every
 * optional part to visible or gone on each bind, so recycled rows don't keep another customer's
 * state.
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

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.CustomerInfoActivity;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 客户列表适配器
 */
public class CustomerRecyclerViewAdapter extends RecyclerView.Adapter<CustomerRecyclerViewAdapter.ViewHolder> {

    /**
     * Filled in onCreateViewHolder from the parent and read later by the click listener; it is the
     * Context of the most recent parent to create a holder.
     */
    private Context context;
    private List<Customer> customerList = new ArrayList<>();
    private int type;

    /**
     * type is not used for layout; it is only forwarded as the "type" extra when a row is clicked.
     */
    public CustomerRecyclerViewAdapter(int type) {
        this.type = type;
    }

    public void setList(List<Customer> dataList) {
        customerList.clear();
        append(dataList);
    }

    /**
     * With 10 customers shown, appending 5 sends notifyItemRangeInserted(10, 5). Starting from
     * empty, or appending nothing, falls back to notifyDataSetChanged(). dataList must not be
     * null.
     */
    public void append(List<Customer> dataList) {
        int positionStart = customerList.size();
        int itemCount = dataList.size();
        customerList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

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
        // Stored here because onBindViewHolder has no Context of its own for building the Intent.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_customer3,
                parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = holder;
            Customer customer = customerList.get(position);
            // The listener captures this bind's customer and is replaced on each rebind, so a
            // recycled holder never opens the previous row's customer.
            vh.customerLayout.setOnClickListener((v) -> {
                Intent intent = new Intent(context, CustomerInfoActivity.class);
                intent.putExtra("data", customer);
                intent.putExtra("type", type);
                context.startActivity(intent);
            });

            vh.name.setText(customer.getName());

            // TextUtils.isEmpty is true for null or "", so a customer with no company name shows
            // the phone in the same text view instead.
            if(TextUtils.isEmpty(customer.getCompanyName())){
                vh.phoneText.setText(customer.getPhone());
            }else{
                vh.phoneText.setText(customer.getCompanyName());
            }

            // Both branches set visibility because holders are reused: a row with no level must
            // hide a badge that an earlier customer made visible.
            if (customer.getCustomerLevel() == null || customer.getCustomerLevel().equals("")) {
                vh.level.setVisibility(View.GONE);
            } else {
                vh.level.setVisibility(View.VISIBLE);
                vh.levelText.setText(customer.getCustomerLevel());
            }
            // Same visible-or-gone reset as the level badge, applied to the follow-status badge.
            if (customer.getFlowStatus() == null || customer.getFlowStatus().equals("")) {
                vh.followStatus.setVisibility(View.GONE);
            } else {
                vh.followStatus.setVisibility(View.VISIBLE);
                vh.followStatusText.setText(customer.getFlowStatus());
            }


            List<CallLog> callLogList = customer.getLogs();
            if (callLogList != null && !callLogList.isEmpty()) {
                vh.followTime.setVisibility(View.VISIBLE);
                // Sorts the logs in place by gmtBegin, descending, so index 0 below is the latest
                // call. For begins 300 and 500, the log at 500 ends up first.
                Collections.sort(callLogList, (c1, c2) -> -(new Long(c1
                        .getGmtBegin())).compareTo(c2.getGmtBegin()));

                // Shows the latest call start with seconds, in the default time zone, and builds a
                // new formatter for each bound row.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                vh.followTimeText.setText(dateFormat.format(new Date(callLogList.get(0).getGmtBegin())));
            }else {
                //没有跟踪记录
                vh.followTime.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return customerList.size();
    }

    /**
     * Static holder whose annotated fields ButterKnife fills through the generated
     * ViewHolder_ViewBinding; every id must exist in listitem_customer3, or binding fails when the
     * holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.level_text)
        TextView levelText;
        @BindView(R.id.level)
        PercentLinearLayout level;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.follow_status_text)
        TextView followStatusText;
        @BindView(R.id.follow_status)
        PercentLinearLayout followStatus;
        @BindView(R.id.customerLayout)
        PercentLinearLayout customerLayout;
        @BindView(R.id.follow_time)
        PercentLinearLayout followTime;
        @BindView(R.id.follow_time_text)
        TextView followTimeText;
        @BindView(R.id.phone_text)
        TextView phoneText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
