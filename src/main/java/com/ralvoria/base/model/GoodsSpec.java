/*
 * One selectable specification of a product: spec text, sku id, retail and vip prices as strings,
 * a vip flag, an issue number, a picture reference and a stock count, each stored and returned
 * unchanged.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "GoodsSpec")
public class GoodsSpec extends BaseModel {

    private String spec_text;
    private String sku_id;
    private String retail_price;
    private String vip_price;
    /**
     * is_vip is an int flag, and nothing in this class uses it to choose between retail_price and
     * vip_price; that choice happens outside this class.
     */
    private int is_vip;
    private int issue_number;
    private String pic;
    /**
     * There is no fallback here, unlike the stock getters in Goods, so an unset value reads as 0.
     */
    private int real_stock_num;

    public String getSpec_text() {
        return spec_text;
    }

    public void setSpec_text(String spec_text) {
        this.spec_text = spec_text;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIssue_number() {
        return issue_number;
    }

    public void setIssue_number(int issue_number) {
        this.issue_number = issue_number;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getReal_stock_num() {
        return real_stock_num;
    }

    public void setReal_stock_num(int real_stock_num) {
        this.real_stock_num = real_stock_num;
    }
}
