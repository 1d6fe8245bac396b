package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.util.List;

public class BindLeaderData extends Result {

    private List<User> data;

    public List<User> getData() {
        return data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }
}
