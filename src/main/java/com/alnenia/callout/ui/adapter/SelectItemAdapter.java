/*
 * Lists plain strings, marks the one equal to selectStr with a check icon and reports taps to a
 * listener. setList, append, remove and clear change selectList, and each sends the RecyclerView
 * notice that fits the change. selectStr and the listener are set only in the constructor, so the
 * icon follows the string chosen when the adapter was built.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.callout.R;

import java.util.ArrayList;
import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.ViewHolder> {
    private List<String> selectList = new ArrayList<>();
    private String selectStr;
    private Context context;

    private OnSelectItemListener onSelectItemListener;

    /**
     * Leaves selectStr and the listener null. onBindViewHolder uses both, so bound rows need the
     * two-argument constructor.
     */
    public SelectItemAdapter() {
    }

    public SelectItemAdapter(String selectStr, OnSelectItemListener onSelectItemListener) {
        this();
        this.selectStr = selectStr;
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = holder;
            vh.title.setText(selectList.get(position));
            // equals is exact and case-sensitive; if the selected string appears more than once,
            // each copy shows the icon.
            if (selectStr.equals(selectList.get(position))) {
                vh.selectIco.setVisibility(View.VISIBLE);
            } else {
                vh.selectIco.setVisibility(View.INVISIBLE);
            }
            // The listener receives the text and the position captured when this row was bound.
            vh.linearLayout.setOnClickListener(v -> onSelectItemListener.selectItem(selectList.get(position), position));
        }
    }

    public void setList(List<String> dataList) {
        selectList.clear();
        append(dataList);
    }

    /**
     * Same rule as the other adapters: a ranged insert notice only when both the old size and the
     * batch are non-zero, otherwise notifyDataSetChanged.
     */
    public void append(List<String> dataList) {
        int positionStart = selectList.size();
        int itemCount = dataList.size();
        selectList.addAll(dataList);

        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        selectList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        selectList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return selectList.size();
    }


    /**
     * Views are looked up once per holder, so each rebind only sets text, visibility and the
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView selectIco;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            selectIco = (ImageView) itemView.findViewById(R.id.select_ico);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }

    /**
     * Called with the tapped row's text and its bound adapter position.
     */
    public interface OnSelectItemListener {
        void selectItem(String selectStr, int position);
    }
}
