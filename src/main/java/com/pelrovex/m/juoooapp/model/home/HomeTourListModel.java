/*
 * Holds the tour section of the home page: a list of tours plus one address for the full list.
 * Each tour extends XBanner's SimpleBannerInfo, so it can be handed to the banner widget directly.
 * Each tour carries a name, a detail address, a column image, start and end times, a lowest price
 * and its cities.
 */
package com.pelrovex.m.juoooapp.model.home;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

/**
 * 首页巡演列表。
 */
public class HomeTourListModel {

    private List<ListBean> list;
    /**
     * One address for the whole section, apart from each tour's detail_url.
     */
    private String more_url;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    /**
     * 一条巡演；时间戳单位为秒；XBanner 页的链接即 detail_url。
     */
    public static class ListBean extends SimpleBannerInfo {

        private String name;
        private String detail_url;
        private String mobile_col_img;
        /**
         * Multiply by 1000L before passing to Java millisecond APIs; holding it as a long keeps
         * that product from overflowing.
         */
        private long start_time;
        private long end_time;
        /**
         * A float, so some decimals are not exact (for example 0.1), and the value should be
         * formatted before it is displayed.
         */
        private float min_price;
        /**
         * Each city carries only a name; the list is null until set.
         */
        private List<CitysBean> citys;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getMobile_col_img() {
            return mobile_col_img;
        }

        public void setMobile_col_img(String mobile_col_img) {
            this.mobile_col_img = mobile_col_img;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public float getMin_price() {
            return min_price;
        }

        public void setMin_price(float min_price) {
            this.min_price = min_price;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        public void setCitys(List<CitysBean> citys) {
            this.citys = citys;
        }

        public static class CitysBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
