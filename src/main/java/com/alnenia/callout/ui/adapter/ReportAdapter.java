/*
 * Shows one row per ranked staff entry in a vlayout DelegateAdapter section, turning each entry's
 * call counts into a connect rate and a task-completion rate. setList and append fill reportList
 * and choose between a ranged insert notice and a full refresh. onBindViewHolder reads the entry
 * at the position, formats the texts, badges the first three positions and makes the more button
 * open MyStaffDetailActivity with that entry. Rows come from listitem_report_next, and their views
 * are bound through ButterKnife in ViewHolder.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.alnenia.callout.data.bean.NextReportData;
import com.alnenia.callout.ui.MyStaffDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends DelegateAdapter.Adapter<ReportAdapter.ViewHolder> {

    private Context context;
    /**
     * Stays null with the one-argument constructor, and onCreateLayoutHelper then returns null.
     */
    private LayoutHelper mLayoutHelper;
    /**
     * taskF and callR are scratch values overwritten on each bind; they hold nothing from one row
     * to the next.
     */
    private double taskF = 0.0;
    private double callR = 0.0;
    private List<NextReportData.DataBeanX.HonerDataBean> reportList = new ArrayList<>();

    public ReportAdapter(Context context) {
        this.context = context;
    }

    public ReportAdapter(Context context, LayoutHelper layoutHelper) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_report_next, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list rebinds nothing, so partial updates leave the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final NextReportData.DataBeanX.HonerDataBean rankingListItem = reportList.get(position);
        NextReportData.DataBeanX.HonerDataBean.UserBean user = rankingListItem.getUser();
        NextReportData.DataBeanX.HonerDataBean.DataBean customer = rankingListItem.getData();

        if (rankingListItem != null) {
            if (user.getNickname()==null){
                holder.staffName.setText("未知");
            }else {
                holder.staffName.setText(user.getNickname());
            }
            // The pattern "0.0" keeps exactly one decimal digit; for example 66.666 is shown as
            // 66.7.
            DecimalFormat df = new DecimalFormat("0.0");
            if (customer.getCallStatus2()!=0){
                // Connect rate is callStatus2 over (callStatus2 + callStatus3), as a percent,
                // computed in double to avoid integer truncation. For example, 2 and 1 give
                // 2/3*100 = 66.67, shown as "接通率66.7%".
                callR=(double) customer.getCallStatus2() / (double) (customer.getCallStatus2() + customer.getCallStatus3()) *100 * 1;
                // Values of 100 or more are clamped and printed as a whole number, for example
                // "接通率100%".
                if (callR>=100.0){
                    callR=100.0;
                    holder.callRate.setText("接通率" + (int)callR + "%");
                }else {
                    holder.callRate.setText("接通率" + df.format(callR) + "%");
                }
            }else {
                holder.callRate.setText("接通率0%");
            }
            holder.newCustomer.setText("转客户数" + customer.getChangeCustomer());
            holder.callingNum.setText("已呼通数" + customer.getCallStatus2());

            // A zero total would divide by zero, and a zero called sum would give 0 anyway, so
            // both cases print 0%.
            if (customer.getTotalCustomers()!=0&&(customer.getCallStatus2()+customer.getCallStatus3())!=0){
                // Completion is the called count (callStatus2 + callStatus3) over totalCustomers,
                // as a percent. For example, 3 called out of 8 gives 37.5, shown as "任务完成率37.5%".
                taskF=(double) (customer.getCallStatus2() + customer.getCallStatus3()) / (double) customer.getTotalCustomers() *100 * 1;
                if (taskF>=100.0){
                    taskF=100.0;
                    holder.taskFinish.setText("任务完成率"+ (int)taskF+"%");
                }else {
                    holder.taskFinish.setText("任务完成率"+ df.format(taskF)+"%");
                }
            }else {
                holder.taskFinish.setText("任务完成率0%");
            }

            // Only positions 0 to 2 get a medal image. Every other row is set INVISIBLE, so a
            // recycled holder drops a badge it showed before while keeping its space.
            if (position==0){
                holder.rank.setVisibility(View.VISIBLE);
                holder.rank.setImageResource(R.mipmap.ic_rank_1);
            }else if (position==1){
                holder.rank.setVisibility(View.VISIBLE);
                holder.rank.setImageResource(R.mipmap.ic_rank_2);
            }else if (position==2){
                holder.rank.setVisibility(View.VISIBLE);
                holder.rank.setImageResource(R.mipmap.ic_rank_3);
            }else {
                holder.rank.setVisibility(View.INVISIBLE);
            }

            // A fresh listener is set on every bind, so a recycled row opens the entry it now
            // shows, captured as the final rankingListItem.
            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyStaffDetailActivity.class);
                    // The entry travels under the key "data", so HonerDataBean must be
                    // Serializable or Parcelable for this putExtra overload to apply.
                    intent.putExtra("data",rankingListItem);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return reportList.size();
    }


    /**
     * reportList is empty after clear, so append always ends in notifyDataSetChanged here.
     */
    public void setList(List<NextReportData.DataBeanX.HonerDataBean> dataList) {
        reportList.clear();
        append(dataList);
    }

    public void append(List<NextReportData.DataBeanX.HonerDataBean> list) {
        // A ranged insert notice is posted only when a non-empty batch goes onto a non-empty list.
        // For example, 5 existing plus 3 new notifies positions 5 to 7; a first fill or an empty
        // batch triggers a full refresh.
        int positionStart = reportList.size();
        int itemCount = list.size();
        reportList.addAll(list);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // Throws IndexOutOfBoundsException for a bad position. Rank badges follow positions, so
        // shifted rows show new badges only once they are rebound.
        reportList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        reportList.clear();
        notifyDataSetChanged();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter. ButterKnife.bind fills the
     * annotated fields from the row view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.staffName)
        TextView staffName;
        @BindView(R.id.callRate)
        TextView callRate;
        @BindView(R.id.newCustomer)
        TextView newCustomer;
        @BindView(R.id.callingNum)
        TextView callingNum;
        @BindView(R.id.taskFinish)
        TextView taskFinish;
        @BindView(R.id.rank)
        ImageView rank;
        @BindView(R.id.btnMore)
        LinearLayout btnMore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
