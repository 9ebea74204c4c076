/*
 * Pairs one WallInfoModel, null if absent, with a long wall price.
 */
package com.solraro.ys.ran.model.wall;

public class WallPageModel {

    private WallInfoModel wallInfo;
    private long wallPrice;

    public WallInfoModel getWallInfo() {
        return wallInfo;
    }

    public long getWallPrice() {
        return wallPrice;
    }
}
