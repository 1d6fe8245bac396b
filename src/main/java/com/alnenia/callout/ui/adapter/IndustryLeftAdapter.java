/*
 * Lists industries as selectable tabs, one row per IndustryData; the selected row gets a highlight
 * color, a white background and its selected icon, while the others are greyed and show their
 * unselected icon. Selection is kept by position in a SparseBooleanArray that select replaces with
 * a single entry. Tapping a row only reports the position and item to the OnTabChangeListener, so
 * the caller decides whether to call select. The listener must be set before any row is tapped,
 * and setList or append fill the data.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.IndustryData;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;

public class IndustryLeftAdapter extends RecyclerView.Adapter<IndustryLeftAdapter.ViewHolder> {

    /**
     * Keyed by adapter position; select keeps at most one true entry, and positions absent from it
     * read as unselected, so the highlight stays on the same index when the list changes.
     */
    private SparseBooleanArray mSelectedArray = new SparseBooleanArray();
    private List<IndustryData> industryDataList = new ArrayList<>();
    private OnTabChangeListener mOnTabChangeListener;

    public void setmOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.mOnTabChangeListener = onTabChangeListener;
    }

    private Context context;

    public IndustryLeftAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_industry, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof IndustryLeftAdapter.ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.textView.setText(industryDataList.get(position).getIndustryName());
            vh.imgIcon.setVisibility(View.VISIBLE);
            // Each state's icon is decoded from a string held in the item through
            // Util.stringToBitmap.
            if (mSelectedArray.get(position, false)) {
                vh.textView.setTextColor(Color.parseColor("#6393ff"));
                vh.percentLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                vh.imgIcon.setImageBitmap(Util.stringToBitmap(industryDataList.get(position).getIconSelect()));
            } else {
                vh.textView.setTextColor(Color.parseColor("#4F4F4F"));
                vh.percentLinearLayout.setBackgroundColor(Color.parseColor("#F8F8F8"));
                vh.imgIcon.setImageBitmap(Util.stringToBitmap(industryDataList.get(position).getIconUnSelect()));

            }

            // The tap is passed on as it is; the highlight changes only when select is called.
            vh.percentLinearLayout.setOnClickListener(v ->
                    mOnTabChangeListener.onTabSelected(position, industryDataList.get(position)));
        }
    }


    public void setList(List<IndustryData> dataList) {
        industryDataList.clear();
        append(dataList);
    }

    /**
     * The old selection is dropped and every row is redrawn, since the previously highlighted row
     * must be repainted as well.
     */
    public void select(int position) {
        mSelectedArray.clear();
        mSelectedArray.put(position, true);
        notifyDataSetChanged();
    }

    /**
     * Only a non-empty addition to a non-empty list is announced as a range insert, for example 2
     * new items after 4 rows insert positions 4 and 5; every other case refreshes the whole list.
     */
    public void append(List<IndustryData> dataList) {
        int positionStart = industryDataList.size();
        int itemCount = dataList.size();
        industryDataList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * position must lie between 0 and size minus one, or List.remove throws
     * IndexOutOfBoundsException; the selection array is not shifted.
     */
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

    class ViewHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout percentLinearLayout;
        TextView textView;
        ImageView imgIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            percentLinearLayout = (PercentLinearLayout) itemView.findViewById(R.id.linearLayout);
            textView = (TextView) itemView.findViewById(R.id.title);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        }
    }

    /**
     * Receives the tapped row's position and its IndustryData.
     */
    public interface OnTabChangeListener {
        void onTabSelected(int position, IndustryData industryData);
    }
}
