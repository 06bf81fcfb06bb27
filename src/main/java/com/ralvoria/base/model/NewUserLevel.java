/*
 * Holds three display strings for a user's type, VIP tier and level; each is stored and returned
 * exactly as set, with no defaulting or validation, and unlike its sibling models it carries no
 * RestClass annotation.
 */
package com.ralvoria.base.model;

public class NewUserLevel extends BaseModel {


    /**
     * user_type_name : 普通用户
     * mt_vip_name : 铜牌
     * mt_level_name : 低级
     */


    private String user_type_name;
    private String mt_vip_name;
    private String mt_level_name;

    public String getUser_type_name() {
        return user_type_name;
    }

    public void setUser_type_name(String user_type_name) {
        this.user_type_name = user_type_name;
    }

    public String getMt_vip_name() {
        return mt_vip_name;
    }

    public void setMt_vip_name(String mt_vip_name) {
        this.mt_vip_name = mt_vip_name;
    }

    public String getMt_level_name() {
        return mt_level_name;
    }

    public void setMt_level_name(String mt_level_name) {
        this.mt_level_name = mt_level_name;
    }
}
