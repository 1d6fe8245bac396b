/*
 * Fills the department area with one placeholder row whose text and tap behaviour depend on the
 * type given at construction. Only type 0 gets a tap handler that calls onItemClick. Every other
 * value gets the plain text and has its handler cleared.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;

/**
 * Single row shown when the company has no department. For an admin (type 0) the row invites to
 * create one and a tap reports onItemClick; for anyone else it only says there is none.
 */
public class ContactDeptEmptyAdapter extends DelegateAdapter.Adapter<ContactDeptEmptyAdapter.ViewHolder> {

    private LayoutHelper mLayoutHelper;
    private int type;
    private OnItemClickListener mOnItemClickListener;

    public ContactDeptEmptyAdapter(LayoutHelper layoutHelper, int type) {
        this.mLayoutHelper = layoutHelper;
        this.type = type;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tick is hidden in both branches, since this row carries only text.
        holder.selectIco.setVisibility(View.GONE);
        // Any type other than 0, negative values included, takes the read-only branch.
        if (type == 0) {
            holder.title.setText("暂无部门，点击添加部门");
            holder.linearLayout.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
            });
        } else {
            holder.title.setText("暂无部门");
            // Cleared explicitly so the row has no tap action even if a handler was set on this
            // view before.
            holder.linearLayout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 13;
    }

    @Override
    public int getItemCount() {
        // Exactly one row whatever the type.
        return 1;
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
        void onItemClick();
    }
}
