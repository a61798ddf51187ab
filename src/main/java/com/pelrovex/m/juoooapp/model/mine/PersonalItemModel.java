/*
 * Holds one menu entry of the "mine" page (title, icon name, link, type and theme) and maps the
 * icon name to a bundled mipmap image.
 */
package com.pelrovex.m.juoooapp.model.mine;

import com.pelrovex.m.juoooapp.R;

/**
 * “我的”页的菜单项。link 为站内相对地址；type 2 为联系客服；theme 1 用灰色标题。
 * icon 为服务端的图标名，本地图片由 getImagResource 按图标名选取。
 */
public class PersonalItemModel {

    private String title;
    private String icon;
    private String link;
    private int type;
    private int theme;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getImagResource() {
        // A String switch compares with equals, so icon must not be null or this throws
        // NullPointerException. For example, "icon-feedback" gives icon_mine_feedback, while any
        // unknown name such as "icon-x" falls to icon_mine_default.
        switch (icon) {
            case "icon-ticketholder":
                return R.mipmap.icon_mine_ticket;
            case "icon-feedback":
                return R.mipmap.icon_mine_feedback;
            default:
                return R.mipmap.icon_mine_default;
        }
    }
}
