package me.yokeyword.indexablerv;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the IndexableRecyclerView library (not served): header rows; the header added last
 * is shown on top. A click reports the row's position in the whole list.
 */
public abstract class IndexableHeaderAdapter<T> extends AbstractHeaderFooterAdapter<T> {
    OnItemHeaderClickListener<T> mClickListener;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
    }

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        mClickListener = listener;
    }

    public interface OnItemHeaderClickListener<T> {
        void onItemClick(View v, int currentPosition, T entity);
    }
}
