/*
 * Public fields for a payment-method choice: a title, a default position, a long price, a hint,
 * and four switches that each enable one method.
 */
package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 小程序选择支付方式参数
 */
public class PayWayModel {
    public String title;
    public int defaultLocation;
    public long price;
    public String hint;
    public boolean enableUser;
    public boolean enableShop;
    public boolean enableCash;
    public boolean enableCoin;
}
