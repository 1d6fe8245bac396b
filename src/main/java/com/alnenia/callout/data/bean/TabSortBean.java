package com.alnenia.callout.data.bean;

/**
 * A sort choice of the customer tag screen: its type code and its text.
 */
public class TabSortBean {

    private int type;
    private String sortName;

    public TabSortBean(int type, String sortName) {
        this.type = type;
        this.sortName = sortName;
    }

    public int getType() {
        return type;
    }

    public String getSortName() {
        return sortName;
    }
}
