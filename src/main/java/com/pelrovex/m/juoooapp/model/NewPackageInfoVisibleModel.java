/*
 * Pairs an ItemBean, which holds coupon package, scene record and type ids, with a now_time value;
 * neither class has logic beyond its accessors.
 */
package com.pelrovex.m.juoooapp.model;

public class NewPackageInfoVisibleModel {

    private ItemBean item;
    /**
     * Boxed Long, so it is null when absent, and unboxing it into a long throws a
     * NullPointerException.
     */
    private Long now_time;

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public Long getNow_time() {
        return now_time;
    }

    public void setNow_time(Long now_time) {
        this.now_time = now_time;
    }

    /**
     * Its ids are primitive ints, so missing values read as 0 rather than null.
     */
    public static class ItemBean {
        private int coupon_package_id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int type;

        public int getCoupon_package_id() {
            return coupon_package_id;
        }

        public void setCoupon_package_id(int coupon_package_id) {
            this.coupon_package_id = coupon_package_id;
        }

        public int getScene_record_id() {
            return scene_record_id;
        }

        public void setScene_record_id(int scene_record_id) {
            this.scene_record_id = scene_record_id;
        }

        private int scene_record_id;
    }
}
