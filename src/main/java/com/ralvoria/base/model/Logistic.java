package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One logistics step of Express.list.
 */
@RestClass(name = "Logistic")
public class Logistic extends BaseModel {

    /**
     * ftime : yyyy-MM-dd HH:mm:ss
     */
    private String ftime;
    private String context;

    /**
     * Zero-padded strings in this format sort by time as plain text.
     */
    public String getFtime() {
        return ftime;
    }

    public String getContext() {
        return context;
    }
}
