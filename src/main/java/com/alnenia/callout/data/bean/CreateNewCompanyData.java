/*
 * Reply object whose data carries only the companyId of the newly created company.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;

public class CreateNewCompanyData extends Result {

    /**
     * Null until set, so check it before reading companyId, which reads 0 when it was never set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int companyId;

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }
    }
}
