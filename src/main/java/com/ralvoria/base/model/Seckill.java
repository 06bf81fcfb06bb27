/*
 * Holds one flash-sale listing: product id, logo, title, two prices, a stock count, and a sale
 * window with a status. All accessors read or write fields directly. Nothing here derives the
 * status from the window times or from the stock count, so robbuy_status is only whatever was last
 * set.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "Seckill")
public class Seckill extends BaseModel {
    /**
     * product_id : 17
     * release_price : 1.0
     * robbuy_end_time : 2020-07-23 17:00:00
     * robbuy_start_time : 2017-06-16 17:00:00
     * robbuy_status : 1
     * stock_num : 100
     * storage_charge : 100.0
     * title : 宝石！！！ 艾尔科2a级长款
     */

    private String logo_url;
    private int product_id;
    private String release_price;
    /**
     * The window bounds are kept as text in the date-time form the class sample uses; nothing in
     * this class parses or orders them.
     */
    private String robbuy_end_time;
    private String robbuy_start_time;
    /**
     * Any int is stored unchanged; the four states named at getRobbuy_status are not enforced
     * here.
     */
    private int robbuy_status;
    /**
     * Kept independently of robbuy_status, so nothing here stops a listing from showing stock
     * above 0 while its status reads sold out, or the reverse.
     */
    private int stock_num;
    private String storage_charge;
    private String title;

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    /**
     * Both prices stay Strings, matching the decimal text in the sample; callers parse them before
     * comparing or summing.
     */
    public String getRelease_price() {
        return release_price;
    }

    public void setRelease_price(String release_price) {
        this.release_price = release_price;
    }

    public String getRobbuy_end_time() {
        return robbuy_end_time;
    }

    public void setRobbuy_end_time(String robbuy_end_time) {
        this.robbuy_end_time = robbuy_end_time;
    }

    public String getRobbuy_start_time() {
        return robbuy_start_time;
    }

    public void setRobbuy_start_time(String robbuy_start_time) {
        this.robbuy_start_time = robbuy_start_time;
    }

    public int getRobbuy_status() {
        return robbuy_status;// 0 预热状态 1 抢购状态 2 抢光状态 3.结束状态
    }

    public void setRobbuy_status(int robbuy_status) {
        this.robbuy_status = robbuy_status;
    }

    public int getStock_num() {
        return stock_num;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public String getStorage_charge() {
        return storage_charge;
    }

    public void setStorage_charge(String storage_charge) {
        this.storage_charge = storage_charge;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
