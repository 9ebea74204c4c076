/*
 * Holds one product's rebate detail: app and html links, figure and image lists, name, prices,
 * rebate amount, coupon data, invitation code and trading volume. Prices, coupon price and time,
 * html link, trading volume and the coupon flag have setters, so they can be overwritten after the
 * object is filled. The remaining fields are read-only. Lists come back by reference, so changes
 * through getFigures or getImgs alter this object.
 */
package com.solraro.ys.ran.model.rebate;

import java.util.List;

public class RebateDetailModel {

    private String appHref;
    private long couponPrice;
    private long couponTime;
    private List<String> figures;
    private String goodsSign;
    private String htmlHref;
    private List<String> imgs;
    private String invitationCode;
    private String name;
    private long originalPrice;
    private String platformId;
    private long price;
    private long rebateAmount;
    /**
     * Kept as a String rather than a number, and settable, so it holds whatever text a caller
     * supplies.
     */
    private String tradingVolume;
    /**
     * Stored apart from couponPrice and couponTime. Nothing here ties the flag to a nonzero coupon
     * price, so a caller changing one must keep the others consistent.
     */
    private boolean hasCoupon;

    public String getAppHref() {
        return appHref;
    }

    public long getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(long couponPrice) {
        this.couponPrice = couponPrice;
    }

    public long getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(long couponTime) {
        this.couponTime = couponTime;
    }

    public List<String> getFigures() {
        return figures;
    }

    public String getGoodsSign() {
        return goodsSign;
    }

    public String getHtmlHref() {
        return htmlHref;
    }

    public void setHtmlHref(String htmlHref) {
        this.htmlHref = htmlHref;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getName() {
        return name;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPlatformId() {
        return platformId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(long rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getTradingVolume() {
        return tradingVolume;
    }

    public void setTradingVolume(String tradingVolume) {
        this.tradingVolume = tradingVolume;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }
}
