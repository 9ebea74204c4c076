/*
 * Read-only entry describing a reward and its publisher. It holds a uid, nickname and portrait,
 * the reward id, name, label and category, the task univalence, the accept and surplus counts, and
 * the recommend and topping types. follow is the only field with a setter, so it alone can be
 * changed in place after loading.
 */
package com.solraro.ys.ran.model.reward;

public class RewardAttentionEntity {

    private int follow;
    private String nickName;
    private String rewardLabel;
    private long uid;
    private long rewardId;
    private String portraitUrl;
    private String rewardName;
    private String category;
    /**
     * This is a boxed Long, unlike the other numeric fields. It can be null, and unboxing it
     * without a check throws NullPointerException.
     */
    private Long taskUnivalence;
    private int taskAccept;
    private int taskSurplus;
    private int recommendType;
    private int toppingType;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public long getUid() {
        return uid;
    }

    public long getRewardId() {
        return rewardId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getCategory() {
        return category;
    }

    public Long getTaskUnivalence() {
        return taskUnivalence;
    }

    public int getTaskAccept() {
        return taskAccept;
    }

    public int getTaskSurplus() {
        return taskSurplus;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public int getToppingType() {
        return toppingType;
    }
}
