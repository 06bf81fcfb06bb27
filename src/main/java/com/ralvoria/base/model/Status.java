/*
 * Holds the counters of a password check and serves as PayResult's password field. Nothing here
 * enforces that wrong plus usable equals total or that the counts stay non-negative. In the
 * sample, 0 wrong plus 3 usable matches a total of 3.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "Status")
public class Status extends BaseModel {
    /**
     * status : 1
     * wrong_number : 0
     * usable_number : 3
     * total_number : 3
     */
    private int status;
    private int wrong_number;
    private int usable_number;
    private int total_number;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWrong_number() {
        return wrong_number;
    }

    public void setWrong_number(int wrong_number) {
        this.wrong_number = wrong_number;
    }

    public int getUsable_number() {
        return usable_number;
    }

    public void setUsable_number(int usable_number) {
        this.usable_number = usable_number;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }
}
