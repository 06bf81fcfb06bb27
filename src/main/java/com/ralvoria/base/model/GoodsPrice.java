/*
 * Price and stock for one SKU: the shelf price as unparsed text, an int stock count and the sku
 * id, all stored and returned unchanged with no fallback logic.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "GoodsPrice")
public class GoodsPrice extends BaseModel {

    private String shelf_price;
    private int stock;
    private String sku_id;

    public String getShelf_price() {
        return shelf_price;
    }

    public void setShelf_price(String shelf_price) {
        this.shelf_price = shelf_price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }
}
