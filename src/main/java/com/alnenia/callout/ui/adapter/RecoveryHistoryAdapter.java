package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.RecoveryHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * Clue recovery history, one numbered row per recovery record (the record carries no other
 * field). A long press reports the position.
 */
public class RecoveryHistoryAdapter extends RecyclerView.Adapter<RecoveryHistoryAdapter.ViewHolder> {

    private List<RecoveryHistoryData.DataBean> historyList = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;

    public RecoveryHistoryAdapter(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void append(List<RecoveryHistoryData.DataBean> dataList) {
        historyList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText("回收记录 " + (position + 1));
        holder.selectIco.setVisibility(View.GONE);
        holder.linearLayout.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClickListener(position);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return historyList.size();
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

    public interface OnItemLongClickListener {
        void onItemLongClickListener(int position);
    }
}
