/*
 * Holds one order behind getters. Only isSel can be changed, through setSel, so the object is
 * read-only apart from that selection flag. The int and long fields read 0, the strings read null
 * and spec_data reads null for any key that was not filled. A missing status or count can't be
 * told apart from a real zero.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One order of TRADE_LIST / TRADE_DETAIL.
 */
@RestClass(name = "Order")
public class Order extends BaseModel {

    /**
     * Reads 0 when not filled, so a 0 id can't be told apart from a missing one.
     */
    private int id;
    private String trade_no;
    private int buy_num;
    private String express_number;
    private String logo_url;
    private String title;
    private String storage_charge;
    private String dealers_release_end_time;
    /**
     * price and bill_price are separate strings; this class doesn't derive one from the other.
     */
    private String price;
    private String bill_price;
    /**
     * bill_source : free / quota / seckill / allocate ...
     */
    private String bill_source;
    private String bill_source_name;
    /**
     * bill_status : UNPAID / PAID / SEND / REFUND ...
     */
    private String bill_status;
    private String bill_status_name;
    private int product_type;
    private String receiver_name;
    private String receiver_phone;
    private String receiver_address;
    private String active_no;
    private String create_time;
    private String payment_time;
    private String pay_way;
    /**
     * A nested object, unlike the plain spec string below, and null when the key is absent, so
     * check it before reading its fields.
     */
    private SpecData spec_data;
    private String spec;
    /**
     * send_num, store_num and sell_num are three separate counts beside buy_num; nothing here
     * checks that they add up to it.
     */
    private int send_num;
    private int store_num;
    private int sell_num;
    /**
     * is_can_edit_address : 0 不可修改地址
     */
    private int is_can_edit_address;
    /**
     * remain_time : 剩余秒数
     */
    private long remain_time;
    private String payment_status;
    /**
     * set_send_store : N 未选择提货/仓储/出售
     */
    private String set_send_store;
    private String refund_time;
    private String refund_msg;
    private String notes;
    /**
     * Starts false and changes only through setSel. It is the one field here with a setter.
     */
    private boolean isSel;

    public int getId() {
        return id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public String getExpress_number() {
        return express_number;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getTitle() {
        return title;
    }

    public String getStorage_charge() {
        return storage_charge;
    }

    public String getDealers_release_end_time() {
        return dealers_release_end_time;
    }

    public String getPrice() {
        return price;
    }

    public String getBill_price() {
        return bill_price;
    }

    public String getBill_source() {
        return bill_source;
    }

    public String getBill_source_name() {
        return bill_source_name;
    }

    public String getBill_status() {
        return bill_status;
    }

    public String getBill_status_name() {
        return bill_status_name;
    }

    public int getProduct_type() {
        return product_type;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getActive_no() {
        return active_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getPay_way() {
        return pay_way;
    }

    /**
     * May return null, so callers must check it before calling into it.
     */
    public SpecData getSpec_data() {
        return spec_data;
    }

    public String getSpec() {
        return spec;
    }

    public int getSend_num() {
        return send_num;
    }

    public int getStore_num() {
        return store_num;
    }

    public int getSell_num() {
        return sell_num;
    }

    /**
     * An unfilled key also reads 0, which is the value that blocks address edits, so a missing key
     * blocks editing.
     */
    public int getIs_can_edit_address() {
        return is_can_edit_address;
    }

    /**
     * A long count of seconds; it reads 0 when not filled, the same value as time having run out.
     */
    public long getRemain_time() {
        return remain_time;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getSet_send_store() {
        return set_send_store;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public String getRefund_msg() {
        return refund_msg;
    }

    public String getNotes() {
        return notes;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
