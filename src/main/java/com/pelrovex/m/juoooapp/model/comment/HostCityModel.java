/*
 * City list result that wraps the hot city entries, each with a string id and name.
 */
package com.pelrovex.m.juoooapp.model.comment;

import java.util.List;

/**
 * 热门城市列表。
 */
public class HostCityModel {

    /**
     * Stays null until it is set, and callers must handle that case.
     */
    private List<HotCityListBean> hot_city_List;

    public List<HotCityListBean> getHot_city_List() {
        return hot_city_List;
    }

    public void setHot_city_List(List<HotCityListBean> hot_city_List) {
        this.hot_city_List = hot_city_List;
    }

    /**
     * One hot city, whose id is kept as text and not as a number.
     */
    public static class HotCityListBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
