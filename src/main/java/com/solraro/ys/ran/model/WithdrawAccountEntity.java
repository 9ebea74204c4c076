/*
 * One withdrawal record: order id, method label, amount, date text, an integer status and a
 * failure reason, all read-only.
 */
package com.solraro.ys.ran.model;

/**
 * 提现记录
 */
public class WithdrawAccountEntity {

    private long orderId;
    private String label;       // 提现方式
    private long amount;
    private String date;
    /**
     * status is a plain int that this class does not interpret, and errorDesc is a separate field
     * that is not derived from it.
     */
    private int status;
    private String errorDesc;   // 失败原因

    public long getOrderId() {
        return orderId;
    }

    public String getLabel() {
        return label;
    }

    public long getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
