/*
 * Lists allotment history page by page: callers append each fetched page to the end of an internal
 * list. Each row is drawn in the shared selectable list item with its check icon hidden. A long
 * press passes back only the row index, so the listener must look the entry up in its own copy of
 * the data.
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
import com.alnenia.callout.data.bean.AllotHistoryData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Clue allotment history, one row per allotment with its time, the staff and the count. A long press reports the position.
 */
public class AllotHistoryAdapter extends RecyclerView.Adapter<AllotHistoryAdapter.ViewHolder> {

    /**
     * Entries are only ever added, so the list grows with each appended page.
     */
    private List<AllotHistoryData.DataBean> historyList = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;

    public AllotHistoryAdapter(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void append(List<AllotHistoryData.DataBean> dataList) {
        historyList.addAll(dataList);
        // Redraws every row, since the appended range is not reported separately.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllotHistoryData.DataBean bean = historyList.get(position);
        // The boxed time may be null, which shows 未知. The second line reads staff name, staff in
        // parentheses, then the count with 条, e.g. 20条.
        Long time = bean.getTimeThree();
        holder.title.setText("分配时间：" + (time == null ? "未知"
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)))
                + "\n" + bean.getStaffName() + "(" + bean.getStaff() + ") " + bean.getNumber() + "条");
        // The layout is shared with selection lists; this list has nothing to select.
        holder.selectIco.setVisibility(View.GONE);
        // Reattached on each bind with that bind's position. Returning true consumes the press, so
        // no click follows it.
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

    /**
     * position is the index into the adapter's list at the time the row was bound.
     */
    public interface OnItemLongClickListener {
        void onItemLongClickListener(int position);
    }
}
