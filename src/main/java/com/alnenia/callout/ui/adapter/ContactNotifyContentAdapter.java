/*
 * Shows one message string, fixed at construction, in the message row layout with its choose icon
 * hidden.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;

/**
 * Single row with the text of one notification.
 */
public class ContactNotifyContentAdapter extends DelegateAdapter.Adapter<ContactNotifyContentAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private String msg;

    public ContactNotifyContentAdapter(Context context, LayoutHelper layoutHelper, String msg) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.msg = msg;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_msg_model, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(msg);
        // GONE so the choose icon, which has no use here, neither shows nor takes space.
        holder.chooseImg.setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for this single-row section.
        return 17;
    }

    @Override
    public int getItemCount() {
        // Always one row, even when msg is empty or null.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView chooseImg;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            chooseImg = itemView.findViewById(R.id.chooseImg);
        }
    }
}
