/*
 * Serializable holder for a department's id and deptName, with plain getters and setters only. The
 * id reads 0 when unset.
 */
package com.alnenia.callout.data.bean;

import java.io.Serializable;

public class Dept implements Serializable {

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
