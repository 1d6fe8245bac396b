/*
 * Lists brand names as plain text rows and forwards each tap as a row index. The names come
 * straight from the strings given to append, which adds them after what is already shown. The
 * listener passed in is called on a normal click of the row.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Phone brands for the call-recording guide. A tap reports the brand's position.
 */
public class RecordRecommendAdapter extends RecyclerView.Adapter<RecordRecommendAdapter.ViewHolder> {

    private List<String> brandList = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;

    public RecordRecommendAdapter(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void append(List<String> dataList) {
        // Appends rather than replaces, so calling append twice with the same list shows every
        // brand twice.
        brandList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string is shown exactly as given, with no placeholder for an empty name.
        holder.title.setText(brandList.get(position));
        // Hides the tick icon of the shared row layout, since brands are only tapped.
        holder.selectIco.setVisibility(View.GONE);
        // A plain click listener, so a single tap reports the position captured at bind time.
        holder.linearLayout.setOnClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brandList.size();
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
