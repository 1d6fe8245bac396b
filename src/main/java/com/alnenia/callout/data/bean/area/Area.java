/*
 * Leaf of the province, city and area tree: just a district name, Serializable along with its
 * parents.
 */
package com.alnenia.callout.data.bean.area;

import java.io.Serializable;

public class Area implements Serializable {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
