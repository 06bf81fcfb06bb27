package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * A push message shown by HomeActivity.
 */
@RestClass(name = "PushMessage")
public class PushMessage extends BaseModel {

    private String title;

    public String getTitle() {
        return title;
    }
}
