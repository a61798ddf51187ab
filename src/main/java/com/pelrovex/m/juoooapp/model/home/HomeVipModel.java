/*
 * Holds the member-only shows for the home page as one list. Each ShowInfoBean extends XBanner's
 * SimpleBannerInfo and gives the banner its link through getXBannerUrl, which returns the show's
 * url. The other fields hold the schedule id and name, picture, prices, discount, pre-sale time,
 * status and city as given. Nothing is derived from them.
 */
package com.pelrovex.m.juoooapp.model.home;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

/**
 * 首页会员专享。
 */
public class HomeVipModel {

    private List<ShowInfoBean> allList;

    public List<ShowInfoBean> getAllList() {
        return allList;
    }

    public void setAllList(List<ShowInfoBean> allList) {
        this.allList = allList;
    }

    /**
     * 会员演出：type 1 专属票价、2 专享折扣、3 优先购票；pre_time_stamp 为开售时间（秒）；
     * status 为 0 时显示状态角标；url 为演出页地址。
     */
    public static class ShowInfoBean extends SimpleBannerInfo {

        /**
         * An int, so it reads 0 when never set.
         */
        private int schedular_id;
        private String schedular_name;
        private String pic;
        private String url;
        private int type;
        /**
         * Prices and discount are strings, so they must be parsed before any comparison or
         * arithmetic.
         */
        private String fixed_price;
        private String price;
        private String min_discount;
        /**
         * Text form of the pre-sale time; pre_time_stamp holds the numeric form, and nothing here
         * keeps the two in step.
         */
        private String pre_time;
        /**
         * Seconds; multiply by 1000L for millisecond APIs such as Date.
         */
        private long pre_time_stamp;
        /**
         * A boxed Integer, so null means no value, which is different from 0. Check for null, or
         * use Integer.valueOf(0).equals(status), instead of unboxing.
         */
        private Integer status;
        private String city_name;

        /**
         * Gives the banner widget the same value that getUrl returns, so changing url changes
         * both.
         */
        public String getXBannerUrl() {
            return url;
        }

        public int getSchedular_id() {
            return schedular_id;
        }

        public void setSchedular_id(int schedular_id) {
            this.schedular_id = schedular_id;
        }

        public String getSchedular_name() {
            return schedular_name;
        }

        public void setSchedular_name(String schedular_name) {
            this.schedular_name = schedular_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFixed_price() {
            return fixed_price;
        }

        public void setFixed_price(String fixed_price) {
            this.fixed_price = fixed_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMin_discount() {
            return min_discount;
        }

        public void setMin_discount(String min_discount) {
            this.min_discount = min_discount;
        }

        public String getPre_time() {
            return pre_time;
        }

        public void setPre_time(String pre_time) {
            this.pre_time = pre_time;
        }

        public long getPre_time_stamp() {
            return pre_time_stamp;
        }

        public void setPre_time_stamp(long pre_time_stamp) {
            this.pre_time_stamp = pre_time_stamp;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
