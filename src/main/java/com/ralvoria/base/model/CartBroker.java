package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * Cart settlement of TRADECART_CARTBROKER, or built by hand in OrderFragment for PayActivity.
 */
@RestClass(name = "CartBroker")
public class CartBroker extends BaseModel {

    /**
     * tradeIds : 订单id，逗号分隔
     */
    private String tradeIds;
    private String price;

    public String getTradeIds() {
        return tradeIds;
    }

    /**
     * Ids are joined by commas, for example "12,15,20".
     */
    public void setTradeIds(String tradeIds) {
        this.tradeIds = tradeIds;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Settable so that OrderFragment can build this by hand for PayActivity.
     */
    public void setPrice(String price) {
        this.price = price;
    }
}
