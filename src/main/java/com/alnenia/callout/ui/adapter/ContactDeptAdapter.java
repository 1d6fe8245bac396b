/*
 * Shows department statistics beans as name-only rows, using the select layout without its tick.
 * append adds to the list and redraws the section. Binding attaches a tap handler that passes the
 * row's bean to the listener set through setmOnDeptItemClickListener. The context given at
 * construction is stored but not read anywhere in this class.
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
import com.alnenia.callout.data.bean.ContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout section listing the company's departments by name. A tap reports the department.
 */
public class ContactDeptAdapter extends DelegateAdapter.Adapter<ContactDeptAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private List<ContactData.DataBean.DeptStatisticsBean> deptList = new ArrayList<>();
    private OnDeptItemClickListener mOnDeptItemClickListener;

    public ContactDeptAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
    }

    public void setmOnDeptItemClickListener(OnDeptItemClickListener listener) {
        this.mOnDeptItemClickListener = listener;
    }

    public void append(List<ContactData.DataBean.DeptStatisticsBean> dataList) {
        // Adds after the current departments, so appending the same data twice shows each
        // department twice.
        deptList.addAll(dataList);
        notifyDataSetChanged();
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
        ContactData.DataBean.DeptStatisticsBean bean = deptList.get(position);
        holder.title.setText(bean.getDept_name());
        // The tick in this shared layout has no role in this list, so it is removed from the row.
        holder.selectIco.setVisibility(View.GONE);
        holder.linearLayout.setOnClickListener(v -> {
            // Checked on every tap, so a listener set later still receives taps, and with none set
            // the tap is ignored.
            if (mOnDeptItemClickListener != null) {
                // Passes the bean captured at bind time, which is the same object held in
                // deptList.
                mOnDeptItemClickListener.onDeptItemClick(bean);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row here uses the same constant view type.
        return 12;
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

    public interface OnDeptItemClickListener {
        void onDeptItemClick(ContactData.DataBean.DeptStatisticsBean deptBean);
    }
}
