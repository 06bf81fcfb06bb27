/*
 * Holds one account change row behind getters only. show_detail reads 0 and the strings read null
 * for any key that was not filled.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One account (balance) change.
 */
@RestClass(name = "Account")
public class Account extends BaseModel {

    private String subject;
    /**
     * show_detail : 1 显示详情箭头
     */
    private int show_detail;
    private String create_time;
    /**
     * amount : 有正负
     */
    private String amount;

    public String getSubject() {
        return subject;
    }

    public int getShow_detail() {
        return show_detail;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * The sign is kept inside the text, so any arithmetic on it needs a parse first.
     */
    public String getAmount() {
        return amount;
    }
}
