/*
 * Holds a theatre list nested in three levels: the response, then one TheatreListBean per theatre,
 * then one ShowListBean per show. Each level only stores values through getters and setters, with
 * no checks. Ints default to 0, and strings and lists default to null until they are set.
 */
package com.pelrovex.m.juoooapp.model.home;

import java.util.List;

/**
 * 剧场列表。
 */
public class HomeHostVenueModel {

    private List<TheatreListBean> theatre_list;

    public List<TheatreListBean> getTheatre_list() {
        return theatre_list;
    }

    public void setTheatre_list(List<TheatreListBean> theatre_list) {
        this.theatre_list = theatre_list;
    }

    /**
     * 一个剧场及其在售演出。
     */
    public static class TheatreListBean {

        private int id;
        private String name;
        private String pic;
        /**
         * Stored on its own; nothing here ties it to the size of showList.
         */
        private int count;
        private String detail_url;
        /**
         * Named in camelCase, unlike the snake_case fields beside it. It can include the trailing
         * pic-less item, so not every entry is a real show.
         */
        private List<ShowListBean> showList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public List<ShowListBean> getShowList() {
            return showList;
        }

        public void setShowList(List<ShowListBean> showList) {
            this.showList = showList;
        }

        /**
         * pic 为空的条目是列表末尾的“更多”。
         */
        public static class ShowListBean {

            private int id;
            private String pic;
            /**
             * Show time is kept as a string and is not parsed here.
             */
            private String show_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getShow_time() {
                return show_time;
            }

            public void setShow_time(String show_time) {
                this.show_time = show_time;
            }
        }
    }
}
