/*
 * Feeds a RecyclerView with industry entries, showing each entry's industry text and reporting a
 * tap on a row's layout to the registered OnTabContentChangeListener, together with the row
 * position and its bean. Callers fill the list through setList or append, and append chooses
 * between a range insert and a full refresh. remove and clear change the list and then notify. The
 * selection array is written by select and clear, and the selection name by setSelectName.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.IndustryData;
import com.alnenia.callout.ui.view.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class IndustryRightAdapter extends RecyclerView.Adapter<IndustryRightAdapter.ViewHolder> {

    private Context context;

    private SparseBooleanArray mSelectedArray = new SparseBooleanArray();
    private String selectName = "";
    private List<IndustryData.IndustryListBean> industryContentList = new ArrayList<>();

    public void setmOnTabContentChangeListener(OnTabContentChangeListener mOnTabContentChangeListener) {
        this.mOnTabContentChangeListener = mOnTabContentChangeListener;
    }

    private OnTabContentChangeListener mOnTabContentChangeListener;

    public interface OnTabContentChangeListener {
        void onTabContentSelected(int position, IndustryData.IndustryListBean industryListBean);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent each time a holder is created, so it holds the context of the last
        // parent seen.
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_industry_content, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            holder.textView.setText(industryContentList.get(position).getIndustry());
            // On click the listener gets the position passed to this bind and the bean at that
            // index. The setter must be called first, because the field starts out null.
            holder.percentLinearLayout.setOnClickListener(v -> {
                mOnTabContentChangeListener.onTabContentSelected(position, industryContentList.get(position));
            });

        }
    }



    /**
     * Clearing first means append always sees a start position of 0 and falls back to a full
     * refresh.
     */
    public void setList(List<IndustryData.IndustryListBean> dataList) {
        industryContentList.clear();
        append(dataList);
    }

    /**
     * Keeps a single true entry in the sparse array and then redraws every row.
     */
    public void select(int position) {
        mSelectedArray.clear();
        mSelectedArray.put(position, true);
        notifyDataSetChanged();
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public void append(List<IndustryData.IndustryListBean> dataList) {
        // With 4 rows and 3 new ones this notifies an insert of 3 at position 4. If the list was
        // empty or nothing was added, the whole set is refreshed instead. A null argument throws
        // at dataList.size() before anything changes.
        int positionStart = industryContentList.size();
        int itemCount = dataList.size();
        industryContentList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        industryContentList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        mSelectedArray.clear();
        industryContentList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return industryContentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        PercentLinearLayout percentLinearLayout;
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            percentLinearLayout = itemView.findViewById(R.id.linearLayout);
            textView = itemView.findViewById(R.id.title);

        }
    }
}
