/*
 * Supplies a single header row to a vlayout DelegateAdapter, showing one text in a title view and
 * placing it with the LayoutHelper given at construction. setText replaces the text and redraws
 * the row, and each holder's title is filled by ButterKnife when the holder is created.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;

public class CustomerTitleAdapter extends DelegateAdapter.Adapter<CustomerTitleAdapter.ViewHolder> {

    private String text;
    private Context context;
    private LayoutHelper mLayoutHelper;

    public CustomerTitleAdapter() {
    }

    /**
     * The no-argument constructor leaves the layout helper and the text null, so
     * onCreateLayoutHelper returns null for an adapter made that way.
     */
    public CustomerTitleAdapter(LayoutHelper layoutHelper, String text) {
        this();
        this.mLayoutHelper = layoutHelper;
        this.text = text;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title_customer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof CustomerTitleAdapter.ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.title.setText(this.text);
        }
    }

    public void setText(String text) {
        this.text = text;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Exactly one row, so position is always 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 10, whatever its position.
        return 10;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView title;

        ViewHolder(View view) {
            super(view);
            // Fills title from the R.id.name view of the inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
