/*
 * Reply object for a clue list: a page of entries, each with a name, phone and creation time, plus
 * a total and a page count, on top of the fields it inherits from Result.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

public class ClueData extends Result {

    /**
     * Null until set, since no default list is built here, so check it before iterating.
     */
    private List<DataBean> data;
    /**
     * total and totalPage are stored independently of each other; nothing here checks either one
     * against the other or against the size of data.
     */
    private int total;
    private int totalPage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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

    /**
     * Static and Serializable, so an entry can be created without an enclosing ClueData and passed
     * on by itself.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String phone;
        /**
         * A long, so it reads 0 when never set.
         */
        private long gmtCreate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
    }
}
