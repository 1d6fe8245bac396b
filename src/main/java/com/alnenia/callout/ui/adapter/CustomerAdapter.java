/*
 * Feeds the indexed customer list. The IndexableAdapter base groups CustomerEntity items under
 * index titles and asks this class for two kinds of holder: title rows that show the index string
 * and content rows that each show one customer. onBindContentViewHolder fills a content row from
 * the entity's Customer and hides the level, follow status and follow time blocks when their data
 * is absent. It also wires the row tap to the click listener, passing along the type given at
 * construction.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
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
import com.alnenia.callout.ui.entity.CustomerEntity;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 客户列表的适配器
 */

public class CustomerAdapter extends IndexableAdapter<CustomerEntity> {

    /**
     * adapter的一些参数
     */
    private Context context;
    /**
     * type is not used in binding; it is only passed back unchanged with each customer click.
     */
    private int type;
    /**
     * The inflater is built once from the constructor's context and reused for every title and
     * content row.
     */
    private LayoutInflater mInflater;
    private List<Customer> customerInfosList = new ArrayList<>();


    /**
     * 点击列表中的客户时的回调
     */
    private OnCustomerClickListener customerClickListener;

    public CustomerAdapter(Context context, int type) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;

    }

    public void setCustomerClickListener(OnCustomerClickListener customerClickListener) {
        this.customerClickListener = customerClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.listitem_title_customer, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.listitem_customer3, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CustomerEntity entity) {

        ContentVH vh = (ContentVH) holder;
        final Customer customer = entity.getCustomer();
        // The listener is called without a null check, so setCustomerClickListener must run before
        // a row can be tapped. The customer captured here is the one bound now, so a recycled row
        // reports its latest customer.
        vh.customerLayout.setOnClickListener(view -> customerClickListener.onCustomerClickListener(customer, type));
        vh.name.setText(customer.getName());
        // The second line shows the company name when there is one, and falls back to the phone
        // number when the company name is null or empty.
        if (TextUtils.isEmpty(customer.getCompanyName()))
            vh.phoneText.setText(customer.getPhone());
        else vh.phoneText.setText(customer.getCompanyName());

        // Level and follow status are each shown only for non-null, non-empty strings; otherwise
        // their block is set to GONE so no blank badge is left.
        if (customer.getCustomerLevel() != null && !customer.getCustomerLevel().equals("")) {
            vh.level.setVisibility(View.VISIBLE);
            String customerLevel = customer.getCustomerLevel();
            vh.levelText.setText(customerLevel);
        } else vh.level.setVisibility(View.GONE);

        if (customer.getFlowStatus() != null && !customer.getFlowStatus().equals("")) {
            vh.followStatus.setVisibility(View.VISIBLE);
            vh.followStatusText.setText(customer.getFlowStatus());
        } else vh.followStatus.setVisibility(View.GONE);

        List<CallLog> callLogList = customer.getLogs();

        // Only a non-null, non-empty log list shows the follow time. The sort below reorders that
        // list in place, so the customer's logs stay newest-first after binding.
        if (callLogList != null && !callLogList.isEmpty()) {
            vh.followTime.setVisibility(View.VISIBLE);
            // 按通话开始时间倒序，显示最近一次的时间
            Collections.sort(callLogList, (c1, c2) -> -new Long(c1.getGmtBegin()).compareTo(c2.getGmtBegin()));
            // For example, begin times 1000 and 5000 sort to [5000, 1000], so 5000 is read as
            // epoch milliseconds and formatted in the device's default time zone.
            vh.followTimeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(callLogList.get(0).getGmtBegin())));
        } else vh.followTime.setVisibility(View.GONE);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        // The index string supplied by the base class is shown exactly as given.
        vh.tv.setText(indexTitle);
    }


    static class IndexVH extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ContentVH extends RecyclerView.ViewHolder {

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
        @BindView(R.id.customerLayout)
        PercentLinearLayout customerLayout;

        ContentVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 点击列表中的客户时的回调
     */
    public interface OnCustomerClickListener {
        void onCustomerClickListener(Customer customer, int type);
    }

}
