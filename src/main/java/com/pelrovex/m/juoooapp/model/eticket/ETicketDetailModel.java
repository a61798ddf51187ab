/*
 * Carries the details of one electronic ticket. It holds display strings such as code, names,
 * venue, city and tips, int status and flag fields, and start and end show times as long. It also
 * holds an array of CounterBean entries, each a point with name, address, coordinates, type,
 * exchange type and hours text. The class only stores and returns values, converting and checking
 * nothing, and only the nested CounterBean implements Serializable.
 */
package com.pelrovex.m.juoooapp.model.eticket;

import java.io.Serializable;

/*
* 电子票详情
* */
public class ETicketDetailModel {

    private String code;
    private String alias;
    private String pic;
    /**
     * The show start and end times are long while show_time beside them is a String; the two forms
     * are set independently and nothing here keeps them consistent.
     */
    private long show_time_end;
    private long show_time_start;
    /**
     * Stored as int, not boolean, and read through isIs_one_code_one_ticket, which also returns
     * that int.
     */
    private int is_one_code_one_ticket;
    private String order_sn;
    private int refund_insurance_status;
    private String tips;
    private String schedular_name;
    private String show_time;
    private String city_name;
    private String venue_name;
    private int schedular_status;
    /**
     * An array, null until set; the getter returns this same array, so writing to its elements
     * changes the model, and a caller that iterates it must handle null and zero length.
     */
    private CounterBean[] exchange_pointList;
    private long goods_vendor_id;

    public CounterBean[] getExchange_pointList() {
        return exchange_pointList;
    }

    public void setExchange_pointList(CounterBean[] exchange_pointList) {
        this.exchange_pointList = exchange_pointList;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getGoods_vendor_id() {
        return goods_vendor_id;
    }

    public void setGoods_vendor_id(long goods_vendor_id) {
        this.goods_vendor_id = goods_vendor_id;
    }

    public long getShow_time_end() {
        return show_time_end;
    }

    public void setShow_time_end(long show_time_end) {
        this.show_time_end = show_time_end;
    }

    public long getShow_time_start() {
        return show_time_start;
    }

    public void setShow_time_start(long show_time_start) {
        this.show_time_start = show_time_start;
    }

    /**
     * Despite the is prefix this returns the raw int, so callers compare it against a value rather
     * than use it directly as a condition.
     */
    public int isIs_one_code_one_ticket() {
        return is_one_code_one_ticket;
    }

    public void setIs_one_code_one_ticket(int is_one_code_one_ticket) {
        this.is_one_code_one_ticket = is_one_code_one_ticket;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getRefund_insurance_status() {
        return refund_insurance_status;
    }

    public void setRefund_insurance_status(int refund_insurance_status) {
        this.refund_insurance_status = refund_insurance_status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSchedular_name() {
        return schedular_name;
    }

    public void setSchedular_name(String schedular_name) {
        this.schedular_name = schedular_name;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSchedular_status() {
        return schedular_status;
    }

    public void setSchedular_status(int schedular_status) {
        this.schedular_status = schedular_status;
    }

    /**
     * Serializable, so single points can be passed where a Serializable is required; the enclosing
     * ETicketDetailModel is not.
     */
    public static class CounterBean implements Serializable {

        private String point_name;
        private String point_addr;
        /**
         * latitude and longitude are Strings, so numeric use needs a parse that copes with null,
         * empty or malformed text.
         */
        private String latitude;
        private String longitude;
        /**
         * point_type and exchange_type are Strings here, unlike the int status fields in the
         * enclosing class.
         */
        private String point_type;
        private String exchange_type;
        private String biz_time_show;

        public String getBiz_time_show() {
            return biz_time_show;
        }

        public void setBiz_time_show(String biz_time_show) {
            this.biz_time_show = biz_time_show;
        }

        public String getExchange_type() {
            return exchange_type;
        }

        public void setExchange_type(String exchange_type) {
            this.exchange_type = exchange_type;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPoint_addr() {
            return point_addr;
        }

        public void setPoint_addr(String point_addr) {
            this.point_addr = point_addr;
        }

        public String getPoint_name() {
            return point_name;
        }

        public void setPoint_name(String point_name) {
            this.point_name = point_name;
        }

        public String getPoint_type() {
            return point_type;
        }

        public void setPoint_type(String point_type) {
            this.point_type = point_type;
        }
    }
}
