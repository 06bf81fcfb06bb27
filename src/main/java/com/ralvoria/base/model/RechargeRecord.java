/*
 * Holds one recharge row, all as strings behind getters only; any unfilled field reads null.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One recharge of ACCOUNT_RECHARGE.
 */
@RestClass(name = "RechargeRecord")
public class RechargeRecord extends BaseModel {

    private String create_time;
    private String price;
    private String status_name;
    /**
     * The payer's card, name and bank are three separate strings, and each may be null on its own.
     */
    private String payer_bank_card;
    private String payer_name;
    private String payer_bank_name;

    public String getCreate_time() {
        return create_time;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getPayer_bank_card() {
        return payer_bank_card;
    }

    public String getPayer_name() {
        return payer_name;
    }

    public String getPayer_bank_name() {
        return payer_bank_name;
    }
}
