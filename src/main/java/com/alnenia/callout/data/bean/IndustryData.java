/*
 * Holds one industry group: its name, two icon strings and a list of industry entries, filled from
 * the bundled asset. Unlike the reply objects here, it neither extends Result nor implements
 * Serializable.
 */
package com.alnenia.callout.data.bean;

import java.util.List;

/**
 * An industry group from assets/industry.json; the icons are Base64 images.
 */
public class IndustryData {

    private String industryName;
    /**
     * iconSelect and iconUnSelect are text, so each must be decoded from Base64 before it can be
     * shown as an image.
     */
    private String iconSelect;
    private String iconUnSelect;
    /**
     * Null until set.
     */
    private List<IndustryListBean> industryList;

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIconSelect() {
        return iconSelect;
    }

    public void setIconSelect(String iconSelect) {
        this.iconSelect = iconSelect;
    }

    public String getIconUnSelect() {
        return iconUnSelect;
    }

    public void setIconUnSelect(String iconUnSelect) {
        this.iconUnSelect = iconUnSelect;
    }

    public List<IndustryListBean> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<IndustryListBean> industryList) {
        this.industryList = industryList;
    }

    /**
     * Static nested, so an entry can be built on its own. Each entry wraps a single industry
     * string.
     */
    public static class IndustryListBean {

        private String industry;

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }
    }
}
