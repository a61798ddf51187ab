/*
 * Holds the home page response: banner slides, show categories, operation slots, grouped ad lists
 * and top icons. Slides extend XBanner's SimpleBannerInfo, so the banner widget can take them
 * directly. Operation items implement MultiItemEntity, so a BaseRecyclerViewAdapterHelper
 * multi-type adapter picks their layout from their type. Ads are Serializable, so one can be
 * passed inside a Bundle. Everything is plain fields with getters and setters, and the lists and
 * ad_list stay null until they are set.
 */
package com.pelrovex.m.juoooapp.model.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页：轮播图、分类、运营位、广告和顶部图标。
 */
public class HomeDataModel {

    private List<SlideListBean> slide_list;
    /**
     * Reuses ShowTypeModel, so each category carries that class's id, name, pic and url.
     */
    private List<ShowTypeModel> classify_list;
    private List<OperationListBean> operation_list;
    /**
     * A single object rather than a list; the per-slot ad lists are grouped inside AdListBean.
     */
    private AdListBean ad_list;
    private List<TopIconBean> top_icon;

    public List<SlideListBean> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<SlideListBean> slide_list) {
        this.slide_list = slide_list;
    }

    public List<ShowTypeModel> getClassify_list() {
        return classify_list;
    }

    public void setClassify_list(List<ShowTypeModel> classify_list) {
        this.classify_list = classify_list;
    }

    public List<OperationListBean> getOperation_list() {
        return operation_list;
    }

    public void setOperation_list(List<OperationListBean> operation_list) {
        this.operation_list = operation_list;
    }

    public AdListBean getAd_list() {
        return ad_list;
    }

    public void setAd_list(AdListBean ad_list) {
        this.ad_list = ad_list;
    }

    public List<TopIconBean> getTop_icon() {
        return top_icon;
    }

    public void setTop_icon(List<TopIconBean> top_icon) {
        this.top_icon = top_icon;
    }

    /**
     * 轮播图；XBanner 页的链接即 url。
     */
    public static class SlideListBean extends SimpleBannerInfo {

        private String url;
        /**
         * Image shown for the slide; the target address is kept separately in url.
         */
        private String image_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * 运营位，type 1/2 为上下两种布局（由 HomeDataPresenter 赋值）。
     */
    public static class OperationListBean implements MultiItemEntity {

        private String name;
        private String pic;
        private String describe;
        /**
         * Also read by getItemType, so the value set here picks the item layout. Unset, it is 0.
         */
        private int type;

        @Override
        public int getItemType() {
            // Returns type unchanged. The adapter must have a layout registered for every value
            // that can be set, or it has no view for that item.
            return type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 各广告位的列表。
     */
    public static class AdListBean {

        /**
         * Each ad slot is its own list, and any of the four can be null until it is set.
         */
        private List<AdBean> advert1;
        private List<AdBean> advert3;
        private List<AdBean> float_ad;
        private List<AdBean> insert_ad;

        public List<AdBean> getAdvert1() {
            return advert1;
        }

        public void setAdvert1(List<AdBean> advert1) {
            this.advert1 = advert1;
        }

        public List<AdBean> getAdvert3() {
            return advert3;
        }

        public void setAdvert3(List<AdBean> advert3) {
            this.advert3 = advert3;
        }

        public List<AdBean> getFloat_ad() {
            return float_ad;
        }

        public void setFloat_ad(List<AdBean> float_ad) {
            this.float_ad = float_ad;
        }

        public List<AdBean> getInsert_ad() {
            return insert_ad;
        }

        public void setInsert_ad(List<AdBean> insert_ad) {
            this.insert_ad = insert_ad;
        }
    }

    /**
     * 一条广告；插屏广告放进弹窗参数，故可序列化。
     */
    public static class AdBean implements Serializable {

        /**
         * Every field is a String, so an empty or null ad_id is stored as is, with no check.
         */
        private String ad_id;
        private String pic;
        private String url;

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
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
    }

    public static class TopIconBean {

        /**
         * Only a picture and an address; there is no id or title for this icon.
         */
        private String pic;
        private String url;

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
    }
}
