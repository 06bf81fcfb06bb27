package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * Result of MALL_USER_VALIDATION (camelCase keys).
 */
@RestClass(name = "UserValidation")
public class UserValidation extends BaseModel {

    /**
     * status : 1 可用
     */
    private int status;
    private String realName;

    public int getStatus() {
        return status;
    }

    public String getRealName() {
        return realName;
    }
}
