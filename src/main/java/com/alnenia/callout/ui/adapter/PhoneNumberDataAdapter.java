/*
 * Shows segment numbers in a grid and remembers one chosen row by its index. A tap stores that
 * index and redraws every row, so the previous choice loses its colour and the new one gains it.
 * The tap then sends the segment's number text to the listener. selectPosition starts at -1, which
 * matches no row, so nothing is highlighted until the first tap. append keeps the stored index, so
 * after items are added at the end it still points at the same row.
 */
package com.alnenia.callout.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.PhoneNumberData;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of number segments. A tap highlights the segment and reports its number.
 */
public class PhoneNumberDataAdapter extends RecyclerView.Adapter<PhoneNumberDataAdapter.ViewHolder> {

    private List<PhoneNumberData> numberList = new ArrayList<>();
    /**
     * -1 means no choice yet; each bound position is compared with this value.
     */
    private int selectPosition = -1;
    private OnNumberSelectListener onNumberSelectListener;

    public PhoneNumberDataAdapter(OnNumberSelectListener onNumberSelectListener) {
        this.onNumberSelectListener = onNumberSelectListener;
    }

    public void append(List<PhoneNumberData> dataList) {
        numberList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_industry_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String number = numberList.get(position).getNumber();
        holder.title.setText(number);
        // The colour is set on every bind, not only for the chosen row, because a recycled holder
        // keeps the colour of the row it showed before.
        holder.title.setTextColor(Color.parseColor(position == selectPosition ? "#6393ff" : "#4F4F4F"));
        holder.linearLayout.setOnClickListener(v -> {
            selectPosition = position;
            // A full redraw is needed to reset the colour of the earlier choice, whose position
            // this click does not know.
            notifyDataSetChanged();
            if (onNumberSelectListener != null) {
                // Reports the number string captured at bind time, not the position.
                onNumberSelectListener.onNumberSelect(number);
            }
        });
    }

    @Override
    public int getItemCount() {
        return numberList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout linearLayout;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            title = itemView.findViewById(R.id.title);
        }
    }

    public interface OnNumberSelectListener {
        void onNumberSelect(String number);
    }
}
