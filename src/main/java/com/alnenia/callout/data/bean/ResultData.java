package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.util.List;

/**
 * Only the size of data is read.
 */
public class ResultData extends Result {

    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
