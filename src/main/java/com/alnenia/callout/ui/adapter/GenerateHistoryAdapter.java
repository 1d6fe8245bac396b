/*
 * Lists generation records as text rows, reusing the tick row layout with its icon hidden. Each
 * append adds to the end and redraws the whole list. Nothing removes records, so reloading into
 * the same adapter keeps the earlier rows.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.PhoneNumberRecordData;

import java.util.ArrayList;
import java.util.List;

/**
 * Number generation history: the segment used and how many numbers were generated from it.
 */
public class GenerateHistoryAdapter extends RecyclerView.Adapter<GenerateHistoryAdapter.ViewHolder> {

    private List<PhoneNumberRecordData.DataBean> recordList = new ArrayList<>();

    /**
     * Adds after the rows already shown. An empty list only triggers a redraw.
     */
    public void append(List<PhoneNumberRecordData.DataBean> dataList) {
        recordList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhoneNumberRecordData.DataBean bean = recordList.get(position);
        // Builds one line from the record: the segment label and segment, two spaces, then the
        // count inside the generated-count text. For example, segment 138 with count 50 shows 138
        // and 50.
        holder.title.setText("号段 " + bean.getNumber() + "  生成" + bean.getRecordnum() + "个号码");
        // GONE drops the icon's space, since these rows cannot be selected.
        holder.selectIco.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView selectIco;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            selectIco = itemView.findViewById(R.id.select_ico);
        }
    }
}
