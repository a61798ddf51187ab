/*
 * Holds one show category (id, name, picture and address) as strings, all null until set. Because
 * id is a String, comparing it with a literal needs equals, not ==.
 */
package com.pelrovex.m.juoooapp.model.showType;

/**
 * 演出分类；id "0" 为“全部”。
 */
public class ShowTypeModel {

    private String id;
    private String name;
    private String pic;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
