/*
 * Read-only summary of one order: long id, price and amount, an int count, an int status code with
 * its text, a transaction status code, a collection type code and a portrait URL.
 * CoinTradingDetailModel carries all of these fields and adds the user, payment and time fields.
 */
package com.solraro.ys.ran.model.coin;

public class CoinTradingOrdersModel {

    private int collectionType;
    private long orderAmount;
    private long orderId;
    private int orderNum;
    private long orderPrice;
    private int orderStatus;
    private String orderStatusDesc;
    private String portraitUrl;
    private int transactionStatus;

    public int getCollectionType() {
        return collectionType;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }
}
