/*
 * Read-only reward id, label and name; RewardAttentionEntity and PushRewardAllEntity hold the same
 * three fields.
 */
package com.solraro.ys.ran.model.reward;

public class RewardSelectData {

    private long rewardId;
    private String rewardLabel;
    private String rewardName;

    public long getRewardId() {
        return rewardId;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public String getRewardName() {
        return rewardName;
    }
}
