/*
 * Holds one commission total as a String, so it needs a parse before any arithmetic; it reads null
 * if not filled.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * Commission total of RECOMMEND_MEMBER_COMMISSION / RECOMMEND_DEALER_INCOME.
 */
@RestClass(name = "Income")
public class Income extends BaseModel {

    private String total;

    public String getTotal() {
        return total;
    }
}
