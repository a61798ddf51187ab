/*
 * Carries an order list: a now_time value next to a list of orders. Each order is a ListBean with
 * int status codes, amounts kept as strings, time fields kept as ints, and nested beans for
 * shipping, card, scene tag, refund insurance, venue, tickets and card entries. Nearly every
 * member is a plain getter or setter with no checks. Two methods derive values: getPicUrl joins an
 * image base, chosen by the shared static Constact.type, with the order's pic. getOrder_class_name
 * turns the numeric order class into a fixed display label.
 */
package com.pelrovex.m.juoooapp.model.mine;

import com.pelrovex.m.juoooapp.constact.Constact;

import java.util.List;

public class OrderListModel {

    /**
     * Kept once at list level rather than per order. It defaults to 0 when never set.
     */
    private int now_time;
    /**
     * Null until setList is called. getList returns the stored reference itself, so changes made
     * through it show up in this model.
     */
    private List<ListBean> list;

    public int getNow_time() {
        return now_time;
    }

    public void setNow_time(int now_time) {
        this.now_time = now_time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order. Int fields default to 0 and object and list fields to null when never set, so
     * callers reading nested beans or lists need null checks first.
     */
    public static class ListBean {

        private String order_sn;
        /**
         * order_status, shipping_status, pay_status and the other int codes are plain ints. This
         * class attaches no meaning to their values and does not restrict their range.
         */
        private int order_status;
        private int shipping_status;
        private int order_class;
        private int order_type;
        private int pay_id;
        private int pay_status;
        /**
         * add_time, pay_time, confirm_time and cancel_time are stored as ints. The class neither
         * converts nor formats them.
         */
        private int add_time;
        private int pay_time;
        private int confirm_time;
        /**
         * Money values such as goods_amount, shipping_fee, money_paid, order_amount and
         * ticket_amount are Strings. Arithmetic on them needs parsing, and the caller must handle
         * null or non-numeric text.
         */
        private String goods_amount;
        private String shipping_fee;
        private String express_company;
        private String money_paid;
        private int shipping_id;
        private String shipping_name;
        private String order_amount;
        private int is_online_ticket;
        private String invoice_no;
        private int cancel_time;
        private int schedular_id;
        /**
         * Separate from displaytime further down. Each has its own accessors, and nothing keeps
         * the two in step.
         */
        private String display_time;
        /**
         * Nested beans such as shipping_detail, card_info, scene_tag, refund_insurance and
         * venue_info are returned as stored and may be null.
         */
        private ShippingDetailBean shipping_detail;
        private String gopay_url;
        private String tips;
        private String ticket_amount;
        private int product_cate;
        private int card_group_id;
        private CardInfoBean card_info;
        private SceneTagBean scene_tag;
        private RefundInsuranceBean refund_insurance;
        private VenueInfoBean venue_info;
        private int totalnums;
        private String showname;
        /**
         * showtime is an int held alongside the showtime_format string. No method derives one from
         * the other, so both must be set if both are read.
         */
        private int showtime;
        private String showtime_format;
        private String displaytime;
        /**
         * Raw value: getPic returns it as stored, while getPicUrl adds a prefix to it.
         */
        private String pic;
        /**
         * For wildcard lists such as this and group_status, elements can only be read as Object,
         * and nothing but null can be added through the wildcard type.
         */
        private List<?> refund_insurance_info;
        /**
         * Typed lists of ticket lines and card entries. They are null until set, and an empty list
         * is kept as given.
         */
        private List<OrderTicketBean> order_ticket;
        private List<?> group_status;
        private List<CardListBean> card_list;

        /**
         * Reads Constact.type on every call and uses it to index Constact.IMGURL, then appends
         * pic. Changing Constact.type changes the URL produced for existing orders. An index
         * outside the array throws ArrayIndexOutOfBoundsException, and a null pic appends the text
         * null.
         */
        public String getPicUrl(){
            return Constact.IMGURL[Constact.type] + pic;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getShipping_status() {
            return shipping_status;
        }

        public void setShipping_status(int shipping_status) {
            this.shipping_status = shipping_status;
        }

        public int getOrder_class() {
            return order_class;
        }

        /**
         * Maps order_class codes 1 to 12 to fixed labels. Any other value, including the default
         * 0, leaves the empty string. For example, order_class 8 reaches case 8 and returns 拼团,
         * while 13 matches no case and returns "". Every case ends in break, so no label falls
         * through into the next one.
         */
        public String getOrder_class_name() {
            String showName = "";
            switch (order_class) {
                case 1:
                    showName = "选座";
                    break;
                case 2:
                    showName = "秒杀";
                    break;
                case 3:
                    showName = "全额积分";
                    break;
                case 4:
                    showName = "搭售";
                    break;
                case 5:
                    showName = "年卡";
                    break;
                case 6:
                    showName = "微信赠送";
                    break;
                case 7:
                    showName = "微信砍价";
                    break;
                case 8:
                    showName = "拼团";
                    break;
                case 9:
                    showName = "高管赠票";
                    break;
                case 10:
                    showName = "赠票";
                    break;
                // The labels for codes 11 and 12 begin with the code digits themselves, unlike the
                // other labels.
                case 11:
                    showName = "11观影券兑换";
                    break;
                case 12:
                    showName = "12助力活动";
                    break;
            }
            return showName;
        }

        public void setOrder_class(int order_class) {
            this.order_class = order_class;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public int getPay_id() {
            return pay_id;
        }

        public void setPay_id(int pay_id) {
            this.pay_id = pay_id;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getPay_time() {
            return pay_time;
        }

        public void setPay_time(int pay_time) {
            this.pay_time = pay_time;
        }

        public int getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(int confirm_time) {
            this.confirm_time = confirm_time;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getExpress_company() {
            return express_company;
        }

        public void setExpress_company(String express_company) {
            this.express_company = express_company;
        }

        public String getMoney_paid() {
            return money_paid;
        }

        public void setMoney_paid(String money_paid) {
            this.money_paid = money_paid;
        }

        public int getShipping_id() {
            return shipping_id;
        }

        public void setShipping_id(int shipping_id) {
            this.shipping_id = shipping_id;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public int getIs_online_ticket() {
            return is_online_ticket;
        }

        public void setIs_online_ticket(int is_online_ticket) {
            this.is_online_ticket = is_online_ticket;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public void setInvoice_no(String invoice_no) {
            this.invoice_no = invoice_no;
        }

        public int getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(int cancel_time) {
            this.cancel_time = cancel_time;
        }

        public int getSchedular_id() {
            return schedular_id;
        }

        public void setSchedular_id(int schedular_id) {
            this.schedular_id = schedular_id;
        }

        public String getDisplay_time() {
            return display_time;
        }

        public void setDisplay_time(String display_time) {
            this.display_time = display_time;
        }

        public ShippingDetailBean getShipping_detail() {
            return shipping_detail;
        }

        public void setShipping_detail(ShippingDetailBean shipping_detail) {
            this.shipping_detail = shipping_detail;
        }

        public String getGopay_url() {
            return gopay_url;
        }

        public void setGopay_url(String gopay_url) {
            this.gopay_url = gopay_url;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getTicket_amount() {
            return ticket_amount;
        }

        public void setTicket_amount(String ticket_amount) {
            this.ticket_amount = ticket_amount;
        }

        public int getProduct_cate() {
            return product_cate;
        }

        public void setProduct_cate(int product_cate) {
            this.product_cate = product_cate;
        }

        public int getCard_group_id() {
            return card_group_id;
        }

        public void setCard_group_id(int card_group_id) {
            this.card_group_id = card_group_id;
        }

        public CardInfoBean getCard_info() {
            return card_info;
        }

        public void setCard_info(CardInfoBean card_info) {
            this.card_info = card_info;
        }

        public SceneTagBean getScene_tag() {
            return scene_tag;
        }

        public void setScene_tag(SceneTagBean scene_tag) {
            this.scene_tag = scene_tag;
        }

        public RefundInsuranceBean getRefund_insurance() {
            return refund_insurance;
        }

        public void setRefund_insurance(RefundInsuranceBean refund_insurance) {
            this.refund_insurance = refund_insurance;
        }

        public VenueInfoBean getVenue_info() {
            return venue_info;
        }

        public void setVenue_info(VenueInfoBean venue_info) {
            this.venue_info = venue_info;
        }

        public int getTotalnums() {
            return totalnums;
        }

        public void setTotalnums(int totalnums) {
            this.totalnums = totalnums;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public int getShowtime() {
            return showtime;
        }

        public void setShowtime(int showtime) {
            this.showtime = showtime;
        }

        public String getShowtime_format() {
            return showtime_format;
        }

        public void setShowtime_format(String showtime_format) {
            this.showtime_format = showtime_format;
        }

        public String getDisplaytime() {
            return displaytime;
        }

        public void setDisplaytime(String displaytime) {
            this.displaytime = displaytime;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<?> getRefund_insurance_info() {
            return refund_insurance_info;
        }

        public void setRefund_insurance_info(List<?> refund_insurance_info) {
            this.refund_insurance_info = refund_insurance_info;
        }

        public List<OrderTicketBean> getOrder_ticket() {
            return order_ticket;
        }

        public void setOrder_ticket(List<OrderTicketBean> order_ticket) {
            this.order_ticket = order_ticket;
        }

        public List<?> getGroup_status() {
            return group_status;
        }

        public void setGroup_status(List<?> group_status) {
            this.group_status = group_status;
        }

        public List<CardListBean> getCard_list() {
            return card_list;
        }

        public void setCard_list(List<CardListBean> card_list) {
            this.card_list = card_list;
        }

        /**
         * Wraps a single string. Because getShipping_detail may return null, reaching eticket_url
         * takes two null checks.
         */
        public static class ShippingDetailBean {

            private String eticket_url;

            public String getEticket_url() {
                return eticket_url;
            }

            public void setEticket_url(String eticket_url) {
                this.eticket_url = eticket_url;
            }
        }

        /**
         * Card attributes held as plain values. effect_start_time and effect_end_time are separate
         * ints, and the class does not relate one to the other.
         */
        public static class CardInfoBean {

            private int id;
            private String name;
            private String card_image;
            private int avail_mouth;
            private int effect_type;
            private int effect_start_time;
            private int effect_end_time;
            private int use_limit;
            private int card_pay_way;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCard_image() {
                return card_image;
            }

            public void setCard_image(String card_image) {
                this.card_image = card_image;
            }

            public int getAvail_mouth() {
                return avail_mouth;
            }

            public void setAvail_mouth(int avail_mouth) {
                this.avail_mouth = avail_mouth;
            }

            public int getEffect_type() {
                return effect_type;
            }

            public void setEffect_type(int effect_type) {
                this.effect_type = effect_type;
            }

            public int getEffect_start_time() {
                return effect_start_time;
            }

            public void setEffect_start_time(int effect_start_time) {
                this.effect_start_time = effect_start_time;
            }

            public int getEffect_end_time() {
                return effect_end_time;
            }

            public void setEffect_end_time(int effect_end_time) {
                this.effect_end_time = effect_end_time;
            }

            public int getUse_limit() {
                return use_limit;
            }

            public void setUse_limit(int use_limit) {
                this.use_limit = use_limit;
            }

            public int getCard_pay_way() {
                return card_pay_way;
            }

            public void setCard_pay_way(int card_pay_way) {
                this.card_pay_way = card_pay_way;
            }
        }

        /**
         * Wraps one int type code, which is 0 when never set.
         */
        public static class SceneTagBean {

            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Holds a state code and a msg string. Nothing in the class ties the message to the state.
         */
        public static class RefundInsuranceBean {

            private int state;
            private String msg;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }

        /**
         * Venue name, id and address. Setting one field does not affect the others.
         */
        public static class VenueInfoBean {

            private String name;
            private int id;
            private String address;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * One ticket line of an order. The accessors are declared in a different order from the
         * fields but map to them one to one. ticket_price is a String while ticket_num is an int,
         * so a line total needs the price parsed first, for example "80.00" parsed to 80.0 times 2
         * tickets gives 160.0.
         */
        public static class OrderTicketBean {

            private String ticket_name;
            private int ticket_num;
            private String ticket_price;
            private int show_time;
            private int show_id;
            private int sch_id;
            private int product_type;
            private String seat;
            private int ispackage;
            /**
             * The ticket's own display_time, stored separately from the order-level display_time
             * and displaytime.
             */
            private String display_time;

            public int getShow_id() {
                return show_id;
            }

            public void setShow_id(int show_id) {
                this.show_id = show_id;
            }

            public int getShow_time() {
                return show_time;
            }

            public void setShow_time(int show_time) {
                this.show_time = show_time;
            }

            public String getTicket_price() {
                return ticket_price;
            }

            public void setTicket_price(String ticket_price) {
                this.ticket_price = ticket_price;
            }

            public int getTicket_num() {
                return ticket_num;
            }

            public void setTicket_num(int ticket_num) {
                this.ticket_num = ticket_num;
            }

            public String getTicket_name() {
                return ticket_name;
            }

            public void setTicket_name(String ticket_name) {
                this.ticket_name = ticket_name;
            }

            public int getSch_id() {
                return sch_id;
            }

            public void setSch_id(int sch_id) {
                this.sch_id = sch_id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public void setProduct_type(int product_type) {
                this.product_type = product_type;
            }

            public String getSeat() {
                return seat;
            }

            public void setSeat(String seat) {
                this.seat = seat;
            }

            public String getDisplay_time() {
                return display_time;
            }

            public void setDisplay_time(String display_time) {
                this.display_time = display_time;
            }

            public int getIspackage() {
                return ispackage;
            }

            public void setIspackage(int ispackage) {
                this.ispackage = ispackage;
            }
        }

        /**
         * One card entry. order_id, user_id and group_id are ints, while card_id and card_pwd are
         * Strings stored and returned exactly as given.
         */
        public static class CardListBean {

            private int order_id;
            private String card_id;
            private String card_pwd;
            private int activate_status;
            private int activate_time;
            private int user_id;
            /**
             * Separate from the order-level card_group_id. Nothing here checks that the two agree.
             */
            private int group_id;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getCard_id() {
                return card_id;
            }

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }

            public String getCard_pwd() {
                return card_pwd;
            }

            public void setCard_pwd(String card_pwd) {
                this.card_pwd = card_pwd;
            }

            public int getActivate_status() {
                return activate_status;
            }

            public void setActivate_status(int activate_status) {
                this.activate_status = activate_status;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getActivate_time() {
                return activate_time;
            }

            public void setActivate_time(int activate_time) {
                this.activate_time = activate_time;
            }

            public int getGroup_id() {
                return group_id;
            }

            public void setGroup_id(int group_id) {
                this.group_id = group_id;
            }
        }
    }
}
