/*
 * Lists filter tabs in a RecyclerView and highlights at most one of them. The tab list is replaced
 * or extended through setList, append, remove and clear, and each is followed by the matching
 * RecyclerView notification. select records the highlighted position in mSelectedArray and rebinds
 * every row. A tap only reports the position and bean to OnTabChangeListener; the highlight moves
 * only when the caller then calls select.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.TabFilterBean;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabFilterAdapter extends RecyclerView.Adapter<TabFilterAdapter.ViewHolder>  {
    private List<TabFilterBean> tabFilterBeanList = new ArrayList<>();
    private Context context;
    private TabFilterAdapter.OnTabChangeListener mOnTabChangeListener;
    /**
     * Maps position to a selected flag; select keeps at most one entry, and any position missing
     * from it reads as unselected.
     */
    private SparseBooleanArray mSelectedArray = new SparseBooleanArray();

    public void setmOnTabChangeListener(OnTabChangeListener mOnTabChangeListener) {
        this.mOnTabChangeListener = mOnTabChangeListener;
    }

    @Override
    public TabFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tab_filter, parent, false);
        TabFilterAdapter.ViewHolder holder = new TabFilterAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabFilterAdapter.ViewHolder holder, final int position) {
        if (holder instanceof TabFilterAdapter.ViewHolder){
            TabFilterAdapter.ViewHolder vh = (TabFilterAdapter.ViewHolder) holder;
            vh.textView.setText(tabFilterBeanList.get(position).getTabName());
            // The selected tab gets one text and background colour pair and every other tab gets
            // the other, so a recycled row is always repainted.
            if (mSelectedArray.get(position, false)) {
                vh.textView.setTextColor(Color.parseColor("#6393ff"));
                vh.percentLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                vh.textView.setTextColor(Color.parseColor("#4F4F4F"));
                vh.percentLinearLayout.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }
            // position is captured when the row is bound, and the listener must be set before any
            // tap.
            vh.percentLinearLayout.setOnClickListener(v -> mOnTabChangeListener.onTabSelected(position, tabFilterBeanList.get(position)));

        }
    }
    /**
     * After the clear, append sees a start position of zero and so takes the full-refresh path.
     */
    public void setList(List<TabFilterBean> dataList){
        tabFilterBeanList.clear();
        append(dataList);
    }

    /**
     * Clearing first makes this single-selection: selecting 2 and then 4 leaves only 4
     * highlighted.
     */
    public void select(int position) {
        mSelectedArray.clear();
        mSelectedArray.put(position, true);
        notifyDataSetChanged();
    }
    public void append(List<TabFilterBean> dataList){
        int positionStart = tabFilterBeanList.size();
        int itemCount = dataList.size();
        tabFilterBeanList.addAll(dataList);
        // A range insert is sent only when items already existed and some were added; for example,
        // 3 existing plus 2 new gives notifyItemRangeInserted(3, 2). A first fill or an empty
        // addition falls back to a full refresh.
        if (positionStart>0&&itemCount>0) {
            notifyItemRangeInserted(positionStart,itemCount);
        }else {
            notifyDataSetChanged();
        }
    }
    public void remove(int position){
        tabFilterBeanList.remove(position);
        notifyItemRemoved(position);
    }
    public void clear(){
        tabFilterBeanList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return tabFilterBeanList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout percentLinearLayout;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // linearLayout is the row whose background changes and which takes the tap; title
            // holds the tab name.
            percentLinearLayout = (PercentLinearLayout) itemView.findViewById(R.id.linearLayout);
            textView = (TextView) itemView.findViewById(R.id.title);
        }
    }
    public interface OnTabChangeListener {
        void onTabSelected(int position, TabFilterBean tabFilterBean);
    }
}
