/*
 * Groups a result_type code with a list of show entries and a list of ad entries, each stored as
 * the setters give it.
 */
package com.pelrovex.m.juoooapp.model;

import java.util.List;

public class RecommentModel {
    private int result_type;
    private List<CommnetShowModel> list;
    private List<OtherShowModel> recommend_ad_list;

    public List<OtherShowModel> getRecommend_ad_list() {
        return recommend_ad_list;
    }

    public void setRecommend_ad_list(List<OtherShowModel> recommend_ad_list) {
        this.recommend_ad_list = recommend_ad_list;
    }

    public int getResult_type() {
        return result_type;
    }

    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }
    /**
     * The accessors are named recommend_show_list but read and write the field list, so a mapper
     * that binds by field name uses the key list, and one that binds by accessor uses
     * recommend_show_list.
     */
    public List<CommnetShowModel> getRecommend_show_list() {
        return list;
    }

    public void setRecommend_show_list(List<CommnetShowModel> list) {
        this.list = list;
    }




}
