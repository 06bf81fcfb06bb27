/*
 * Holds one bill detail row behind getters only. The int fields read 0 and the strings read null
 * when not filled, so a missing status can't be told apart from a real 0.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One bill detail entry.
 */
@RestClass(name = "BillInfo")
public class BillInfo extends BaseModel {

    /**
     * A separate string from bill_price below; neither is derived from the other here.
     */
    private String bill_price_view;
    /**
     * status : 9 绿色显示
     */
    private int status;
    private String trade_no;
    private String product_name;
    private String bill_price;
    /**
     * Here the count is an int, unlike BonusItem's String buy_num, so it needs no parse.
     */
    private int buy_num;
    /**
     * payer_id : 付款人手机号
     */
    private String payer_id;
    private String payment_time;
    private String active_no;

    public String getBill_price_view() {
        return bill_price_view;
    }

    public int getStatus() {
        return status;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getBill_price() {
        return bill_price;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public String getPayer_id() {
        return payer_id;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getActive_no() {
        return active_no;
    }
}
