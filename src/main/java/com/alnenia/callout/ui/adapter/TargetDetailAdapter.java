/*
 * Supplies rows for a vlayout DelegateAdapter showing per-staff call figures: name, formatted call
 * time, intended-customer, reached and effective-call counts, and a rank badge on the first three
 * positions. The layout helper given to the constructor is what onCreateLayoutHelper hands to the
 * delegate framework. ButterKnife fills the ViewHolder fields through the generated binding class.
 * setList, append, remove and clear change the list and send the matching RecyclerView
 * notifications.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.TargetDetailTotalData;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TargetDetailAdapter extends DelegateAdapter.Adapter<TargetDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Returned by onCreateLayoutHelper; stays null when the context-only constructor is used.
     */
    private LayoutHelper mLayoutHelper;
    private List<TargetDetailTotalData.DataBean.AccountTargetListBean> targetDetailList = new ArrayList<>();

    public TargetDetailAdapter(Context context) {
        this.context = context;
    }

    public TargetDetailAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_target_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Full bind only when there are no partial-update payloads
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // List.get throws for a position outside the list, so the list and its notifications must
        // stay in step.
        TargetDetailTotalData.DataBean.AccountTargetListBean targetDetailData = targetDetailList.get(position);

        // Concatenating with an empty string turns a null name into the text "null" rather than
        // passing null to setText.
        holder.staffName.setText("" + targetDetailData.getUserName());

        // Call time goes through Util.formatTime; each count is wrapped in a label prefix and a
        // unit suffix.
        holder.totalCallTime.setText("通话" + Util.formatTime(targetDetailData.getCallTime()));
        holder.intentionCustomerNum.setText("意向客户" + (targetDetailData.getIntendedCustomerNum()) + "个");
        holder.calledNum.setText("已呼通数" + targetDetailData.getCallThroughNum() + "个");
        holder.validCallNum.setText("有效通话" + targetDetailData.getEffectiveCallNum() + "个");


        // Positions 0, 1 and 2 get the first, second and third rank icons. Every branch sets
        // visibility because recycled holders may carry a badge from an earlier row. Later rows
        // use INVISIBLE, so the badge slot keeps its space.
        if (position == 0) {
            holder.rank.setVisibility(View.VISIBLE);
            holder.rank.setImageResource(R.mipmap.ic_rank_1);
        } else if (position == 1) {
            holder.rank.setVisibility(View.VISIBLE);
            holder.rank.setImageResource(R.mipmap.ic_rank_2);
        } else if (position == 2) {
            holder.rank.setVisibility(View.VISIBLE);
            holder.rank.setImageResource(R.mipmap.ic_rank_3);
        } else {
            holder.rank.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return targetDetailList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * TargetDetailAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.staffName)
        TextView staffName;
        @BindView(R.id.total_call_time)
        TextView totalCallTime;
        @BindView(R.id.intention_customer_num)
        TextView intentionCustomerNum;
        @BindView(R.id.called_num)
        TextView calledNum;
        @BindView(R.id.valid_call_num)
        TextView validCallNum;
        @BindView(R.id.rank)
        ImageView rank;
        @BindView(R.id.btnMore)
        LinearLayout btnMore;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Clearing first makes append see positionStart 0, so replacing the list always does a full
     * refresh.
     */
    public void setList(List<TargetDetailTotalData.DataBean.AccountTargetListBean> dataList) {
        targetDetailList.clear();
        append(dataList);
    }

    public void append(List<TargetDetailTotalData.DataBean.AccountTargetListBean> list) {
        // Example: 10 rows plus 5 appended gives notifyItemRangeInserted(10, 5); an empty list on
        // either side leads to notifyDataSetChanged.
        int positionStart = targetDetailList.size();
        int itemCount = list.size();
        targetDetailList.addAll(list);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // List.remove(int) shifts later rows up, which also moves the rank badges to the new first
        // three positions when they are rebound.
        targetDetailList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        // Empties the data and does a full refresh so no stale rows stay on screen.
        targetDetailList.clear();
        notifyDataSetChanged();
    }
}
