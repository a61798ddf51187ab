/*
 * Holds the result of an update check, an is_update int plus an optional VersionInfoBean with a
 * download url, titles, text and several integer state codes; only the nested bean is
 * Serializable, so the bean, not the outer model, can go through Java serialization.
 */
package com.pelrovex.m.juoooapp.model;

import java.io.Serializable;

public class UpdateInfoModel {

    /**
     * An int, so a missing value reads as 0; the class gives no meaning to particular values.
     */
    private int is_update;
    /**
     * Null when absent, so check it for null before reading its fields.
     */
    private VersionInfoBean version_info;

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public VersionInfoBean getVersion_info() {
        return version_info;
    }

    public void setVersion_info(VersionInfoBean version_info) {
        this.version_info = version_info;
    }

    /**
     * Static nested, so it can be created and serialized without an outer instance; serializing it
     * writes all nine fields, each a String or an int.
     */
    public static class VersionInfoBean implements Serializable{

        private String download_url;
        /**
         * notice_time, state and version_state are ints that default to 0; state and state_name
         * are separate fields, and no code here keeps them consistent.
         */
        private int notice_time;
        private int state;
        private String update_content;
        private String update_title;

        private String version_name;
        private int version_state;
        private String state_name;
        private String version_introduce;

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public int getVersion_state() {
            return version_state;
        }

        public void setVersion_state(int version_state) {
            this.version_state = version_state;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getVersion_introduce() {
            return version_introduce;
        }

        public void setVersion_introduce(String version_introduce) {
            this.version_introduce = version_introduce;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getNotice_time() {
            return notice_time;
        }

        public void setNotice_time(int notice_time) {
            this.notice_time = notice_time;
        }

        public String getUpdate_title() {
            return update_title;
        }

        public void setUpdate_title(String update_title) {
            this.update_title = update_title;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }
    }
}
