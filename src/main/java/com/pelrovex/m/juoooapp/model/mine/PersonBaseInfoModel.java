/*
 * Holds a user's profile summary: a login flag, a coupon total, basic account info,
 * plus-membership info, a now_time value and a list of VIP entries, each group in its own nested
 * bean. All members are plain accessors with no checks. Unset ints and longs read 0, the float
 * reads 0.0, and nested beans and the list read null.
 */
package com.pelrovex.m.juoooapp.model.mine;

import java.util.List;

public class PersonBaseInfoModel {

    /**
     * An int flag rather than a boolean. This class gives no meaning to its values.
     */
    private int is_login;
    private CouponInfoBean coupon_info;
    private BasicInfoBean basic_info;
    private PlusInfoBean plus_info;
    private int now_time;

    /**
     * Null until setVip_info is called. The getter returns the stored list itself, not a copy.
     */
    private List<VipInfoBean> vip_info;

    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public CouponInfoBean getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(CouponInfoBean coupon_info) {
        this.coupon_info = coupon_info;
    }

    public BasicInfoBean getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(BasicInfoBean basic_info) {
        this.basic_info = basic_info;
    }

    public PlusInfoBean getPlus_info() {
        return plus_info;
    }

    public void setPlus_info(PlusInfoBean plus_info) {
        this.plus_info = plus_info;
    }

    public int getNow_time() {
        return now_time;
    }

    public void setNow_time(int now_time) {
        this.now_time = now_time;
    }

    public List<VipInfoBean> getVip_info() {
        return vip_info;
    }

    public void setVip_info(List<VipInfoBean> vip_info) {
        this.vip_info = vip_info;
    }

    public static class CouponInfoBean {

        /**
         * The coupon total is kept as a String, so counting or comparing it needs parsing.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    public static class BasicInfoBean {

        private String mobile;
        /**
         * scores is an int while user_money is a String, so only scores can be used in arithmetic
         * directly.
         */
        private int scores;
        private String user_money;
        private String photo;
        private String nick_name;
        private String uid;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getScores() {
            return scores;
        }

        public void setScores(int scores) {
            this.scores = scores;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public static class PlusInfoBean {

        private String card_id;
        private String balance;
        /**
         * total_freebalance is a float while balance is a String. The two are stored separately
         * and never reconciled here.
         */
        private float total_freebalance;
        /**
         * An int flag, like is_login, with no meaning defined in this class.
         */
        private int is_plus;
        private int group_id;

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public float getTotal_freebalance() {
            return total_freebalance;
        }

        public void setTotal_freebalance(float total_freebalance) {
            this.total_freebalance = total_freebalance;
        }

        public int getIs_plus() {
            return is_plus;
        }

        public void setIs_plus(int is_plus) {
            this.is_plus = is_plus;
        }
    }

    public static class VipInfoBean {
        private int vip_user_id;
        private int vip_rule_id;
        private int user_id;
        private int city_id;
        /**
         * start_time and end_time are longs, but their setters take int. A value passed through a
         * setter is widened and so always lies within int range, while the getters return long.
         */
        private long start_time;
        private long end_time;
        /**
         * state and vip_state are two independent int codes, and setting one leaves the other
         * unchanged.
         */
        private int state;
        private int vip_state;
        /**
         * Stored independently of end_time, so updating one does not update the other.
         */
        private String end_time_str;

        public int getVip_user_id() {
            return vip_user_id;
        }

        public void setVip_user_id(int vip_user_id) {
            this.vip_user_id = vip_user_id;
        }

        public int getVip_rule_id() {
            return vip_rule_id;
        }

        public void setVip_rule_id(int vip_rule_id) {
            this.vip_rule_id = vip_rule_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public long getStart_time() {
            return start_time;
        }

        /**
         * The int argument widens to long when assigned to the field.
         */
        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getVip_state() {
            return vip_state;
        }

        public void setVip_state(int vip_state) {
            this.vip_state = vip_state;
        }

        public String getEnd_time_str() {
            return end_time_str;
        }

        public void setEnd_time_str(String end_time_str) {
            this.end_time_str = end_time_str;
        }
    }
}
