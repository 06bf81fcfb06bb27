/*
 * Holds one limited-purchase entry: its id, the product it applies to, a logo, a title, start and
 * end times, quota size and status, and two prices. Every accessor is a plain read or write with
 * no derived values. Times and prices stay Strings, so callers must convert them. id, product_id,
 * quota_number and quota_status are ints that read 0 when never set.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "Quote")
public class Quota extends BaseModel {
    /**
     * id : 15
     * product_id : 37
     * quota_end_time : 1812200000
     * quota_number : 25
     * quota_start_time : 1812140000
     * quota_status : 1
     * release_price : 333
     * storage_charge : 222
     * title : 测试限购
     */

    private int id;
    /**
     * logo_url has no entry in the class's sample fields, and it stays null until setLogo_url
     * assigns it.
     */
    private String logo_url;
    private int product_id;
    /**
     * The start and end times are kept as text and never parsed here, so nothing in this class
     * checks that start precedes end or compares either one to the current time.
     */
    private String quota_end_time;
    private int quota_number;
    private String quota_start_time;
    /**
     * An opaque int: the class defines no constants for its values and stores whatever is set.
     */
    private int quota_status;
    /**
     * Both prices are Strings, so the sample's numeric values are held as text and any arithmetic
     * on them requires parsing first.
     */
    private String release_price;
    private String storage_charge;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getQuota_end_time() {
        return quota_end_time;
    }

    public void setQuota_end_time(String quota_end_time) {
        this.quota_end_time = quota_end_time;
    }

    public int getQuota_number() {
        return quota_number;
    }

    public void setQuota_number(int quota_number) {
        this.quota_number = quota_number;
    }

    public String getQuota_start_time() {
        return quota_start_time;
    }

    public void setQuota_start_time(String quota_start_time) {
        this.quota_start_time = quota_start_time;
    }

    public int getQuota_status() {
        return quota_status;
    }

    public void setQuota_status(int quota_status) {
        this.quota_status = quota_status;
    }

    public String getRelease_price() {
        return release_price;
    }

    public void setRelease_price(String release_price) {
        this.release_price = release_price;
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
