/*
 * Holds a device id, a device type and a version string set once in the constructor. There are
 * getters but no setters, so no member here changes the values after construction.
 */
package com.pelrovex.m.juoooapp.model.web;

/**
 * 设备信息。
 */
public class TelInfoModel {

    private String device_id;
    private String device_type;
    private String version;

    public TelInfoModel(String device_id, String device_type, String version) {
        this.device_id = device_id;
        this.device_type = device_type;
        this.version = version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getVersion() {
        return version;
    }
}
