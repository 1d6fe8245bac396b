package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the IndexableRecyclerView library (not served): rows shown above (headers) or
 * below (footers) the indexed items, one per element of its list, all of one view type.
 */
public abstract class AbstractHeaderFooterAdapter<T> {
    final List<T> mDatas;
    IndexableLayout mLayout;

    public AbstractHeaderFooterAdapter(String index, String indexTitle, List<T> datas) {
        mDatas = datas;
    }

    /** The rows' view type; keep it different from the other header and footer adapters'. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void notifyDataSetChanged() {
        if (mLayout != null) {
            mLayout.rebuildRows();
        }
    }
}
