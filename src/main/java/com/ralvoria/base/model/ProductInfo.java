/*
 * Describes a product's per-user purchase limit, how many units have been paid for, and a VIP
 * price, and works out buyType from the limit and the paid count.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "ProductInfo")
public class ProductInfo extends BaseModel {

    /**
     * buy_num_limit :
     * product_id : 13
     * payCount : 1
     */

    private int buy_num_limit;

    private int product_id;
    private int payCount;
    private String vip_price;
    /**
     * Public and preset to 0, but getBuyType overwrites it on every call, so a value assigned
     * directly is lost at the next read.
     */
    public int buyType = 0;//0表示不能再买  1 继续购买 2设置限购为0，表示无限制购买

    public ProductInfo() {
    }


    public int getBuy_num_limit() {
        return buy_num_limit;
    }

    public void setBuy_num_limit(int buy_num_limit) {
        this.buy_num_limit = buy_num_limit;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    /**
     * A limit of 0 gives 2 whatever payCount is. A positive limit above payCount gives 1: limit 5
     * with 3 paid leaves 2, so 1. Otherwise the result is 0: limit 5 with 5 paid, or a negative
     * limit.
     */
    public int getBuyType() {
        if (buy_num_limit == 0) {
            buyType = 2;
        } else if (buy_num_limit > 0 && (buy_num_limit - payCount) > 0) {
            buyType = 1;
        } else {
            buyType = 0;
        }
        return buyType;
    }
}
