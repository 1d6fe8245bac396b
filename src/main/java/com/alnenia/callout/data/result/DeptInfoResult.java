/*
 * Extends Result with a list typed by ContactData's nested StaffByCompanyIdBean, so each entry
 * reuses that bean's shape rather than a type of its own.
 */
package com.alnenia.callout.data.result;

import com.alnenia.callout.data.bean.ContactData;

import java.util.List;

public class DeptInfoResult extends Result {
    private List<ContactData.DataBean.StaffByCompanyIdBean> data;

    public List<ContactData.DataBean.StaffByCompanyIdBean> getData() {
        return data;
    }

    public void setData(List<ContactData.DataBean.StaffByCompanyIdBean> data) {
        this.data = data;
    }
}
