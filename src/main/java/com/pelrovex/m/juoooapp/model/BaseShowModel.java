/*
 * Show item shared by several list views, holding names, price text, image and link, location and
 * a start/end time range. The two time methods turn the range into a map with keys time1 and time2
 * for display. DateUtils does the formatting, and this class only converts seconds to milliseconds
 * where DateUtils needs them.
 */
package com.pelrovex.m.juoooapp.model;

import com.pelrovex.m.juoooapp.utils.DateUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 演出条目：首页楼层、推荐广告块、剧场块和搜索词共用。时间戳单位为秒。
 */
public class BaseShowModel implements Serializable {

    private int schedular_id;
    private String schedular_name;
    private String show_name;
    private String low_price;
    private String pic;
    private String ico;
    private String city_name;
    private String venue_name;
    private String url;
    private String word;
    private long start_show_timestamp;
    private long end_show_timestamp;

    /**
     * 日期与星期（time1、time2），同 CommnetShowModel.getTime。
     */
    public Map<String, String> getTime() {
        // Passes the second-based timestamps to DateUtils unchanged.
        return DateUtils.getShowTime(start_show_timestamp, end_show_timestamp);
    }

    /**
     * 窄卡片用的短格式：time1 为开始日期 MM.dd，time2 为同日的星期或结束日期。
     */
    public Map<String, String> getTimeNew() {
        Map<String, String> map = new HashMap<>();
        // Seconds are multiplied by 1000 because the formatter takes milliseconds, e.g. 1700000000
        // becomes 1700000000000.
        map.put("time1", DateUtils.timeStamp2Date(start_show_timestamp * 1000, "MM.dd"));
        // isSameDay is given the raw seconds, while the formatting calls are given milliseconds.
        map.put("time2", DateUtils.isSameDay(start_show_timestamp, end_show_timestamp)
                ? " " + DateUtils.getWhatDay(start_show_timestamp * 1000)
                : DateUtils.timeStamp2Date(end_show_timestamp * 1000, " - MM.dd"));
        return map;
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

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * The value is in seconds; multiply by 1000 before calling any method that takes milliseconds.
     */
    public long getStart_show_timestamp() {
        return start_show_timestamp;
    }

    public void setStart_show_timestamp(long start_show_timestamp) {
        this.start_show_timestamp = start_show_timestamp;
    }

    /**
     * Also in seconds, and paired with the start for the same-day check.
     */
    public long getEnd_show_timestamp() {
        return end_show_timestamp;
    }

    public void setEnd_show_timestamp(long end_show_timestamp) {
        this.end_show_timestamp = end_show_timestamp;
    }
}
