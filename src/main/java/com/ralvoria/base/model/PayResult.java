/*
 * Carries a payment reply: the password check outcome as a nested Status with its attempt
 * counters, plus a bill cart id held as a String, as the class's sample JSON shows.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "PayResult")
public class PayResult extends BaseModel {

    /**
     * {"password":{"status":1,"wrong_number":0,"usable_number":3,"total_number":3},"bill_cart_id":"201512101950167198"}
     */

    private Status password;
    private String bill_cart_id;

    public Status getPassword() {
        return password;
    }

    public void setPassword(Status password) {
        this.password = password;
    }

    public String getBill_cart_id() {
        return bill_cart_id;
    }

    public void setBill_cart_id(String bill_cart_id) {
        this.bill_cart_id = bill_cart_id;
    }
}
