/*
 * Shows a list of sort options, each with its name and a check image, and reports each tapped row
 * to the listener set through setmOnTabContentChangeListener. A sparse boolean array holds the
 * selected positions. select(position) clears it and marks one position, and binding also marks
 * any row whose sort type equals the value given to setSelectType. setList and append fill the
 * backing list and pick an insert notice or a full refresh, and clear empties both the list and
 * the selection.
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
import com.alnenia.callout.data.bean.TabSortBean;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabSortContentAdapter extends RecyclerView.Adapter<TabSortContentAdapter.ViewHolder> {
    /**
     * Positions marked as selected; a position with no entry reads as false.
     */
    private SparseBooleanArray mSelectedArray = new SparseBooleanArray();
    private List<TabSortBean> tabContentList = new ArrayList<>();
    private Context context;
    private OnTabContentChangeListener mOnTabContentChangeListener;
    /**
     * Sort type that marks a row as selected when it is bound; -1 until setSelectType is called.
     */
    private int selectType=-1;

    public void setmOnTabContentChangeListener(OnTabContentChangeListener mOnTabContentChangeListener) {
        this.mOnTabContentChangeListener = mOnTabContentChangeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a row view is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tab_filter_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.textView.setText(tabContentList.get(position).getSortName());
            // A matching type adds this position to the selection without removing other marks.
            if (selectType==tabContentList.get(position).getType()  ) {
                mSelectedArray.put(position, true);
            }
            // INVISIBLE keeps the check image's space, so rows do not shift when selection
            // changes.
            if (mSelectedArray.get(position, false) == true) {
                vh.selectImg.setVisibility(View.VISIBLE);
            } else {
                vh.selectImg.setVisibility(View.INVISIBLE);
            }
            // The lambda captures this bind's position and passes the option at that index to the
            // listener.
            vh.percentLinearLayout.setOnClickListener(view -> mOnTabContentChangeListener.onTabContentSelected(position, tabContentList.get(position)));
        }
    }

    /**
     * 设置选中的类型，来设置选中状态
     * @param selectType
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * 设置列表数据
     *
     * @param dataList
     */
    public void setList(List<TabSortBean> dataList) {
        // After clear, append sees positionStart 0 and does a full refresh.
        tabContentList.clear();
        append(dataList);
    }

    /**
     * 选中Item
     * @param position
     */
    public void select(int position) {
        // Clearing first leaves only this position marked by this call; the full refresh updates
        // every row's check image.
        mSelectedArray.clear();
        mSelectedArray.put(position, true);
        notifyDataSetChanged();
    }


    /**
     * 追加列表数据
     *
     * @param dataList
     */
    public void append(List<TabSortBean> dataList) {
        // Example: 4 rows plus 2 appended gives notifyItemRangeInserted(4, 2); an empty list on
        // either side leads to notifyDataSetChanged.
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
        // Selection is cleared with the data so old marks do not show on rows loaded later.
        mSelectedArray.clear();
        tabContentList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabContentList.size();
    }

    /**
     * Finds the container, check image and title once per created row view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView selectImg;
        PercentLinearLayout percentLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            percentLinearLayout = (PercentLinearLayout) itemView.findViewById(R.id.linearLayout);
            selectImg = (ImageView) itemView.findViewById(R.id.img_select);
            textView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public interface OnTabContentChangeListener {
        void onTabContentSelected(int position, TabSortBean tabContent);
    }
}
