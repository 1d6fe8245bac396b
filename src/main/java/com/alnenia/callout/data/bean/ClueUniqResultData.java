/*
 * Reply object whose data is a single DataBean holding two integers, errorPhone and repeatPhone,
 * rather than a list.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;

public class ClueUniqResultData extends Result {

    /**
     * Null until set, so check it before reading the two integers.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Both integers default to 0 when they are never set.
         */
        private int errorPhone;
        private int repeatPhone;

        public int getErrorPhone() {
            return errorPhone;
        }

        public void setErrorPhone(int errorPhone) {
            this.errorPhone = errorPhone;
        }

        public int getRepeatPhone() {
            return repeatPhone;
        }

        public void setRepeatPhone(int repeatPhone) {
            this.repeatPhone = repeatPhone;
        }
    }
}
