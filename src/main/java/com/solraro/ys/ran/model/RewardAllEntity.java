/*
 * Shared reward list item for the home, search and recommendation lists. It holds the reward id,
 * the publisher's id, name and avatar, the merchant type, the reward name, label and category, the
 * unit price, the done and remaining counts, and the pinned and recommended flags.
 */
package com.solraro.ys.ran.model;

/**
 * 悬赏列表项（首页、搜索、推荐等通用）
 */
public class RewardAllEntity {

    private long rewardId;
    private long uid;               // 发布者
    private String nickName;
    private String portraitUrl;
    private int merchantsType;      // 大于 1 为商家 VIP
    private String rewardName;
    private String rewardLabel;     // 悬赏引用（项目名）
    private String category;
    /**
     * A boxed Long, unlike the primitive fields around it, so it can be null, and unboxing a null
     * value throws NullPointerException.
     */
    private Long taskUnivalence;    // 单价
    private int taskAccept;         // 已完成
    private int taskSurplus;        // 剩余
    private int toppingType;        // 大于 0 置顶
    private int recommendType;      // 大于 0 推荐

    public long getRewardId() {
        return rewardId;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getMerchantsType() {
        return merchantsType;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardLabel() {
        return rewardLabel;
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

    public int getToppingType() {
        return toppingType;
    }

    public int getRecommendType() {
        return recommendType;
    }
}
