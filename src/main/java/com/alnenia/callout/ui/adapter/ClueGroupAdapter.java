/*
 * Binds clue groups into rows of the shared select layout with the tick icon removed. Each row's
 * text joins the group name with its unassigned and total counts. A tap hands the bound group
 * object to the listener, which is checked on each tap and so may be set at any time. Data only
 * grows through append, which redraws the whole section.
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.ClueGroupData;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout section listing the clue groups by name with their clue counts. A tap reports the group.
 */
public class ClueGroupAdapter extends DelegateAdapter.Adapter<ClueGroupAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private List<ClueGroupData.DataBean> groupList = new ArrayList<>();
    private OnClueGroupItemClickListener onClueGroupItemClickListener;

    public ClueGroupAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
    }

    public void setOnClueGroupItemClickListener(OnClueGroupItemClickListener listener) {
        this.onClueGroupItemClickListener = listener;
    }

    public void append(List<ClueGroupData.DataBean> dataList) {
        groupList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClueGroupData.DataBean bean = groupList.get(position);
        // For example, a group named A with 3 unassigned out of 10 reads "A  (未分配3/共10条)". The
        // counts are joined exactly as the bean returns them, with no formatting or range check.
        holder.title.setText(bean.getGroup_name() + "  (未分配" + bean.getUnassigned() + "/共" + bean.getTotal() + "条)");
        // GONE so the tick, which this list does not use, takes no space in the row.
        holder.selectIco.setVisibility(View.GONE);
        holder.linearLayout.setOnClickListener(v -> {
            // The listener is read at tap time, so setting it after binding still takes effect;
            // with none set, the tap does nothing.
            if (onClueGroupItemClickListener != null) {
                onClueGroupItemClickListener.onClueGroupItemClick(bean);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of this section reports the same fixed view type.
        return 21;
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView selectIco;
        LinearLayout linearLayout;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            selectIco = itemView.findViewById(R.id.select_ico);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

    public interface OnClueGroupItemClickListener {
        void onClueGroupItemClick(ClueGroupData.DataBean dataBean);
    }
}
