/*
 * Carries the seats of an electronic ticket, one SeatBean per seat, each with its entry code,
 * check text, price labels and state. The outer object only wraps the list. SeatBean implements
 * Serializable, so a single seat can travel on its own in a Bundle or Intent extra; the outer
 * class does not. Every value is stored as given, with no checks or conversions.
 */
package com.pelrovex.m.juoooapp.model.eticket;

import java.io.Serializable;
import java.util.List;

/**
 * 电子票座位及入场码。
 */
public class ETicketInfoModel {

    /**
     * Null until set, so code that loops over it has to handle null as well as an empty list.
     */
    private List<SeatBean> seat;

    public List<SeatBean> getSeat() {
        return seat;
    }

    public void setSeat(List<SeatBean> seat) {
        this.seat = seat;
    }

    /**
     * is_give 为 1 表示已转赠；display_price_name 可为空；status "1"-"4" 为票的状态。
     */
    public static class SeatBean implements Serializable {

        /**
         * An int, so it reads 0 when never set; 1 marks a seat that has been given away.
         */
        private int is_give;
        private String eticket_user_mobile;
        private String qrcode;
        private String captcha;
        private String seat;
        /**
         * A boxed Integer, so a missing value stays null instead of becoming 0. Unboxing it
         * without a null check throws NullPointerException.
         */
        private Integer display_price_name;
        private String price_name;
        /**
         * Prices are kept as strings, so any arithmetic on them needs parsing first.
         */
        private String display_price;
        private String origin_price;
        /**
         * State is text, not a number: compare it with equals rather than ==, and allow for null.
         */
        private String status;

        public int getIs_give() {
            return is_give;
        }

        public void setIs_give(int is_give) {
            this.is_give = is_give;
        }

        public String getEticket_user_mobile() {
            return eticket_user_mobile;
        }

        public void setEticket_user_mobile(String eticket_user_mobile) {
            this.eticket_user_mobile = eticket_user_mobile;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public Integer getDisplay_price_name() {
            return display_price_name;
        }

        public void setDisplay_price_name(Integer display_price_name) {
            this.display_price_name = display_price_name;
        }

        public String getPrice_name() {
            return price_name;
        }

        public void setPrice_name(String price_name) {
            this.price_name = price_name;
        }

        public String getDisplay_price() {
            return display_price;
        }

        public void setDisplay_price(String display_price) {
            this.display_price = display_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
