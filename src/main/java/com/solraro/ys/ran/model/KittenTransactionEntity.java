/*
 * Read-only limits for publishing a purchase order of one unit type: a minimum quantity, a price
 * range and a refusal hint.
 */
package com.solraro.ys.ran.model;

/**
 * 可发布收购的类型及其限制
 */
public class KittenTransactionEntity {

    private int type;               // 见 KittenType
    private int minNum;             // 最低收购数量
    /**
     * minPrice and maxPrice bound the unit price as a pair, and this class does not check that
     * minPrice is at most maxPrice.
     */
    private long minPrice;          // 最低单价
    private long maxPrice;          // 最高单价
    private String canPurchase;     // 不能收购时的提示

    public int getType() {
        return type;
    }

    public int getMinNum() {
        return minNum;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public String getCanPurchase() {
        return canPurchase;
    }
}
