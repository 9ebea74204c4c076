/*
 * Two ranking lists for the promotion page, both made of ExtensionInfoEntity.EarnedRank entries:
 * one ranks earnings, the other ranks referrals.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 推广页的赚钱榜与推人榜
 */
public class SpreadEranModel {

    private List<ExtensionInfoEntity.EarnedRank> earnedRanks;
    private List<ExtensionInfoEntity.EarnedRank> recommendRanks;

    public List<ExtensionInfoEntity.EarnedRank> getEarnedRanks() {
        return earnedRanks;
    }

    public List<ExtensionInfoEntity.EarnedRank> getRecommendRanks() {
        return recommendRanks;
    }
}
