/*
 * Read-only page config holding a banner list plus coupon, low-price, seckill and subsidy URLs.
 * The banner list is returned by reference and is null if never set.
 */
package com.solraro.ys.ran.model.rebate;

import com.solraro.ys.ran.model.HomeBannerEntity;

import java.util.List;

public class RebateDuoModel {

    private List<HomeBannerEntity> banners;
    private String couponUrl;
    private String lowPriceUrl;
    private String seckillUrl;
    private String subsidyUrl;

    public List<HomeBannerEntity> getBanners() {
        return banners;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getLowPriceUrl() {
        return lowPriceUrl;
    }

    public String getSeckillUrl() {
        return seckillUrl;
    }

    public String getSubsidyUrl() {
        return subsidyUrl;
    }
}
