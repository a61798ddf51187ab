/*
 * Holds one gift package id; a new instance has id 0, which means no package.
 */
package com.pelrovex.m.juoooapp.model;

/**
 * 新人礼包：id 为 0 表示没有礼包。
 */
public class NewPackageVisableModel {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
