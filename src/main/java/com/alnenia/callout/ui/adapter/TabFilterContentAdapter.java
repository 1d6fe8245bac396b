/*
 * Shows a list of filter entries, each with its name and a check image, and reports each tapped
 * row to the listener set through setmOnTabContentChangeListener. Selection is kept per position
 * in a sparse boolean array. It is filled either by select(position), which clears it and marks
 * that one position, or during binding, when an entry's name equals the name given to
 * setSelectName. setList and append fill the backing list and choose between an insert notice and
 * a full refresh. clear drops both the data and the selection.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.TabFilterBean;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabFilterContentAdapter extends RecyclerView.Adapter<TabFilterContentAdapter.ViewHolder> {
    /**
     * Positions marked as selected; a position with no entry reads as false.
     */
    private SparseBooleanArray mSelectedArray = new SparseBooleanArray();
    private List<TabFilterBean.TabContent> tabContentList =new ArrayList<>();
    private Context context;
    private OnTabContentChangeListener mOnTabContentChangeListener;
    /**
     * Name that marks a row as selected when it is bound, compared with equals against each
     * entry's content name.
     */
    private String selectName="";

    public void setmOnTabContentChangeListener(OnTabContentChangeListener mOnTabContentChangeListener) {
        this.mOnTabContentChangeListener = mOnTabContentChangeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a row view is created.
        context=parent.getContext();
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tab_filter_content,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.textView.setText(tabContentList.get(position).getContentName());
            // A matching name adds this position to the selection and leaves any other marks as
            // they are.
            if (selectName.equals(tabContentList.get(position).getContentName())){
                mSelectedArray.put(position,true);
            }
            // INVISIBLE rather than GONE keeps the check image's space, so the row layout does not
            // shift when selection changes.
            if (mSelectedArray.get(position, false) == true) {
                vh.selectImg.setVisibility(View.VISIBLE);
            } else {
                vh.selectImg.setVisibility(View.INVISIBLE);
            }
            // The lambda captures the position from this bind and passes the entry at that index
            // to the listener.
            vh.percentLinearLayout.setOnClickListener(view -> mOnTabContentChangeListener.onTabContentSelected(position,tabContentList.get(position)));
        }
    }

    /**
     * 设置列表数据
     *
     * @param dataList
     */
    public void setList(List<TabFilterBean.TabContent> dataList) {
        // The list is empty after clear, so append sees positionStart 0 and falls back to
        // notifyDataSetChanged.
        tabContentList.clear();
        append(dataList);
    }

    /**
     * 选中Item--若单选,选中一项即可
     * @param position
     */
    public void select(int position){
        // Clearing first means this call leaves only this position marked; the full refresh
        // redraws every row's check image.
        mSelectedArray.clear();
        mSelectedArray.put(position,true);
        notifyDataSetChanged();
    }

    /**
     * 默认选中
     * @param selectName
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /**
     * 追加列表数据
     *
     * @param dataList
     */
    public void append(List<TabFilterBean.TabContent> dataList) {
        // Example: with 5 rows and 3 appended, this notifies notifyItemRangeInserted(5, 3);
        // appending to an empty list, or appending an empty list, does a full refresh instead.
        int positionStart = tabContentList.size();
        int itemCount = dataList.size();
        tabContentList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // List.remove(int) shifts later entries down one place and throws for a position outside
        // the list.
        tabContentList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        // Selection is cleared along with the data so old marks do not show on rows loaded later.
        mSelectedArray.clear();
        tabContentList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabContentList.size();
    }

    /**
     * Looks up the row's clickable container, check image and title once per created view, so
     * binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView selectImg;
        PercentLinearLayout percentLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            percentLinearLayout= (PercentLinearLayout) itemView.findViewById(R.id.linearLayout);
            selectImg= (ImageView) itemView.findViewById(R.id.img_select);
            textView= (TextView) itemView.findViewById(R.id.title);
        }
    }

    public interface OnTabContentChangeListener {
        void onTabContentSelected(int position, TabFilterBean.TabContent tabContent);
    }
}
