/*
 * Carries one boxed is_remind value, which stays null until set; unboxing that null into an int
 * throws a NullPointerException.
 */
package com.pelrovex.m.juoooapp.model;

public class AddNoticeModel {

    private Integer is_remind;

    public Integer getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(Integer is_remind) {
        this.is_remind = is_remind;
    }
}
