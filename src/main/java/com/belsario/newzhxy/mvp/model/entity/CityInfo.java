/*
 * Gson's view of getCityList's data: a list of cities, each with an id and a name.
 */
package com.belsario.newzhxy.mvp.model.entity;

import java.util.List;

public class CityInfo {
    /**
     * Null when the reply has no cityList; an empty array gives an empty list.
     */
    private List<City> cityList;

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    /**
     * Static, so Gson can create it without a CityInfo instance.
     */
    public static class City {
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
