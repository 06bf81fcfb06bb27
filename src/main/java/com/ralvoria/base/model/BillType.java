/*
 * Holds one bill type's value string, read-only, which is null until filled.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One bill type.
 */
@RestClass(name = "BillType")
public class BillType extends BaseModel {

    private String value;

    public String getValue() {
        return value;
    }
}
