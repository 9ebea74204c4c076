/*
 * Read-only row of a trade listing: a String transacId, an int count, long price and amount, a
 * portrait URL, and int codes for collection type and transaction type. Its id is a String, while
 * the order models keep orderId as a long.
 */
package com.solraro.ys.ran.model.coin;

public class CoinTradingListModel {

    private int collectionType;
    private String portraitUrl;
    private long transacAmount;
    private String transacId;
    private int transacNum;
    private long transacPrice;
    private int transactionType;

    public int getCollectionType() {
        return collectionType;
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

    public int getTransactionType() {
        return transactionType;
    }
}
