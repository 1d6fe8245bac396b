/*
 * Reply object listing clue groups, each with its id, name and two tallies, total and unassigned.
 * The list sits in data next to the fields inherited from Result.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

public class ClueGroupData extends Result {

    /**
     * Null until set, as no default list is made.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so a group row can be handed on without its enclosing reply.
     */
    public static class DataBean implements Serializable {

        private int group_id;
        private String group_name;
        /**
         * total and unassigned are independent ints. No rule here ties one to the other, and both
         * read 0 when never set.
         */
        private int total;
        private int unassigned;

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getUnassigned() {
            return unassigned;
        }

        public void setUnassigned(int unassigned) {
            this.unassigned = unassigned;
        }
    }
}
