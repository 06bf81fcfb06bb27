/*
 * Holds frozen and under stock counts as ints that default to 0; accessors read and write them
 * directly, with no range or sum check.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "StockUnder")
public class StockUnder extends BaseModel {
    /**
     * freezeStock : 0
     * underStock : 0
     */

    private int freezeStock;
    private int underStock;

    public int getFreezeStock() {
        return freezeStock;
    }

    public void setFreezeStock(int freezeStock) {
        this.freezeStock = freezeStock;
    }

    public int getUnderStock() {
        return underStock;
    }

    public void setUnderStock(int underStock) {
        this.underStock = underStock;
    }
}
