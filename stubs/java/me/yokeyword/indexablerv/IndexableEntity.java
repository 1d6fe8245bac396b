package me.yokeyword.indexablerv;

/**
 * Stand-in for the IndexableRecyclerView library (not served): an item sorted and grouped by the
 * first letter (pinyin for Chinese) of its index field.
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
