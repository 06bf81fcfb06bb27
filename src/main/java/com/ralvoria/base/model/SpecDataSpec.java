package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One entry of SpecData.spec; no member of it is read.
 */
@RestClass(name = "SpecDataSpec")
public class SpecDataSpec extends BaseModel {
}
