/*
 * Top of the three-level area tree: a province name and its cities. LinkmanDetailEditActivity
 * flattens a list of these into its picker lists, treating a null cityList as empty.
 */
package com.alnenia.callout.data.bean.area;

import java.io.Serializable;
import java.util.List;

/**
 * A province of assets/cities.json.
 */
public class Province implements Serializable {

    private String provinceName;
    private List<City> cityList;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
