/*
 * Holds the detail of a complaint against the merchant: status and handling codes, the result
 * text, the other party, the reward name and label, and time fields. It is read-only, and besides
 * rewardLabel its fields match ComplainInfoEntity.
 */
package com.solraro.ys.ran.model;

/**
 * 商家被投诉任务详情
 */
public class ComplainInfoMerchantEntity {

    private int status;             // 0 处理中，其余为已关闭
    private int descType;           // 结果说明类型，奇数为投诉成立
    private int handleType;         // 1 等待对方处理
    private int interveneType;      // 0 未申请客服介入
    private int interveneStatus;    // 大于 0 时有客服介入记录
    private String resultDesc;
    private long uid;               // 对方用户
    private String nick;
    private String url;             // 对方头像
    private String rewardName;
    /**
     * The one field this type has that ComplainInfoEntity does not.
     */
    private String rewardLabel;
    private long createDate;
    /**
     * A long, while complainDate is an int count of hours.
     */
    private long date;              // 计时起点
    private int complainDate;       // 处理时限（小时）

    public int getStatus() {
        return status;
    }

    public int getDescType() {
        return descType;
    }

    public int getHandleType() {
        return handleType;
    }

    public int getInterveneType() {
        return interveneType;
    }

    public int getInterveneStatus() {
        return interveneStatus;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getUrl() {
        return url;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getDate() {
        return date;
    }

    public int getComplainDate() {
        return complainDate;
    }
}
