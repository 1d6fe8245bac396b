/*
 * Reply object holding a list of groups as id and name pairs. Its DataBean is an inner, non-static
 * class, so each row keeps a reference to an enclosing ClueGroupEditBean and needs one to be
 * created. Unlike the other DataBeans here, it is not Serializable.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.util.List;

public class ClueGroupEditBean extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id 0 means a new group.
     */
    public class DataBean {

        /**
         * Left at 0 when never set, which by the rule above marks the row as a new group.
         */
        private int id;
        private String group_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }
}
