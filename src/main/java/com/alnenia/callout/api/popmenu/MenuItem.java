package com.alnenia.callout.api.popmenu;

/**
 * One entry of a DropPopMenu: an icon resource, an id the caller picks, and a title.
 */
public class MenuItem {

    private int itemResId;
    private int itemId;
    private String itemTitle;

    public MenuItem(int itemResId, int itemId, String itemTitle) {
        this.itemResId = itemResId;
        this.itemId = itemId;
        this.itemTitle = itemTitle;
    }

    public int getItemResId() {
        return itemResId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }
}
