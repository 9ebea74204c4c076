/*
 * Write-only request body pairing a reward id with a RewardReleaseBody; it has setters but no
 * getters.
 */
package com.solraro.ys.ran.model.reward;

public class RewardChangeBody {

    private RewardReleaseBody data;
    private long rewardId;

    public void setData(RewardReleaseBody data) {
        this.data = data;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }
}
