/*
 * Supplies footer rows for an indexable RecyclerView from the indexablerv library, one row per
 * string in the list given to the constructor, each shown in a single TextView.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.callout.R;

import java.util.List;

import me.yokeyword.indexablerv.IndexableFooterAdapter;

/**
 * 底部统计说明栏
 */
public class BottomCount2Adapter extends IndexableFooterAdapter<String> {
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Only the text list goes to the base class; its first two arguments are null. The inflater is
     * built once here and reused for every footer row.
     */
    public BottomCount2Adapter(Context context, List<String> texts) {
        super(null, null, texts);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.listitem_bottom_count, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String text) {
        // The cast relies on holders for these rows coming from onCreateContentViewHolder above,
        // which always builds a ContentVH.
        ContentVH vh = (ContentVH) holder;
        vh.text.setText(text);
    }

    /**
     * Looks up the text view once per row view, so binding only needs to set the string.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView text;

        public ContentVH(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }

    }
}
