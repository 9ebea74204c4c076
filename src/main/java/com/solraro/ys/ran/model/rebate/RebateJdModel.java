/*
 * Read-only page config of a banner list and low-price and subsidy URLs, a subset of the
 * same-named fields in RebateDuoModel.
 */
package com.solraro.ys.ran.model.rebate;

import com.solraro.ys.ran.model.HomeBannerEntity;

import java.util.List;

public class RebateJdModel {

    private List<HomeBannerEntity> banners;
    private String lowPriceUrl;
    private String subsidyUrl;

    public List<HomeBannerEntity> getBanners() {
        return banners;
    }

    public String getLowPriceUrl() {
        return lowPriceUrl;
    }

    public String getSubsidyUrl() {
        return subsidyUrl;
    }
}
