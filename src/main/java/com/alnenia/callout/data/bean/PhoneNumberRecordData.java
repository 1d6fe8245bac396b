/*
 * Reply object listing past number generations. Each row holds the segment used and how many
 * numbers were made from it.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

public class PhoneNumberRecordData extends Result {

    /**
     * Null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One generation: the segment used and how many numbers were made.
     */
    public static class DataBean implements Serializable {

        private String number;
        /**
         * Reads 0 when never set. The segment and this count are stored as given, with no check
         * that they fit each other.
         */
        private int recordnum;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getRecordnum() {
            return recordnum;
        }

        public void setRecordnum(int recordnum) {
            this.recordnum = recordnum;
        }
    }
}
