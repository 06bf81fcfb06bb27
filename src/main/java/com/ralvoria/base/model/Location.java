/*
 * Holds one place's id and name. The id reads 0 and the name reads null when not filled.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One province / city / county of LOCATION_PARENT.
 */
@RestClass(name = "Location")
public class Location extends BaseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
