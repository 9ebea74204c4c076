/*
 * Result of placing a payment order: ids for a later lookup, a payment string or page address, and
 * the Referer to send with it.
 */
package com.solraro.ys.ran.model;

/**
 * 下单结果：支付串/支付页地址及用于查询的订单号
 */
public class OrderResultEntity {

    private String orderId;
    private String wordId;
    private String url;         // 支付宝支付串或微信支付页地址
    private String referer;     // 打开微信支付页时的 Referer

    public String getOrderId() {
        return orderId;
    }

    public String getWordId() {
        return wordId;
    }

    public String getUrl() {
        return url;
    }

    public String getReferer() {
        return referer;
    }
}
