/*
 * The text condition and the price for changing the display id, both read-only.
 */
package com.solraro.ys.ran.model;

/**
 * 修改 UID（靓号）的条件及价格
 */
public class UserIdConditionEntity {

    private String condition;
    private long price;

    public String getCondition() {
        return condition;
    }

    public long getPrice() {
        return price;
    }
}
