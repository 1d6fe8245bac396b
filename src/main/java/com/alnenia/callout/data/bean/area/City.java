/*
 * Middle level of the area tree: a city name and its districts. areaList can be null, which
 * LinkmanDetailEditActivity treats as no districts.
 */
package com.alnenia.callout.data.bean.area;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {

    private String cityName;
    private List<Area> areaList;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Area> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }
}
