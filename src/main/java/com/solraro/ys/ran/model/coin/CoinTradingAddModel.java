/*
 * Holds terms for adding a trade: a coin count, long min and max prices, an int minimum number, a
 * double charge ratio, a contact string and three int flags for Alipay, bank and WeChat. Only the
 * contact string and the three flags have setters. Every other field keeps the value it was loaded
 * with.
 */
package com.solraro.ys.ran.model.coin;

public class CoinTradingAddModel {

    private long catCoinNum;
    private String contactInformation;
    /**
     * The three is* flags are ints, not booleans, and their setters store any value without a
     * range check.
     */
    private int isAlipay;
    private int isBank;
    private int isWeChat;
    /**
     * Nothing in this class checks that minPrice is at most maxPrice.
     */
    private long maxPrice;
    private int minNum;
    private long minPrice;
    private double transactionChargeRatio;

    public long getCatCoinNum() {
        return catCoinNum;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public int getIsAlipay() {
        return isAlipay;
    }

    public void setIsAlipay(int isAlipay) {
        this.isAlipay = isAlipay;
    }

    public int getIsBank() {
        return isBank;
    }

    public void setIsBank(int isBank) {
        this.isBank = isBank;
    }

    public int getIsWeChat() {
        return isWeChat;
    }

    public void setIsWeChat(int isWeChat) {
        this.isWeChat = isWeChat;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public int getMinNum() {
        return minNum;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public double getTransactionChargeRatio() {
        return transactionChargeRatio;
    }
}
