/*
 * Holds the content of one share action: a link, a title, a description and a picture, plus a
 * separate image address. It is a plain mutable bean, so each getter returns whatever its setter
 * last stored, and every field stays null until it is set.
 */
package com.pelrovex.m.juoooapp.model.comment;

/**
 * 分享内容：链接、标题、描述、分享图，img_url 为海报图。
 */
public class ShareModel {

    private String share_link;
    private String share_title;
    private String share_desc;
    private String share_pic;
    /**
     * Independent of share_pic, so either one can be set or left null on its own.
     */
    private String img_url;

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
