/*
 * Holds one home-page section: title, cat_id and search_url strings, a list of BaseShowModel
 * entries and a separate single BaseShowModel in listBean; values are returned as set.
 */
package com.pelrovex.m.juoooapp.model.home;

import com.pelrovex.m.juoooapp.model.BaseShowModel;

import java.util.List;

public class HomeShowModel {

    private String search_url;
    private String title;
    private String cat_id;
    private List<BaseShowModel> list;
    /**
     * listBean is independent of list; setting one does not add to or change the other, and both
     * are null until set.
     */
    private BaseShowModel listBean;


    public BaseShowModel getListBean() {
        return listBean;
    }

    public void setListBean(BaseShowModel listBean) {
        this.listBean = listBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public List<BaseShowModel> getList() {
        return list;
    }

    public void setList(List<BaseShowModel> list) {
        this.list = list;
    }

}
