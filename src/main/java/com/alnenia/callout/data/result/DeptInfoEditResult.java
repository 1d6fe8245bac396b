/*
 * Extends Result with a list of DeptInfoEditBean entries, returned as the stored reference, or
 * null until setData is called.
 */
package com.alnenia.callout.data.result;

import com.alnenia.callout.data.bean.DeptInfoEditBean;

import java.util.List;

public class DeptInfoEditResult extends Result {
    private List<DeptInfoEditBean> data;

    public List<DeptInfoEditBean> getData() {
        return data;
    }

    public void setData(List<DeptInfoEditBean> data) {
        this.data = data;
    }
}
