/*
 * Keeps an editable list of DeptInfoEditBean objects, each shown as a row with its department name
 * in an XEditText and a remove button, under the LayoutHelper given at construction. Typing in a
 * focused row writes the name into that row's bean, so getAll returns the list with edits applied.
 * The remove button drops the row, rebinds the rows after it and passes the removed bean to the
 * optional listener.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.DeptInfoEditBean;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门名称编辑列表
 */
public class ContactDeptEditRemoveAdapter extends DelegateAdapter.Adapter<ContactDeptEditRemoveAdapter.ViewHolder> {

    /**
     * Returned live by getAll; row edits and removals change it in place.
     */
    private List<DeptInfoEditBean> deptInfoBeanList = new ArrayList<>();

    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    private OnDeptEditItemClickListener mOnDeptEditItemClickListener;


    public ContactDeptEditRemoveAdapter(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title) XEditText title;
        @BindView(R.id.mBtn_remove) ImageButton mBtnRemove;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public void setmOnDeptEditItemClickListener(OnDeptEditItemClickListener listener) {
        this.mOnDeptEditItemClickListener = listener;
    }

    public void setList(List<DeptInfoEditBean> dataList) {
        deptInfoBeanList.clear();
        // append then sees an empty list, so this ends in notifyDataSetChanged.
        append(dataList);
    }

    public void append(List<DeptInfoEditBean> dataList) {
        int positionStart = deptInfoBeanList.size();
        int itemCount = dataList.size();
        deptInfoBeanList.addAll(dataList);
        // Range insert only when adding to a non-empty list; otherwise a full refresh.
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        deptInfoBeanList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear(){
        deptInfoBeanList.clear();
        notifyDataSetChanged();
    }

    public void add(DeptInfoEditBean deptInfoEditBean) {
        deptInfoBeanList.add(deptInfoEditBean);
        // Index of the bean just added at the end.
        notifyItemInserted(deptInfoBeanList.size() - 1);
    }

    public List<DeptInfoEditBean> getAll() {
        return deptInfoBeanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.listitem_dept_edit_remove, parent, false)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Captured here so the listener still gets this bean after the list has shifted.
        DeptInfoEditBean deptInfoEditBean = deptInfoBeanList.get(position);
        holder.title.setText(deptInfoBeanList.get(position).getDeptName());

        // Uses the bound position; with 5 rows, removing row 1 leaves 4, then rows 1 to 3 are
        // marked changed so their handlers are rebound with new positions.
        holder.mBtnRemove.setOnClickListener(v -> {
            // 移除
            deptInfoBeanList.remove(position);
            notifyItemRemoved(position);
            // 重新绑定其后的Item，使其position保持正确
            notifyItemRangeChanged(position, deptInfoBeanList.size() - position);

            // The list is already updated when the listener runs; with no listener set, the call
            // is skipped.
            if (mOnDeptEditItemClickListener != null) {
                mOnDeptEditItemClickListener.onDeptEditItemClick(deptInfoEditBean);
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only edits made while the field has focus are stored, so text set during bind is
                // not written back.
                if (holder.title.hasFocus()) {
                    // Updates the bean in place at the bound position and puts the same object
                    // back.
                    DeptInfoEditBean infoEditBean = deptInfoBeanList.get(position);
                    infoEditBean.setDeptName(editable.toString());
                    deptInfoBeanList.set(position, infoEditBean);
                }
            }
        };
        // The watcher is attached only while the field has focus and removed when it loses focus.
        holder.title.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.title.addTextChangedListener(textWatcher);
            } else {
                holder.title.removeTextChangedListener(textWatcher);
            }
        });
    }


    /**
     * 根据位置返回对应Item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Shares the content value with ContactAdapter; the add footer uses the bottom value.
        return ContactAdapter.ITEM_TYPE_CONTENT;
    }

    /**
     * 获取该适配器所有Item数量，用于Layout填充
     */
    @Override
    public int getItemCount() {
        return deptInfoBeanList.size();
    }

    /**
     * Given the bean removed by a row's remove button.
     */
    public interface OnDeptEditItemClickListener {
        void onDeptEditItemClick(DeptInfoEditBean bean);
    }
}
