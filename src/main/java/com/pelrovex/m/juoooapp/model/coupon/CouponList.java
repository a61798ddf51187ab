/*
 * Holds a list of coupons: the outer class only wraps a List of ListBean entries, and each
 * ListBean is a flat record of one coupon's rule ids, name, code, type codes, amounts, time fields
 * and use count. Nothing here validates or derives values: every getter returns the field as
 * stored and every setter overwrites it, so any rules about the values live in the code that fills
 * and reads these objects.
 */
package com.pelrovex.m.juoooapp.model.coupon;

import java.io.Serializable;
import java.util.List;

/*优惠券列表*/
public class CouponList {

    /**
     * Null until setList is called; getList hands back this same list object, so changes made
     * through it show up in this CouponList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only this nested class implements Serializable, so a single coupon can go where a
     * Serializable is required, but a CouponList itself cannot be passed that way.
     */
    public static class ListBean implements Serializable {

        private int sch_rule_id;
        private int coupon_rule_id;
        private String coupon_rule_name;
        private String coupon_code;
        private int coupon_type;
        private int rule_type;
        /**
         * goal_money, discount and rebate_money are kept as Strings, so any arithmetic on them
         * needs a parse first and must handle null, which is what they hold until set.
         */
        private String goal_money;
        private String discount;
        private String rebate_money;
        /**
         * start_time and end_time are int, not long as the show times are in the eticket models,
         * so values beyond Integer.MAX_VALUE cannot be stored here.
         */
        private int start_time;
        private int end_time;
        private int icon_type;
        private int use_num;
        private String validity_time;

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public int getCoupon_rule_id() {
            return coupon_rule_id;
        }

        public void setCoupon_rule_id(int coupon_rule_id) {
            this.coupon_rule_id = coupon_rule_id;
        }

        public String getCoupon_rule_name() {
            return coupon_rule_name;
        }

        public void setCoupon_rule_name(String coupon_rule_name) {
            this.coupon_rule_name = coupon_rule_name;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public String getGoal_money() {
            return goal_money;
        }

        public void setGoal_money(String goal_money) {
            this.goal_money = goal_money;
        }

        public int getIcon_type() {
            return icon_type;
        }

        public void setIcon_type(int icon_type) {
            this.icon_type = icon_type;
        }

        public String getRebate_money() {
            return rebate_money;
        }

        public void setRebate_money(String rebate_money) {
            this.rebate_money = rebate_money;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        public int getSch_rule_id() {
            return sch_rule_id;
        }

        public void setSch_rule_id(int sch_rule_id) {
            this.sch_rule_id = sch_rule_id;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getUse_num() {
            return use_num;
        }

        public void setUse_num(int use_num) {
            this.use_num = use_num;
        }

        public String getValidity_time() {
            return validity_time;
        }

        public void setValidity_time(String validity_time) {
            this.validity_time = validity_time;
        }
    }
}
