package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * Share data of SHARE_INFO, or built by hand in WebActivity for ShareViewActivity.
 */
@RestClass(name = "ShareInfo")
public class ShareInfo extends BaseModel {

    private String title;
    private String content;
    private String share_url;
    /**
     * share_images : 一张图片地址
     */
    private String share_images;
    private String qr_code;
    private String invitation_code;
    /**
     * edit_enabled : 1 可修改
     */
    private int edit_enabled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_images() {
        return share_images;
    }

    public void setShare_images(String share_images) {
        this.share_images = share_images;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public int getEdit_enabled() {
        return edit_enabled;
    }
}
