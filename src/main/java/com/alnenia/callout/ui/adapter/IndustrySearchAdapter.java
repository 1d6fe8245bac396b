/*
 * Feeds a RecyclerView with IndustryData groups, one row per group, each showing the group's
 * industry name and an entry from its industry list. Tapping a row hands the whole group to the
 * OnSearchItemSelectListener set through its setter. setList, append, remove and clear edit the
 * backing list and notify the RecyclerView.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.IndustryData;

import java.util.ArrayList;
import java.util.List;

public class IndustrySearchAdapter extends RecyclerView.Adapter<IndustrySearchAdapter.ViewHolder> {


    private Context context;
    private List<IndustryData> industryDataList = new ArrayList<>();

    public void setmOnSearchItemSelectListener(OnSearchItemSelectListener mOnSearchItemSelectListener) {
        this.mOnSearchItemSelectListener = mOnSearchItemSelectListener;
    }

    private OnSearchItemSelectListener mOnSearchItemSelectListener;

    public interface OnSearchItemSelectListener {
        void onSearchItemSelected(IndustryData industryData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_insdutry_search, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            // Each pass rewrites both texts, so a row ends up showing the last entry of
            // getIndustryList(). When that list is empty, neither text is set and a reused holder
            // keeps what it showed before.
            for(int i = 0; i< industryDataList.get(position).getIndustryList().size();i++) {
                holder.industryOne.setText(""+industryDataList.get(position).getIndustryName());
                holder.industryTwo.setText(""+industryDataList.get(position).getIndustryList().get(i).getIndustry());
            }
            // The listener field starts null, so setmOnSearchItemSelectListener has to be called
            // before a row is tapped.
            holder.itemView.setOnClickListener(v -> mOnSearchItemSelectListener.onSearchItemSelected(industryDataList.get(position)));

        }
    }



    /**
     * Clearing first makes append see a start of 0 and do a full refresh.
     */
    public void setList(List<IndustryData> dataList) {
        industryDataList.clear();
        append(dataList);
    }

    public void append(List<IndustryData> dataList) {
        // With 2 groups shown, appending 5 notifies an insert at 2 for 5 items. An empty list
        // before or after falls back to notifyDataSetChanged.
        int positionStart = industryDataList.size();
        int itemCount = dataList.size();
        industryDataList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        industryDataList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        industryDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return industryDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.industryTwo)
        TextView industryTwo;
        @BindView(R.id.industryOne)
        TextView industryOne;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
