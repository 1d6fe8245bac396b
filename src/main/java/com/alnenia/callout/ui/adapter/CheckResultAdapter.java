/*
 * Lists check results in a plain RecyclerView, reusing the clue row layout. The matching customer
 * goes in the nickname field, the staff label goes in the phone field, and the import time field
 * is hidden. append only adds to the end and redraws everything; nothing in this class removes or
 * clears results.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CheckResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * Similar customers found by a check: the matching customer and the staff member following it.
 */
public class CheckResultAdapter extends RecyclerView.Adapter<CheckResultAdapter.ViewHolder> {

    private List<CheckResultData> resultList = new ArrayList<>();

    public void append(List<CheckResultData> dataList) {
        // Existing results are kept, so appending a second check's results to the same adapter
        // shows old and new rows together.
        resultList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_clue, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CheckResultData data = resultList.get(position);
        holder.nickname.setText(data.getCheckCustomer());
        holder.phone.setText("跟进人：" + data.getBelongStaff());
        // GONE rather than INVISIBLE, so the row also gives up the space the time field would
        // take.
        holder.importTime.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        TextView phone;
        TextView importTime;

        ViewHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.nickname);
            phone = itemView.findViewById(R.id.phone);
            importTime = itemView.findViewById(R.id.importTime);
        }
    }
}
