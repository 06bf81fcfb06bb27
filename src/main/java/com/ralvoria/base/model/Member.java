/*
 * Holds one recommended member or dealer behind getters only; id reads 0 and the strings read null
 * when not filled.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One recommended member / dealer of RECOMMEND_MEMBER / RECOMMEND_DEALER.
 */
@RestClass(name = "Member")
public class Member extends BaseModel {

    private int id;
    private String realname;
    private String phone;
    /**
     * Kept as text, so it needs a parse before it is summed.
     */
    private String price;

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }
}
