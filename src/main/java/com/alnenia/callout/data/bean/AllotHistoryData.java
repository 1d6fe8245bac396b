package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

public class AllotHistoryData extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * timeThree is the allocation time (epoch ms), null when unknown.
     */
    public static class DataBean implements Serializable {

        private Long timeThree;

        public Long getTimeThree() {
            return timeThree;
        }

        public void setTimeThree(Long timeThree) {
            this.timeThree = timeThree;
        }
    }
}
