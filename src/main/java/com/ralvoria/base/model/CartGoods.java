/*
 * Holds one cart line behind getters. buyNum and isSel also have setters, so a screen can change
 * the quantity or the selection on this object alone. The int fields read 0 when not filled, so a
 * missing status reads as the normal purchasable value.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One cart line of CART_GETCART / CART_UPDATE (camelCase keys).
 */
@RestClass(name = "CartGoods")
public class CartGoods extends BaseModel {

    private int id;
    private int buyNum;
    private String unitPrice;
    private String logo;
    private String title;
    private String spec;
    private int productType;
    /**
     * status : 0 正常可购买
     */
    private int status;
    /**
     * The JSON keys shown elsewhere don't include this flag. It starts false and changes only
     * through setSel.
     */
    private boolean isSel;

    public int getId() {
        return id;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * Changes only this object's count; nothing here sends the new quantity anywhere.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getSpec() {
        return spec;
    }

    public int getProductType() {
        return productType;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
