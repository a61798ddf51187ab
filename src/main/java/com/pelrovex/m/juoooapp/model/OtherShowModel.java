/*
 * Ad block placed in a recommendation list, with an image, a link, a name and a nested list of
 * shows. ad_type selects how the block is drawn.
 */
package com.pelrovex.m.juoooapp.model;

import java.util.List;

/**
 * 推荐列表中插入的广告块，ad_type 1-4 决定其样式。
 */
public class OtherShowModel {

    private int ad_type;
    private int ad_id;
    private String ad_img;
    private String ad_link;
    private String ad_name;
    private int count;
    /**
     * Nested show items; the field stays null until setData is called.
     */
    private List<BaseShowModel> data;

    /**
     * Only the values 1 to 4 have a defined style.
     */
    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BaseShowModel> getData() {
        return data;
    }

    public void setData(List<BaseShowModel> data) {
        this.data = data;
    }
}
