/*
 * Shows one time string, given at construction, in the customer title row layout. It keeps no list
 * and never changes its text.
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
 * Single time header row above a notification or an activity.
 */
public class ContactNotifyTimeAdapter extends DelegateAdapter.Adapter<ContactNotifyTimeAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private String time;

    public ContactNotifyTimeAdapter(Context context, LayoutHelper layoutHelper, String time) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.time = time;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string is shown as given, with no date parsing or formatting here, so the caller
        // must pass it ready for display.
        holder.name.setText(time);
    }

    @Override
    public int getItemViewType(int position) {
        return 16;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
