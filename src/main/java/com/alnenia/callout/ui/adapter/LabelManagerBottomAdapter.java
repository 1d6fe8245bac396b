/*
 * Supplies one fixed action row for a vlayout section and holds no data. The count is fixed at one
 * and the text is constant. A tap forwards the row's section-local position to the listener, and
 * for the single row that position is 0.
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

/**
 * Single "add label" row below the label list.
 */
public class LabelManagerBottomAdapter extends DelegateAdapter.Adapter<LabelManagerBottomAdapter.ViewHolder> {

    private LayoutHelper mLayoutHelper;
    private OnBottomItemClickListener onBottomItemClickListener;

    public LabelManagerBottomAdapter(OnBottomItemClickListener onBottomItemClickListener, LayoutHelper layoutHelper) {
        this.onBottomItemClickListener = onBottomItemClickListener;
        this.mLayoutHelper = layoutHelper;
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
        // The text is constant, so rebinding a recycled holder produces the same row.
        holder.title.setText("+ 添加标签");
        // The tick icon of the shared row layout is removed, since this row is an action, not a
        // choice.
        holder.selectIco.setVisibility(View.GONE);
        holder.linearLayout.setOnClickListener(v -> {
            if (onBottomItemClickListener != null) {
                // The position is local to this section, so it is 0 for the single row.
                onBottomItemClickListener.onBottomItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Its own view type, distinct from the label rows' 23 and the staff rows' 22 and 25.
        return 24;
    }

    @Override
    public int getItemCount() {
        // Exactly one row, however many labels the other section shows.
        return 1;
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

    public interface OnBottomItemClickListener {
        void onBottomItemClickListener(int position);
    }
}
