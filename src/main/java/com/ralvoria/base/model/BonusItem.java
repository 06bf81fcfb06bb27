/*
 * Carries the fields of both bonus summaries and bonus detail rows in one class. Every field is a
 * String with only a getter, so any field that a given entry lacks reads null.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One bonus summary / bonus detail entry.
 */
@RestClass(name = "BonusItem")
public class BonusItem extends BaseModel {

    private String title;
    private String total;
    private String yesterday;
    private String now_month;
    private String sub_month;
    private String phone;
    private String status_name;
    private String product_name;
    private String trade_no;
    private String goods_price;
    /**
     * buy_num is a String here, not an int as in BillInfo, so it must be parsed before any count
     * or sum.
     */
    private String buy_num;
    private String payment_time;
    /**
     * Kept apart from goods_price above; this class neither links nor derives the two.
     */
    private String price;

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getYesterday() {
        return yesterday;
    }

    public String getNow_month() {
        return now_month;
    }

    public String getSub_month() {
        return sub_month;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getPrice() {
        return price;
    }
}
