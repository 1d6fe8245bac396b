/*
 * Backs an editable list of clue groups in a vlayout DelegateAdapter, one type-1 row per DataBean
 * with its group name in an edit field and a remove button. setList, append, add, remove and clear
 * change the list and send the matching RecyclerView notices. While a row's field has focus, typed
 * text is written back into that row's bean, so getAll returns the edited names; pressing remove
 * drops the bean, rebinds later rows and passes the removed bean to the listener.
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
import com.alnenia.callout.data.bean.ClueGroupEditBean;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：删除线索组的适配器
 */
public class ClueGroupEditRemoveAdapter extends DelegateAdapter.Adapter<ClueGroupEditRemoveAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        XEditText title;
        @BindView(R.id.mBtn_remove)
        ImageButton mBtnRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * 适配器布局
     */
    private LayoutHelper mLayoutHelper;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    /**
     * getAll hands out this same list instance, so changes made through it send no change notices.
     */
    private List<ClueGroupEditBean.DataBean> clueGroupEditBeanList = new ArrayList<>();
    private OnClueGroupEditItemClickListener onClueGroupEditItemClickListener;

    public ClueGroupEditRemoveAdapter(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClueGroupEditItemClickListener(OnClueGroupEditItemClickListener onDeptInfoEditItemClickListener) {
        this.onClueGroupEditItemClickListener = onDeptInfoEditItemClickListener;
    }

    /**
     * 清空数据并添加所有数据
     *
     * @param dataList
     */
    public void setList(List<ClueGroupEditBean.DataBean> dataList) {
        // After clearing, append sees p = 0, so a replaced list is always announced with
        // notifyDataSetChanged.
        clueGroupEditBeanList.clear();
        append(dataList);
    }

    /**
     * 追加所有数据
     *
     * @param dataList
     */
    public void append(List<ClueGroupEditBean.DataBean> dataList) {
        // p is the old size and s the added count. Example: 3 beans plus 2 new gives
        // notifyItemRangeInserted(3, 2) for positions 3 and 4; if the list was empty or nothing
        // was added, a full refresh is sent instead.
        int p = clueGroupEditBeanList.size();
        int s = dataList.size();
        clueGroupEditBeanList.addAll(dataList);
        if (p > 0 && s > 0) {
            notifyItemRangeInserted(p, s);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 删除数据
     */
    public void remove(int position) {
        // position must lie in 0..size-1, or List.remove throws before any notice is sent.
        clueGroupEditBeanList.remove(position);
        notifyItemRemoved(position);

    }

    public void clear() {
        clueGroupEditBeanList.clear();
        notifyDataSetChanged();
    }

    public void add(ClueGroupEditBean.DataBean deptInfoEditBean) {
        clueGroupEditBeanList.add(deptInfoEditBean);
        // The new bean is last, so its position is size - 1; with one bean already present it is
        // inserted at 1.
        notifyItemInserted(clueGroupEditBeanList.size() - 1);
    }

    /**
     * 获取全部数据
     **/
    public List<ClueGroupEditBean.DataBean> getAll() {
        return clueGroupEditBeanList;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClueGroupEditRemoveAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_clue_group_edit_remove, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured here so the listener receives the very bean that was removed, even after the
        // list has shifted.
        final ClueGroupEditBean.DataBean clueGroupEditBean = clueGroupEditBeanList.get(position);
        holder.title.setText(clueGroupEditBeanList.get(position).getGroup_name());
        holder.mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clueGroupEditBeanList.remove(position);
                // Example: removing position 1 from 4 beans leaves 3, so the range notice below
                // covers positions 1 and 2.
                notifyItemRemoved(position);
                // rebind the following items so their captured positions stay valid
                notifyItemRangeChanged(position, clueGroupEditBeanList.size() - position);
                // The listener is told only after the list and notices are updated, and only if
                // one is set.
                if (onClueGroupEditItemClickListener != null) {
                    onClueGroupEditItemClickListener.onClueGroupEditItemClick(clueGroupEditBean);
                }
            }
        });

        // The watcher is attached only while the field has focus and also checks focus itself, so
        // the text set during binding is not copied into the bean.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if (holder.title.hasFocus()) {
                    // The bean is changed in place; set stores the same object back at the bound
                    // position.
                    ClueGroupEditBean.DataBean deptInfoEditBean = clueGroupEditBeanList.get(position);
                    deptInfoEditBean.setGroup_name(name);
                    clueGroupEditBeanList.set(position, deptInfoEditBean);
                }
            }
        };
        // Gaining focus attaches this bind's watcher and losing focus detaches that same instance,
        // so edits are recorded only while the user is in the field.
        holder.title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.title.addTextChangedListener(textWatcher);
                } else {
                    holder.title.removeTextChangedListener(textWatcher);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    @Override
    public int getItemCount() {
        return clueGroupEditBeanList.size();
    }

    /**
     * 线索组点击监听*
     */
    public interface OnClueGroupEditItemClickListener {
        /**
         * Receives the bean whose row was just removed.
         */
        void onClueGroupEditItemClick(ClueGroupEditBean.DataBean clueGroupEditBean);
    }
}
