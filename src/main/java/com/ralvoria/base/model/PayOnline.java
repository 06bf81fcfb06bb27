/*
 * Holds the fields for both pay providers in one class. For a given order, the fields of the
 * provider that was not used read null. Every field, the timestamp included, is a String, so each
 * is read back exactly as stored.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * Online payment order: payInfo for Alipay, the other fields for a WeChat PayReq.
 */
@RestClass(name = "PayOnline")
public class PayOnline extends BaseModel {

    /**
     * Used on the Alipay path only; the fields after it feed a WeChat PayReq.
     */
    private String payInfo;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * packAge : 微信的 package（Java 关键字），JSON 键同字段名
     */
    private String packAge;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String payNo;

    public String getPayInfo() {
        return payInfo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    /**
     * The field is named packAge because package is a Java keyword, so this getter supplies
     * PayReq's package value.
     */
    public String getPackAge() {
        return packAge;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPayNo() {
        return payNo;
    }
}
