package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * Web page or banner: parsed from SYSTEM_ADVERT_LIST, or built by hand for WebActivity.
 */
@RestClass(name = "WebInfo")
public class WebInfo extends BaseModel {

    private String title;
    private String url;
    private String img_url;
    private String share_url;
    private String share_title;
    private String share_content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }
}
