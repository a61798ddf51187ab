/*
 * Currently selected city, with its id, name and abbreviation, all as strings.
 */
package com.pelrovex.m.juoooapp.model;

/**
 * 当前城市，JSON 存于 SP "address"；city_id "0" 表示全国。
 */
public class WebAddressModel {

    /**
     * Kept as a string, so the nationwide value must be compared with "0".equals and not as a
     * number.
     */
    private String city_id;
    private String city_name;
    private String abbreviation;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
