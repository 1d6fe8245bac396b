/*
 * Shows recovery records as two-line text rows and forwards long presses as row indexes. append
 * adds each page after the rows already present. Binding builds the text from the record's
 * creation time, group, staff name, staff value and count.
 */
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Clue recovery history, one row per recovery record: time, group, staff and count. A long press reports the position.
 */
public class RecoveryHistoryAdapter extends RecyclerView.Adapter<RecoveryHistoryAdapter.ViewHolder> {

    private List<RecoveryHistoryData.DataBean> historyList = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;

    public RecoveryHistoryAdapter(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void append(List<RecoveryHistoryData.DataBean> dataList) {
        // Adds to the end; nothing clears earlier rows.
        historyList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecoveryHistoryData.DataBean bean = historyList.get(position);
        // gmtCreate is read as epoch milliseconds and formatted in the device's default zone; for
        // example, 0 at UTC+8 gives 1970-01-01 08:00. The second line gives the group, then the
        // staff name with the staff value in brackets, then the count.
        holder.title.setText("回收时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(bean.getGmtCreate()))
                + "\n" + bean.getGroupName() + " 从" + bean.getStaffName() + "(" + bean.getStaff() + ")回收" + bean.getNumber() + "条");
        // The tick icon is removed, since records are only viewed.
        holder.selectIco.setVisibility(View.GONE);
        holder.linearLayout.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClickListener(position);
            }
            // Returning true marks the long press as handled, so no click also runs for it. It
            // returns true even when no listener is set.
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
