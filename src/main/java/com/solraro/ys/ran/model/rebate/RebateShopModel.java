/*
 * Read-only listing entry for one product: commodity and coupon links, coupon price and time,
 * image, mall and product names, original and current price, rebate amount, record URL, trading
 * volume, a user type and a coupon flag. It has no setters, so unlike RebateDetailModel its values
 * cannot be changed after filling.
 */
package com.solraro.ys.ran.model.rebate;

public class RebateShopModel {

    private String commodityHref;
    private String couponHref;
    private long couponPrice;
    private long couponTime;
    private String goodsSign;
    private String img;
    private String mallName;
    private String name;
    private long originalPrice;
    private String platformId;
    private long price;
    private long rebateAmount;
    private String recordUrl;
    private String tradingVolume;
    private int userType;
    /**
     * Stored apart from couponPrice and couponTime; this class does not derive the flag from
     * either.
     */
    private boolean hasCoupon;

    public String getCommodityHref() {
        return commodityHref;
    }

    public String getCouponHref() {
        return couponHref;
    }

    public long getCouponPrice() {
        return couponPrice;
    }

    public long getCouponTime() {
        return couponTime;
    }

    public String getGoodsSign() {
        return goodsSign;
    }

    public String getImg() {
        return img;
    }

    public String getMallName() {
        return mallName;
    }

    public String getName() {
        return name;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public String getPlatformId() {
        return platformId;
    }

    public long getPrice() {
        return price;
    }

    public long getRebateAmount() {
        return rebateAmount;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getTradingVolume() {
        return tradingVolume;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }
}
