/*
 * Supplies a single fixed row to a vlayout DelegateAdapter: one item of view type 2, inflated from
 * the add-row layout and placed by the LayoutHelper passed in. Tapping the row's department-edit
 * layout forwards the adapter position to the registered listener, if there is one.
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
 * 类说明：添加线索组适配器
 */
public class ClueGroupEditAddAdapter extends DelegateAdapter.Adapter<ClueGroupEditAddAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deptEditLayout)
        LinearLayout deptEditLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills deptEditLayout through the matching ViewBinding class, which
            // throws if the id is missing from the item layout.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * 适配器布局
     */
    private LayoutHelper mLayoutHelper;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    private OnClueGroupEditItemClickListener mOnClueGroupEditItemClickListener;

    /**
     * The listener may stay unset or be set to null, in which case taps on the row do nothing.
     */
    public void setmOnClueGroupEditItemClickListener(OnClueGroupEditItemClickListener onClueGroupEditItemClickListener) {
        this.mOnClueGroupEditItemClickListener = onClueGroupEditItemClickListener;
    }


    public ClueGroupEditAddAdapter(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the host decides where this row sits
        // among the other delegate adapters.
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClueGroupEditAddAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_clue_group_edit_add, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //编辑部门
        holder.deptEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClueGroupEditItemClickListener != null) {
                    // position is captured when the row is bound; with a one-item adapter it is
                    // always 0.
                    mOnClueGroupEditItemClickListener.onClueGroupEditItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The fixed type 2 differs from the type 1 that the remove adapter returns for its rows,
        // which use another layout.
        return 2;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, independent of any data.
        return 1;
    }

    /**
     * 线索组点击监听*
     */
    public interface OnClueGroupEditItemClickListener {

        void onClueGroupEditItemClick(int position);
    }
}
