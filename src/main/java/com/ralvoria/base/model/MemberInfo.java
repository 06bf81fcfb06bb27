/*
 * Holds one commission entry's time, amount and type behind getters only; the strings read null
 * when not filled.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One commission entry of RECOMMEND_MEMBER_DETAIL / RECOMMEND_DEALER_DETAIL.
 */
@RestClass(name = "MemberInfo")
public class MemberInfo extends BaseModel {

    private String create_time;
    private String price;
    /**
     * type : 0 消费，其他 分红
     */
    private int type;

    public String getCreate_time() {
        return create_time;
    }

    public String getPrice() {
        return price;
    }

    /**
     * An unfilled type also reads 0, which is the same value as a consumption entry, so a missing
     * key is counted as consumption.
     */
    public int getType() {
        return type;
    }
}
