package com.alnenia.callout.data.bean;

/**
 * A sex picker entry: the code sent to the server (0 unknown, 1 male, 2 female) and its text.
 */
public class SexBean {

    private int sex;
    private String name;

    public SexBean(int sex, String name) {
        this.sex = sex;
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
