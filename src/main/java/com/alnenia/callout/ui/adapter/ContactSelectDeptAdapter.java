/*
 * Keeps two parallel lists, deptList and selected, that append grows together, so index i of one
 * always pairs with index i of the other. Binding reads the tick from selected. A tap flips the
 * tick, redraws the section and calls the listener with no arguments. The listener then calls
 * getSelectAll to get the current choice.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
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
import com.alnenia.callout.data.bean.Dept;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout section of departments with a tick each. A tap toggles the tick; getSelectAll returns
 * the ticked departments in list order.
 */
public class ContactSelectDeptAdapter extends DelegateAdapter.Adapter<ContactSelectDeptAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private List<Dept> deptList = new ArrayList<>();
    /**
     * Always the same length as deptList, since getSelectAll and onBindViewHolder index both lists
     * with one position.
     */
    private List<Boolean> selected = new ArrayList<>();
    private OnSelectDeptItemClickListener mOnSelectDeptItemClickListener;

    public ContactSelectDeptAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
    }

    public void setmOSelectnDeptItemClickListener(OnSelectDeptItemClickListener listener) {
        this.mOnSelectDeptItemClickListener = listener;
    }

    public void append(List<Dept> dataList) {
        for (Dept dept : dataList) {
            deptList.add(dept);
            // Added in step with the department, so a later selected.get(i) never runs past the
            // end; new rows start unticked.
            selected.add(false);
        }
        notifyDataSetChanged();
    }

    public List<Dept> getSelectAll() {
        // Builds a new list on each call. For example, ticks false, true, true return the second
        // and third departments in that order, and no ticks return an empty list.
        List<Dept> list = new ArrayList<>();
        for (int i = 0; i < deptList.size(); i++) {
            if (selected.get(i)) list.add(deptList.get(i));
        }
        return list;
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
        holder.title.setText(deptList.get(position).getDeptName());
        holder.selectIco.setVisibility(selected.get(position) ? View.VISIBLE : View.INVISIBLE);
        holder.linearLayout.setOnClickListener(v -> {
            // Toggles the entry for the position captured when the row was bound.
            selected.set(position, !selected.get(position));
            // Redraws the whole section rather than one row, so every tick is rebound from
            // selected.
            notifyDataSetChanged();
            if (mOnSelectDeptItemClickListener != null) {
                mOnSelectDeptItemClickListener.onSelectDeptItemClick();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Same fixed view type for all rows.
        return 15;
    }

    @Override
    public int getItemCount() {
        return deptList.size();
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

    public interface OnSelectDeptItemClickListener {
        void onSelectDeptItemClick();
    }
}
