package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * data of a system-upgrading (888) response.
 */
@RestClass(name = "SystemUpgrade")
public class SystemUpgrade extends BaseModel {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
