/*
 * Holds one hot search word and an optional address. Both are plain strings, null until set, and
 * nothing here checks whether url is empty.
 */
package com.pelrovex.m.juoooapp.model.home;

/**
 * 热门搜索词；url 非空时点击直接打开该地址。
 */
public class SearchWordModel {

    private String word;
    private String url;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
