/*
 * Holds a home-page block of shows: a more_url string plus a list of entries, each carrying a show
 * name, a picture string and a schedular_url; it only stores and returns these values.
 */
package com.pelrovex.m.juoooapp.model.home;

import java.util.List;

public class HomeHostModel {

    private String more_url;
    /**
     * Null until set; the getter returns this same list, so callers must handle null and an empty
     * list before reading entries.
     */
    private List<HotsShowListBean> hots_show_list;

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public List<HotsShowListBean> getHots_show_list() {
        return hots_show_list;
    }

    public void setHots_show_list(List<HotsShowListBean> hots_show_list) {
        this.hots_show_list = hots_show_list;
    }

    public static class HotsShowListBean {

        private String schedular_url;
        private String pic;
        private String show_name;

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getSchedular_url() {
            return schedular_url;
        }

        public void setSchedular_url(String schedular_url) {
            this.schedular_url = schedular_url;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
