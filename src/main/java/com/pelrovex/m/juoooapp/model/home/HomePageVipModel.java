/*
 * Pairs an int type with a list of HomeVipModel.ShowInfoBean entries and, depending on the
 * constructor, either a vipGoodsName or a time value; with no no-argument constructor, every
 * instance starts with type and data set.
 */
package com.pelrovex.m.juoooapp.model.home;

import java.util.List;

public class HomePageVipModel {
    private int type;
    private List<HomeVipModel.ShowInfoBean> data;


    private String vipGoodsName;
    /**
     * Boxed Long, so it stays null unless the Long constructor or setTime fills it; unboxing it
     * unchecked would throw.
     */
    private Long time;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public HomePageVipModel(int type, List<HomeVipModel.ShowInfoBean> data, String vipGoodsName) {
        this.type = type;
        this.data = data;
        this.vipGoodsName = vipGoodsName;
    }


    public HomePageVipModel(int type, List<HomeVipModel.ShowInfoBean> data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Overloads on String versus Long as the third argument, so a call passing a bare null there
     * does not compile until the null is cast.
     */
    public HomePageVipModel(int type, List<HomeVipModel.ShowInfoBean> data, Long time) {
        this.type = type;
        this.data = data;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HomeVipModel.ShowInfoBean> getData() {
        return data;
    }

    public void setData(List<HomeVipModel.ShowInfoBean> data) {
        this.data = data;
    }

    public String getVipGoodsName() {
        return vipGoodsName;
    }

    public void setVipGoodsName(String vipGoodsName) {
        this.vipGoodsName = vipGoodsName;
    }
}
