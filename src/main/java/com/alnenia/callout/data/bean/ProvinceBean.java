package com.alnenia.callout.data.bean;

/**
 * A province entry of the area picker.
 */
public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
