/*
 * Holds one entry for a multi-type RecyclerView list, and apart from two methods it only stores
 * values through getters and setters. getItemType hands the adapter the type field so it can pick
 * a layout per entry, and getTime derives a string map from the two timestamps on each call. The
 * class is Serializable, so an instance and everything it references go through Java serialization
 * together.
 */
package com.pelrovex.m.juoooapp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelrovex.m.juoooapp.utils.DateUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CommnetShowModel implements MultiItemEntity,Serializable{

    private int ad_id;
    /**
     * Serializing this object also serializes each nested BaseShowModel, so that class must be
     * serializable too.
     */
    private List<BaseShowModel> data;
    private String city_name;
    private int cate_parent_id;
    private String pic;
    private String method_icon;
    private String end_show_time;
    /**
     * min_price is a float while max_price is a String, so comparing or formatting the two
     * together first needs max_price parsed.
     */
    private float min_price;
    private String km;
    private String max_price;
    private String name;
    private String start_show_time;
    private String venue_name;
    private String tag_icon;
    private String url;
    /**
     * support_desc, support and show_time_data are null until set, because no empty list is
     * created by default.
     */
    private List<String> support_desc;
    /**
     * The two timestamp fields are the only inputs to getTime; the start_show_time and
     * end_show_time strings are separate, and this class does not keep them in step with the
     * timestamps.
     */
    private long end_show_timestamp;
    private long start_show_timestamp;
    private int schedular_id;
    private int show_id;
    private String show_time_top;
    private String show_time_bottom;
    private List<Integer> show_time_data;
    private List<Integer> support;
    /**
     * venueCount and nameHeight default to 0, and nothing in this class computes them, so only
     * their setters change them.
     */
    private int venueCount;
    private int nameHeight = 0;
    /**
     * Layout type returned by getItemType; it defaults to 0, so an entry whose type is never set
     * gets the adapter's type-0 view.
     */
    private int type  =0;

    public int getVenueCount() {
        return venueCount;
    }

    public void setVenueCount(int venueCount) {
        this.venueCount = venueCount;
    }

    public int getNameHeight() {
        return nameHeight;
    }

    public void setNameHeight(int nameHeight) {
        this.nameHeight = nameHeight;
    }
    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public List<BaseShowModel> getData() {
        return data;
    }

    public void setData(List<BaseShowModel> data) {
        this.data = data;
    }

    public String getMethod_icon() {
        return method_icon;
    }

    public void setMethod_icon(String method_icon) {
        this.method_icon = method_icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getSupport_desc() {
        return support_desc;
    }

    public void setSupport_desc(List<String> support_desc) {
        this.support_desc = support_desc;
    }

    public long getStart_show_timestamp() {
        return start_show_timestamp;
    }
    /**
     * The result is recomputed on every call with no caching, so changing either timestamp changes
     * the next result; an unset timestamp is 0.
     */
    public Map<String,String> getTime(){
        return  DateUtils.getShowTime(start_show_timestamp,end_show_timestamp);
    }
    public void setStart_show_timestamp(long start_show_timestamp) {
        this.start_show_timestamp = start_show_timestamp;
    }

    public long getEnd_show_timestamp() {
        return end_show_timestamp;
    }

    public void setEnd_show_timestamp(long end_show_timestamp) {
        this.end_show_timestamp = end_show_timestamp;
    }

    public int getSchedular_id() {
        return schedular_id;
    }

    public void setSchedular_id(int schedular_id) {
        this.schedular_id = schedular_id;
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

    public float getMin_price() {
        return min_price;
    }

    public void setMin_price(float min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getShow_time_top() {
        return show_time_top;
    }

    public void setShow_time_top(String show_time_top) {
        this.show_time_top = show_time_top;
    }

    public String getShow_time_bottom() {
        return show_time_bottom;
    }

    public void setShow_time_bottom(String show_time_bottom) {
        this.show_time_bottom = show_time_bottom;
    }

    public String getStart_show_time() {
        return start_show_time;
    }

    public void setStart_show_time(String start_show_time) {
        this.start_show_time = start_show_time;
    }

    public String getEnd_show_time() {
        return end_show_time;
    }

    public void setEnd_show_time(String end_show_time) {
        this.end_show_time = end_show_time;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }

    public int getCate_parent_id() {
        return cate_parent_id;
    }

    public void setCate_parent_id(int cate_parent_id) {
        this.cate_parent_id = cate_parent_id;
    }

    public int getShow_id() {
        return show_id;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public List<Integer> getSupport() {
        return support;
    }

    public void setSupport(List<Integer> support) {
        this.support = support;
    }

    public List<Integer> getShow_time_data() {
        return show_time_data;
    }

    public void setShow_time_data(List<Integer> show_time_data) {
        this.show_time_data = show_time_data;
    }

    /**
     * The multi-item adapter calls this to choose a view type per position; it returns the same
     * value as getType, so setType is the only way to change an entry's layout.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
