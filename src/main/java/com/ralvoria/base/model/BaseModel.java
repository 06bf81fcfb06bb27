/*
 * An empty Serializable base that the other models extend.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

import java.io.Serializable;

@RestClass(name = "BaseModel")
public class BaseModel implements Serializable {

}
