/*
 * Holds one delivery address behind getters only. An unfilled id reads 0 and unfilled strings read
 * null.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One delivery address of ADDRESS_LIST.
 */
@RestClass(name = "DeliveryAddress")
public class DeliveryAddress extends BaseModel {

    private int id;
    private String address;
    private String contact_name;
    private String contact_phone;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }
}
