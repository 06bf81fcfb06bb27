/*
 * Groups a product's specification data: a list of SpecDataSpec entries, an image URL, and the
 * three raw strings spec_text, spec_attr and spec_sku. Accessors are plain, so spec stays null
 * until set. The JSON described beside the annotation is held as text and never parsed by this
 * class.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

import java.util.ArrayList;

@RestClass(name = "SpecData") // ，两个数组 第一个是spec_text按照spec_attr组合生成的json
public class SpecData extends BaseModel {


    private ArrayList<SpecDataSpec> spec;
    private String image_url;
    private String spec_text;
    private String spec_attr;
    private String spec_sku;

    public ArrayList<SpecDataSpec> getSpec() {
        return spec;
    }

    public void setSpec(ArrayList<SpecDataSpec> spec) {
        this.spec = spec;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSpec_text() {
        return spec_text;
    }

    public void setSpec_text(String spec_text) {
        this.spec_text = spec_text;
    }

    public String getSpec_attr() {
        return spec_attr;
    }

    public void setSpec_attr(String spec_attr) {
        this.spec_attr = spec_attr;
    }

    public String getSpec_sku() {
        return spec_sku;
    }

    public void setSpec_sku(String spec_sku) {
        this.spec_sku = spec_sku;
    }
}
