package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One home menu entry of SYSTEM_MENU.
 */
@RestClass(name = "SystemMenu")
public class SystemMenu extends BaseModel {

    /**
     * module : mall / mt / tea / free / stock / ahhc ...
     */
    private String module;
    /**
     * status : 1 显示
     */
    private int status;
    private String display_name;
    private String full_pic;

    public String getModule() {
        return module;
    }

    public int getStatus() {
        return status;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getFull_pic() {
        return full_pic;
    }
}
