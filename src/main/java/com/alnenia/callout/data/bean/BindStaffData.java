package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.util.List;

public class BindStaffData extends Result {

    private List<User> data;
    private int total;
    private int totalPage;

    public List<User> getData() {
        return data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
