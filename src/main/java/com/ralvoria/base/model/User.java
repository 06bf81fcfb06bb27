package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * Logged-in user from USER_LOGIN / USER_PWD_LOGIN; kept by AppSpUtil.
 */
@RestClass(name = "User")
public class User extends BaseModel {

    private int user_id;
    private String token;
    private String phone;
    private String realname;
    private String avatar;
    private String invitation_code;
    /**
     * user_type : 2 进货商，0 普通用户
     */
    private int user_type;
    private int user_level;
    /**
     * is_vip : 1 会员
     */
    private int is_vip;
    /**
     * is_set_login_pwd : 0 未设置登录密码
     */
    private int is_set_login_pwd;
    private String email;
    /**
     * isAnchor : 1 主播（来自直播服务，不在登录返回中）
     */
    private int isAnchor;

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_set_login_pwd() {
        return is_set_login_pwd;
    }

    public void setIs_set_login_pwd(int is_set_login_pwd) {
        this.is_set_login_pwd = is_set_login_pwd;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }
}
