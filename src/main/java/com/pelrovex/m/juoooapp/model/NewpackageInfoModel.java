/*
 * Holds a url and a list of ListBean coupon entries, each with an id, a name, two price strings
 * and two integer codes; the classes only store values.
 */
package com.pelrovex.m.juoooapp.model;

import java.util.List;

public class NewpackageInfoModel {

    private String url;
    /**
     * Null until set; the setter stores the given list itself, so later edits to that list show
     * through getList.
     */
    private List<ListBean> list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int coupon_id;
        /**
         * limit_low_price and coupon_price are Strings while coupon_discount is an int, so
         * arithmetic across them needs parsing first, and a null or non-numeric string fails that
         * parse.
         */
        private String limit_low_price;
        private String coupon_price;
        private int coupon_discount;
        /**
         * No logic here ties discount_type to coupon_price or coupon_discount; all three are
         * stored whatever discount_type holds.
         */
        private int discount_type;
        private String coupon_name;

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getLimit_low_price() {
            return limit_low_price;
        }

        public void setLimit_low_price(String limit_low_price) {
            this.limit_low_price = limit_low_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public int getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(int coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public int getDiscount_type() {
            return discount_type;
        }

        public void setDiscount_type(int discount_type) {
            this.discount_type = discount_type;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }
    }
}
