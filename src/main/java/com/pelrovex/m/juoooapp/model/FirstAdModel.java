/*
 * Serializable holder for one ad record: an id, an image url, a url, a jump url and two integer
 * codes, with no logic beyond getters and setters.
 */
package com.pelrovex.m.juoooapp.model;

import java.io.Serializable;

public class FirstAdModel implements Serializable {

    private String id;
    private String url;
    private String img_url;
    private String jump_url;
    /**
     * jump_tpe is used as spelled, so a name-based mapper binds it only to a source key with that
     * exact spelling; its accessors are getJump_tpe and setJump_tpe.
     */
    private int jump_tpe;
    private int icon_type;

    public int getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getJump_tpe() {
        return jump_tpe;
    }

    public void setJump_tpe(int jump_tpe) {
        this.jump_tpe = jump_tpe;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
