/*
 * Models one stock record, carrying prices, counts, time strings, flags and an embedded SpecData.
 * Most accessors are plain. Three add logic: getRetail_price stores "0" in place of an empty
 * price, getUpper_stock parses its String field to an int, and getProduct_type falls back to type
 * when product_type is 0. Prices are Strings throughout, so callers parse them before doing
 * arithmetic.
 */
package com.ralvoria.base.model;

import android.text.TextUtils;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "Stock")
public class Stock extends BaseModel {

    private int buy_num;
    private int is_shelf;
    private String price;// 价格
    /**
     * stock is a String while stock_num is an int. Each has its own accessors, and nothing in this
     * class keeps the two consistent.
     */
    private String stock;
    private int goods_id;
    private String shelf_price;// 估价 注意 查看拍品详情中的field 为market_price
    private String shelf_time;
    private String price_total;// 数量 setup_tong 数量1 不填写
    private String release_price;// 数量 setup_tong 数量1
    private String dealers_release_time;// 定制寄售结束时间
    private String logo_url;
    private String title;
    private String payment_time;
    private int product_id;
    private int stock_num;
    private String retail_price;// 销售价 自营库存
    private String market_price;// 市场价 自营库存
    private int upper_stock_total;// 单次最高求售量 自营库存
    /**
     * Stored as text but exposed by getUpper_stock as an int. Its sibling upper_stock_total is a
     * plain int.
     */
    private String upper_stock;// 最高求售量 自营库存
    private int usable_stock;// 可求售量 自营库存
    private int free_market;
    private String es_trade_fee_commission;
    private String phone;// 平台电话
    private int is_expired;// 拍卖过期标记 0 不过期 1过期
    /**
     * The maximum and minimum are separate Strings with no check that the minimum does not exceed
     * the maximum.
     */
    private String es_trade_price_max;
    private String es_trade_price_min;
    private int product_type;
    /**
     * The class has no getType. This value is read only by getProduct_type, and only when
     * product_type is 0.
     */
    private int type;
    private String service_price;
    private String real_price;
    private String detail_url;// 自营商品详情地址
    /**
     * Nested SpecData that stays null until setSpec_data assigns it, so callers null-check before
     * reading its fields.
     */
    private SpecData spec_data;
    private String product_sku_id;//product_sku_id 需要传递到后台生成订单

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_total() {
        return price_total;
    }

    public void setPrice_total(String price_total) {
        this.price_total = price_total;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStock_num() {
        return stock_num;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getShelf_price() {
        return shelf_price;
    }

    public void setShelf_price(String shelf_price) {
        this.shelf_price = shelf_price;
    }

    public String getShelf_time() {
        return shelf_time;
    }

    public void setShelf_time(String shelf_time) {
        this.shelf_time = shelf_time;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }


    public int getUpper_stock_total() {
        return upper_stock_total;
    }

    public void setUpper_stock_total(int upper_stock_total) {
        this.upper_stock_total = upper_stock_total;
    }


    public String getRelease_price() {
        return release_price;
    }

    public void setRelease_price(String release_price) {
        this.release_price = release_price;
    }

    /**
     * When retail_price is null or empty, the field itself is set to "0" before returning. The
     * getter therefore never returns null or "", and the "0" remains for later reads even though
     * setRetail_price never supplied it.
     */
    public String getRetail_price() {
        if (TextUtils.isEmpty(retail_price)) {
            retail_price = "0";
        }

        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public int getIs_shelf() {
        return is_shelf;
    }

    public void setIs_shelf(int is_shelf) {
        this.is_shelf = is_shelf;
    }


    /**
     * Returns 0 for null or empty text. Otherwise Integer.parseInt runs on the raw String on every
     * call, with no caching. "12" gives 12, but "12.0", " 12" or a value beyond int range throws
     * NumberFormatException.
     */
    public int getUpper_stock() {
        if (TextUtils.isEmpty(upper_stock)) {
            return 0;
        }
        return Integer.parseInt(upper_stock);
    }

    public void setUpper_stock(String upper_stock) {
        this.upper_stock = upper_stock;
    }

    public int getUsable_stock() {
        return usable_stock;
    }

    public void setUsable_stock(int usable_stock) {
        this.usable_stock = usable_stock;
    }


    public String getDealers_release_time() {
        return dealers_release_time;
    }

    public void setDealers_release_time(String dealers_release_time) {
        this.dealers_release_time = dealers_release_time;
    }

    public int getFree_market() {
        return free_market;
    }

    public void setFree_market(int free_market) {
        this.free_market = free_market;
    }

    /**
     * Treats 0 as unset. With product_type 0 and type 3 it returns 3. With product_type 2 it
     * returns 2 whatever type holds. With both at 0 it returns 0.
     */
    public int getProduct_type() {
        if (product_type == 0) {
            return type;
        }
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getEs_trade_fee_commission() {
        return es_trade_fee_commission;
    }

    public void setEs_trade_fee_commission(String es_trade_fee_commission) {
        this.es_trade_fee_commission = es_trade_fee_commission;
    }

    public int getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public String getEs_trade_price_max() {
        return es_trade_price_max;
    }

    public void setEs_trade_price_max(String es_trade_price_max) {
        this.es_trade_price_max = es_trade_price_max;
    }

    public String getEs_trade_price_min() {
        return es_trade_price_min;
    }

    public void setEs_trade_price_min(String es_trade_price_min) {
        this.es_trade_price_min = es_trade_price_min;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public String getReal_price() {
        return real_price;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }

    /**
     * The only accessor for type. Setting it affects reads only while product_type is 0.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public SpecData getSpec_data() {
        return spec_data;
    }

    public void setSpec_data(SpecData spec_data) {
        this.spec_data = spec_data;
    }

    public String getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(String product_sku_id) {
        this.product_sku_id = product_sku_id;
    }
}
