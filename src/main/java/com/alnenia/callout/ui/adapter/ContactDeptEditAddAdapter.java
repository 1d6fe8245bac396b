/*
 * Supplies a single footer row to a vlayout DelegateAdapter, placed by the LayoutHelper passed to
 * the constructor and returned from onCreateLayoutHelper. The row carries no data; tapping its
 * deptEditLayout calls the optional listener.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alnenia.callout.R;

/**
 * 底部，添加部门
 */
public class ContactDeptEditAddAdapter extends DelegateAdapter.Adapter<ContactDeptEditAddAdapter.ViewHolder> {

    private OnDeptEditItemClickListener mOnDeptEditItemClickListener;

    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    /**
     * May be called before or after binding, since the click handler reads the field at tap time.
     */
    public void setmOnDeptEditItemClickListener(OnDeptEditItemClickListener listener) {
        this.mOnDeptEditItemClickListener = listener;
    }

    public ContactDeptEditAddAdapter(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deptEditLayout) LinearLayout deptEditLayout;

        public ViewHolder(View v) {
            super(v);
            // Fills deptEditLayout through the generated
            // ContactDeptEditAddAdapter$ViewHolder_ViewBinding class.
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.listitem_dept_edit_add, parent, false)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.deptEditLayout.setOnClickListener(v -> {
            // With no listener set, the tap does nothing.
            if (mOnDeptEditItemClickListener != null) {
                mOnDeptEditItemClickListener.onDeptEditItemClick();
            }
        });
    }

    /**
     * 根据位置返回对应Item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Reuses ContactAdapter's bottom value; the name rows in ContactDeptEditRemoveAdapter
        // report the content value.
        return ContactAdapter.ITEM_TYPE_BOTTOM;
    }

    /**
     * 获取该适配器所有Item数量，用于Layout填充
     */
    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    /**
     * Takes no argument, since the footer carries no data.
     */
    public interface OnDeptEditItemClickListener {
        void onDeptEditItemClick();
    }
}
