package com.dortebex.mall.interfaces;

/**
 * A list row's buttons report their row's item and which button (flag) was tapped.
 */
public interface ListItemClickHelp {
    /**
     * Implementers cast item to the row's model type, as ResellerZoneFragment does with Goods.
     */
    void onClick(Object item, int flag);
}
