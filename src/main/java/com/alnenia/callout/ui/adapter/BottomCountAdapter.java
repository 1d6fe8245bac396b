/*
 * Shows one fixed row whose text is set once in the constructor. No method here changes that
 * string, so every bind shows the same summary.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;

/**
 * 底部统计说明栏: a single row with a summary text at the end of a vlayout list.
 */
public class BottomCountAdapter extends DelegateAdapter.Adapter<BottomCountAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private String text;

    public BottomCountAdapter(Context context, LayoutHelper layoutHelper, String text) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.text = text;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bottom_count, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rebinding always shows the stored string, so a different summary needs a new adapter
        // instance.
        holder.text.setText(text);
    }

    @Override
    public int getItemViewType(int position) {
        return 20;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the text, so the section takes a row even when the text
        // is empty.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
