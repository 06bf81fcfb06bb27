package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * Small results: USER_CHECK_VALID_INVITATION (result) and CART_ADD (cartCount).
 */
@RestClass(name = "Common")
public class Common extends BaseModel {

    /**
     * result : 1 推荐码有效
     */
    private int result;
    /**
     * Each endpoint fills only its own field. The other keeps its default 0, and a result of 0 is
     * not the valid code 1.
     */
    private int cartCount;

    public int getResult() {
        return result;
    }

    public int getCartCount() {
        return cartCount;
    }
}
