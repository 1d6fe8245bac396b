package com.alnenia.callout.data.bean;

import java.io.Serializable;

/**
 * A department row of the edit screen; id 0 means not saved yet.
 */
public class DeptInfoEditBean implements Serializable {

    private int id;
    private String deptName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
