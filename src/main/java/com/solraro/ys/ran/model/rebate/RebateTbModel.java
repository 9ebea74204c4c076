/*
 * Read-only page config: banners and tabs, both as HomeBannerEntity lists, a tips string list, a
 * record URL and an int isChannel. The lists come back by reference.
 */
package com.solraro.ys.ran.model.rebate;

import com.solraro.ys.ran.model.HomeBannerEntity;

import java.util.List;

public class RebateTbModel {

    private List<HomeBannerEntity> banners;
    private int isChannel;
    private String recordUrl;
    private List<HomeBannerEntity> tabs;
    private List<String> tips;

    public List<HomeBannerEntity> getBanners() {
        return banners;
    }

    public int getIsChannel() {
        return isChannel;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public List<HomeBannerEntity> getTabs() {
        return tabs;
    }

    public List<String> getTips() {
        return tips;
    }
}
