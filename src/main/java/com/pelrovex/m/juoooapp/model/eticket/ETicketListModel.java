/*
 * Describes a page of the user's electronic tickets. Three int fields, is_login, display_detail
 * and total_rows, sit beside a list holding one ListBean per ticket. Each ListBean carries an
 * order number, show times, ticket count, amount, shipping and refund-insurance status, show, city
 * and venue names, a picture and a code. The class stores values only; it neither counts the list
 * nor checks the int fields.
 */
package com.pelrovex.m.juoooapp.model.eticket;

import java.util.List;

/*用户电子票列表*/
public class ETicketListModel {

    private int is_login;
    private int display_detail;
    /**
     * total_rows is stored separately from list and nothing here keeps it equal to list.size(), so
     * code that needs the number of loaded entries must read the list itself.
     */
    private int total_rows;
    /**
     * Null until setList is called; getList returns this same list, not a copy.
     */
    private List<ListBean> list;

    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public int getDisplay_detail() {
        return display_detail;
    }

    public void setDisplay_detail(int display_detail) {
        this.display_detail = display_detail;
    }

    public int getTotal_rows() {
        return total_rows;
    }

    public void setTotal_rows(int total_rows) {
        this.total_rows = total_rows;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Unlike ETicketDetailModel.CounterBean and CouponList.ListBean, this nested class does not
     * implement Serializable, so its instances cannot be put where a Serializable is required.
     */
    public static class ListBean {

        private String order_sn;
        /**
         * Show start and end times are long, the same width as in ETicketDetailModel, so values
         * can move between the two models without narrowing.
         */
        private long show_time_end;
        private long show_time_start;
        /**
         * ticket_num and order_amount are Strings, so counts and sums over tickets need a parse
         * that copes with null.
         */
        private String ticket_num;
        private int refund_insurance_status;
        /**
         * shipping_status is a String while the neighbouring status fields and shipping_id are
         * ints.
         */
        private String shipping_status;
        private String order_class;
        private String order_amount;

        private String code;
        private String tips;
        private String schedular_name;
        private String show_time;
        private String city_name;
        private String venue_name;
        private String pic;
        private int schedular_status;
        private int shipping_id;


        public int getShipping_id() {
            return shipping_id;
        }

        public void setShipping_id(int shipping_id) {
            this.shipping_id = shipping_id;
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

        public String getTicket_num() {
            return ticket_num;
        }

        public void setTicket_num(String ticket_num) {
            this.ticket_num = ticket_num;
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

        public String getShipping_status() {
            return shipping_status;
        }

        public void setShipping_status(String shipping_status) {
            this.shipping_status = shipping_status;
        }

        public String getOrder_class() {
            return order_class;
        }

        public void setOrder_class(String order_class) {
            this.order_class = order_class;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
