/*
 * One filter tab: its title and the list of choices under it, each a TabContent holding only its
 * text. The setters let a JSON bean parser fill the object from the tab file.
 */
package com.alnenia.callout.data.bean;

import java.util.List;

/**
 * A filter tab from assets/tab_filters.json.
 */
public class TabFilterBean {

    private String tabName;
    private List<TabContent> tabContent;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public List<TabContent> getTabContent() {
        return tabContent;
    }

    public void setTabContent(List<TabContent> tabContent) {
        this.tabContent = tabContent;
    }

    /**
     * Static, so a parser can create entries without a TabFilterBean instance.
     */
    public static class TabContent {

        private String contentName;

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }
    }
}
