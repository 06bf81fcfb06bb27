package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * One stock change of GOODS_STOCK_DETAIL.
 */
@RestClass(name = "StockDetail")
public class StockDetail extends BaseModel {

    private String create_time;
    /**
     * stock_num : 有正负
     */
    private int stock_num;
    /**
     * type : 1、4 入库，其他出库
     */
    private int type;
    private String type_name;

    public String getCreate_time() {
        return create_time;
    }

    public int getStock_num() {
        return stock_num;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }
}
