/*
 * Read-only trade row with the same fields as CoinTradingListModel, plus a long orderId. It has a
 * transacStatus code where that class has transactionType. Code that needs the numeric order id
 * reads getOrderId, since transacId is a String.
 */
package com.solraro.ys.ran.model.coin;

public class CoinTradingMyModel {

    private int collectionType;
    private long orderId;
    private String portraitUrl;
    private long transacAmount;
    private String transacId;
    private int transacNum;
    private long transacPrice;
    private int transacStatus;

    public int getCollectionType() {
        return collectionType;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getTransacAmount() {
        return transacAmount;
    }

    public String getTransacId() {
        return transacId;
    }

    public int getTransacNum() {
        return transacNum;
    }

    public long getTransacPrice() {
        return transacPrice;
    }

    public int getTransacStatus() {
        return transacStatus;
    }
}
