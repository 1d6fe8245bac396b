/*
 * Holds a menu tile's title and icon resource id, both set once by the constructor.
 */
package com.alnenia.callout.data.bean;

/**
 * A menu tile: its title and icon resource.
 */
public class MenuEntity {

    private String menuTitle;
    /**
     * There is no setter, so both values stay as constructed.
     */
    private int menuIconRes;

    public MenuEntity(String menuTitle, int menuIconRes) {
        this.menuTitle = menuTitle;
        this.menuIconRes = menuIconRes;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }
}
