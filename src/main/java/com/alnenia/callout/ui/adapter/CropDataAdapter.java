/*
 * Shows carrier filters with a check image on the row at selectPosition and an uncheck image on
 * the others. A tap does not move the check itself; it passes the position to the listener given
 * in the constructor. Only a call to select moves the check and redraws, so the caller decides
 * whether a tap is accepted.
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
 * Carrier choices (全部/移动/联通/电信号段) with one checked at a time. A tap reports the
 * position; the caller checks it through select.
 */
public class CropDataAdapter extends RecyclerView.Adapter<CropDataAdapter.ViewHolder> {

    private List<String> cropList = new ArrayList<>();
    /**
     * -1 matches no position, so until select is first called every row shows the uncheck image.
     */
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener;

    public CropDataAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void append(List<String> dataList) {
        cropList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void select(int position) {
        // Any int is stored as given; a value outside 0 to size - 1 leaves every row unchecked.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(cropList.get(position));
        // Made visible on every bind so each row shows either the check or the uncheck image.
        holder.selectIco.setVisibility(View.VISIBLE);
        holder.selectIco.setImageResource(position == selectPosition
                ? R.mipmap.number_generate_check : R.mipmap.number_generate_uncheck);
        holder.linearLayout.setOnClickListener(v -> {
            // Reports the position captured at bind time; the listener is fixed at construction,
            // and the null check covers a null passed there.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cropList.size();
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

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
