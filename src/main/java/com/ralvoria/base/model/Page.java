/*
 * Holds a paged response's page count and total item count as ints. Both read 0 when not filled,
 * the same as an empty result.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

/**
 * pagination of a paged response.
 */
@RestClass(name = "Page")
public class Page extends BaseModel {

    private int maxPageNumber;
    private int totalCount;

    public int getMaxPageNumber() {
        return maxPageNumber;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
