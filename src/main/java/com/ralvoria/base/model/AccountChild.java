/*
 * Holds one sub account's name, level and phone, all as strings behind getters only; any of them
 * that was not filled reads null.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One sub account.
 */
@RestClass(name = "AccountChild")
public class AccountChild extends BaseModel {

    private String realname;
    private String newLevel;
    private String phone;

    public String getRealname() {
        return realname;
    }

    public String getNewLevel() {
        return newLevel;
    }

    public String getPhone() {
        return phone;
    }
}
