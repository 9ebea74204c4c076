/*
 * One coin cash-out record: description and title, coin count, date text, error text, order id and
 * an integer status, all read-only.
 */
package com.solraro.ys.ran.model.coin;

public class CoinCashModel {

    private String cashDesc;
    private String cashTitle;
    private long catCoinNum;
    private String date;
    /**
     * errorDesc is held apart from status; the class neither sets nor clears one based on the
     * other.
     */
    private String errorDesc;
    private String orderId;
    private int status;

    public String getCashDesc() {
        return cashDesc;
    }

    public String getCashTitle() {
        return cashTitle;
    }

    public long getCatCoinNum() {
        return catCoinNum;
    }

    public String getDate() {
        return date;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }
}
