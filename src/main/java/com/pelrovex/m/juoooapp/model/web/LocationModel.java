/*
 * Holds a latitude and longitude set through the constructor and changeable through setters. Both
 * are doubles stored with no range check, so any value, including a negative marker, is kept as
 * given.
 */
package com.pelrovex.m.juoooapp.model.web;

/**
 * 经纬度；lat 小于 0 表示没有定位。
 */
public class LocationModel {

    private double lat;
    private double lng;

    public LocationModel(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
