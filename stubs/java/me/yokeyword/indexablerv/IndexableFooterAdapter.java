package me.yokeyword.indexablerv;

import java.util.List;

/** Stand-in for the IndexableRecyclerView library (not served): footer rows, in the order added. */
public abstract class IndexableFooterAdapter<T> extends AbstractHeaderFooterAdapter<T> {

    public IndexableFooterAdapter(String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
    }
}
