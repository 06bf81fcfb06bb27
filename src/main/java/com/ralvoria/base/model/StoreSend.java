/*
 * Holds a storage fee breakdown: balance, store day count, store number, storage price and unit
 * price. All five are Strings even though the class sample shows numbers. Only getStorePrice
 * alters data, putting "0" in place of an empty value, so callers parse every field before doing
 * arithmetic.
 */
package com.ralvoria.base.model;

import android.text.TextUtils;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "StoreSend")
public class StoreSend extends BaseModel {
    // 自营库存和返利时使用
    /**
     * balance : 10
     * storeDay : 5
     * storeNum : 2
     * storePrice : 0.09
     * unitPrice : 1.55
     */

    private String balance;//总费用
    private String storeDay;// 存货时间
    private String storeNum;// 数量
    private String storePrice;// 存货费用
    private String unitPrice;// 性价比 优惠价格

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStoreDay() {
        return storeDay;
    }

    public void setStoreDay(String storeDay) {
        this.storeDay = storeDay;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    /**
     * A null or empty storePrice is overwritten in the field with "0". This getter therefore never
     * returns null or "", and the substitution persists for later reads until setStorePrice
     * changes it.
     */
    public String getStorePrice() {
        if (TextUtils.isEmpty(storePrice)) {
            storePrice = "0";
        }
        return storePrice;
    }

    public void setStorePrice(String storePrice) {
        this.storePrice = storePrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
