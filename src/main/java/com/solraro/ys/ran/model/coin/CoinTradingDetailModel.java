/*
 * Read-only detail of one trade order. It holds the order's id, count, price, amount and status
 * codes, and three long times. It also holds the other party's name, nick name, portrait and uid,
 * and the payment targets: Alipay URL, WeChat URL, bank name and account. Every field has only a
 * getter, so unset strings read null and unset numbers read 0.
 */
package com.solraro.ys.ran.model.coin;

public class CoinTradingDetailModel {

    private String alipayUrl;
    private String bankAcc;
    private String bankName;
    /**
     * collectionType is a bare int code. This class does not decide which of alipayUrl, weChatUrl
     * or bankAcc applies to it, so callers should null-check the one they read.
     */
    private int collectionType;
    private long complainId;
    private String contactInformation;
    /**
     * createTime, endTime and payTime are longs with no unit fixed here. Compare them only with
     * values taken from the same source.
     */
    private long createTime;
    private long endTime;
    private String nickName;
    /**
     * orderAmount, orderNum and orderPrice are stored independently. Nothing here derives one from
     * the others, so read each through its own getter rather than recomputing it.
     */
    private long orderAmount;
    private long orderId;
    private int orderNum;
    private long orderPrice;
    /**
     * orderStatus and transactionStatus are two separate int codes. orderStatusDesc is a string
     * held beside orderStatus.
     */
    private int orderStatus;
    private String orderStatusDesc;
    private String paidAccInfo;
    private long payTime;
    private String portraitUrl;
    private String timeoutDescription;
    private String transacUserName;
    private int transactionStatus;
    private int transactionType;
    private long uid;
    private String weChatUrl;

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public String getBankAcc() {
        return bankAcc;
    }

    public String getBankName() {
        return bankName;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public long getComplainId() {
        return complainId;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getNickName() {
        return nickName;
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

    public String getPaidAccInfo() {
        return paidAccInfo;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getTimeoutDescription() {
        return timeoutDescription;
    }

    public String getTransacUserName() {
        return transacUserName;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public long getUid() {
        return uid;
    }

    public String getWeChatUrl() {
        return weChatUrl;
    }
}
