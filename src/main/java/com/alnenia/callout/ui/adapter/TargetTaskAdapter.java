/*
 * Shows target tasks in a RecyclerView, one row per TargetTaskData.DataBean held in an internal
 * list. Callers replace or extend that list with setList and append, or shrink it with remove and
 * clear. Each of these methods changes the list and then sends the matching change notification,
 * keeping the list and the displayed rows in step. onBindViewHolder reads the bean at the bound
 * position, fills labelled text fields and a state icon, and passes each row tap to the listener
 * as that row's position.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.TargetTaskData;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标任务adapter
 */

public class TargetTaskAdapter extends RecyclerView.Adapter<TargetTaskAdapter.ViewHolder> {

    /**
     * Owned by the adapter. addAll copies the elements of callers' lists in, so replacing a
     * caller's list later does not change the rows.
     */
    private List<TargetTaskData.DataBean> targetTaskData = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public TargetTaskAdapter(){

    }

    public TargetTaskAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_target_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) holder;
            final TargetTaskData.DataBean data = targetTaskData.get(position);

            vh.targetName.setText(data.getTargetName() + "");
            // States 0, 1 and 2 select the unfinished, running and completed icons. Any other
            // value leaves the icon the view already had, which for a recycled row is the previous
            // item's.
            switch (data.getTargetState()) {
                case 0:
                    vh.targetState.setImageResource(R.mipmap.target_task_unfinished);
                    break;
                case 1:
                    vh.targetState.setImageResource(R.mipmap.target_task_running);
                    break;
                case 2:
                    vh.targetState.setImageResource(R.mipmap.target_task_completed);
                    break;
            }
            vh.intentionCustomer.setText("意向客户:" + data.getIntendedCustomerNum() + "个");
            vh.targetCalls.setText("有效通话:" + data.getEffectiveCallNum() + "个");
            vh.targetRunTime.setText("执行时间:" + data.getTargetTime());
            vh.targetStartTime.setText("开始时间:" + DateUtil.longToDate2(data.getTargetStartTime()));
            vh.targetEndTime.setText("结束时间:" + DateUtil.longToDate2(data.getTargetEndTime()));
            vh.targetCalledNum.setText("已呼通数:" + data.getCallThroughNum() + "个");
            // Util.formatTime turns the effective-call threshold into text, and the trailing label
            // reads as "or more".
            vh.targetCallTime.setText("有效通话时长:" + Util.formatTime(data.getEffectiveCall()) + "以上");
            vh.targetPublishPeople.setText("发布人:" + data.getUserName());
            vh.targetPublishTime.setText("发布时间:" + DateUtil.dateToStrLong2(data.getCreateTime()));

            // The listener receives the position captured when this row was last bound. It is not
            // read again at click time.
            vh.targetLayout.setOnClickListener(v -> {
                onItemClickListener.onItemClickListener(position);
            });
        }

    }

    /**
     * Clearing first means append sees a start position of 0, so replacing the list always takes
     * the full-refresh branch.
     */
    public void setList(List<TargetTaskData.DataBean> dataList) {
        targetTaskData.clear();
        append(dataList);
    }

    public void append(List<TargetTaskData.DataBean> dataList) {
        // dataList must not be null, since its size is read before anything is added. Example:
        // with 10 rows, appending 5 gives positionStart 10 and itemCount 5, so only rows 10 to 14
        // are announced as inserted. An empty list beforehand, or an empty append, reports the
        // whole data set as changed instead.
        int positionStart = targetTaskData.size();
        int itemCount = dataList.size();
        targetTaskData.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // position must be between 0 and size-1. Otherwise List.remove throws before any
        // notification is sent.
        targetTaskData.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        targetTaskData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return targetTaskData.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * TargetTaskAdapter$ViewHolder_ViewBinding. They stay non-null until that binding is unbound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.target_name)
        TextView targetName;
        @BindView(R.id.target_state)
        ImageView targetState;
        @BindView(R.id.intention_customer)
        TextView intentionCustomer;
        @BindView(R.id.target_calls)
        TextView targetCalls;
        @BindView(R.id.target_run_time)
        TextView targetRunTime;
        @BindView(R.id.target_start_time)
        TextView targetStartTime;
        @BindView(R.id.target_end_time)
        TextView targetEndTime;
        @BindView(R.id.target_called_num)
        TextView targetCalledNum;
        @BindView(R.id.target_call_time)
        TextView targetCallTime;
        @BindView(R.id.target_publish_people)
        TextView targetPublishPeople;
        @BindView(R.id.target_publish_time)
        TextView targetPublishTime;
        @BindView(R.id.target_layout)
        LinearLayout targetLayout;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {

        /**
         * Receives the adapter position of the tapped row.
         */
        void onItemClickListener(int postion);
    }
}
