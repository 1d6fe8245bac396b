/*
 * Shows labels as tappable rows in a vlayout section and passes each tap's row index to the
 * listener given at construction. setList replaces the whole content rather than appending. The
 * index a listener receives therefore refers to the list set most recently, and the caller looks
 * the label up there itself. The caller supplies the layout helper, and it is returned to vlayout
 * unchanged.
 */
package com.alnenia.callout.ui.adapter;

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
import com.alnenia.callout.data.bean.GainWitchData;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout section listing the company's call-result labels. A tap reports the label's position.
 */
public class LabelManagerAdapter extends DelegateAdapter.Adapter<LabelManagerAdapter.ViewHolder> {

    private LayoutHelper mLayoutHelper;
    private List<GainWitchData.DataBean.LabelsBean> labelList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public LabelManagerAdapter(OnItemClickListener onItemClickListener, LayoutHelper layoutHelper) {
        this.onItemClickListener = onItemClickListener;
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * A null list shows no rows.
     */
    public void setList(List<GainWitchData.DataBean.LabelsBean> dataList) {
        // Clears first so that a repeated call replaces the rows instead of stacking them. The
        // elements go into the adapter's own list, so later adds or removals on dataList are not
        // shown.
        labelList.clear();
        if (dataList != null) labelList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the message-template row layout; its choose image is hidden when the row is bound.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_msg_model, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(labelList.get(position).getLabelName());
        // GONE, because labels here are only tapped, not ticked.
        holder.chooseImg.setVisibility(View.GONE);
        // The position is captured when the row is bound. The null check lets the adapter be built
        // with a null listener.
        holder.msgLayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // View type kept apart from the other sections here (22, 24 and 25).
        return 23;
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout msgLayout;
        TextView title;
        ImageView chooseImg;

        ViewHolder(View itemView) {
            super(itemView);
            msgLayout = itemView.findViewById(R.id.msgLayout);
            title = itemView.findViewById(R.id.title);
            chooseImg = itemView.findViewById(R.id.chooseImg);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
