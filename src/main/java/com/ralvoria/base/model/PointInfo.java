/*
 * Holds a user's points and commission summary: name, phone, level, type, integral and several
 * commission figures. Amounts mix types: bumpCommission and integral are long, commission and
 * mtCommission are String, and money is a boxed Double, so money can be null where the primitives
 * default to 0. Only getUsername alters data, putting a fixed placeholder in place of an empty
 * name.
 */
package com.ralvoria.base.model;

import android.text.TextUtils;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "PointInfo")
public class PointInfo extends BaseModel {

    /**
     * bumpCommission : 45
     * mtName : 初级推广员
     * integral : 300
     * userLevel : 2
     * MtUserType: 10
     */

    private String username;

    private long bumpCommission;

    private String mtName;

    private long integral;

    private int userLevel;
    private String phone;
    /**
     * Kept as a String even though the class sample shows a bare number, so comparisons against it
     * work on text unless the caller parses it.
     */
    private String mtUserType;
    private String commission;// 普通用户是钱 推广员是冻结金额
    private String mtCommission;
    /**
     * A boxed Double, so unboxing it into a double throws NullPointerException when it was never
     * set.
     */
    private Double money;// 用户返利

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMtUserType() {
        return mtUserType;
    }

    public void setMtUserType(String mtUserType) {
        this.mtUserType = mtUserType;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getMtCommission() {
        return mtCommission;
    }

    public void setMtCommission(String mtCommission) {
        this.mtCommission = mtCommission;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and in either case the placeholder is
     * written into the field itself. The getter therefore changes state, and every later read
     * returns the placeholder instead of the missing value.
     */
    public String getUsername() {
        if (TextUtils.isEmpty(username)) {
            username = "无";
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getBumpCommission() {
        return bumpCommission;
    }

    public void setBumpCommission(long bumpCommission) {
        this.bumpCommission = bumpCommission;
    }

    public String getMtName() {
        return mtName;
    }

    public void setMtName(String mtName) {
        this.mtName = mtName;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

}
