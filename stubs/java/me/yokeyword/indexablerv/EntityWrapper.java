package me.yokeyword.indexablerv;

/**
 * Stand-in for the IndexableRecyclerView library (not served): one row of an IndexableLayout, a
 * letter title (no data), an item, or a header / footer row.
 */
public class EntityWrapper<T> {
    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    T data;
    String indexTitle;
    String pinyin;
    int itemType;
    /** The header or footer adapter of the row; null for titles and items. */
    AbstractHeaderFooterAdapter<T> owner;

    public T getData() {
        return data;
    }
}
