/*
 * Carries the early-rise check-in page data: today's participation and sign-in flags, the current
 * and previous round's amounts and head counts, an hour window, attendance figures and a ranking
 * list. It has no setters, so values can only be filled by reflection, such as a JSON library.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 早起打卡页数据
 */
public class AwardClockModel {

    private int isInHour;           // 是否在打卡时间段内
    private int isParticipate;      // 今日是否已报名
    private int isSignIn;           // 今日是否已打卡
    private int lastIsParticipate;  // 上一期是否参与
    /**
     * Belongs with lastIsParticipate; it and lstParticipantsNum describe the previous round, just
     * as totalAmount and participantsNum describe the current one.
     */
    private long lastTotalAmount;
    /**
     * The field name is spelled lst, so JSON mapping by field name expects that key.
     */
    private int lstParticipantsNum;
    private long totalAmount;
    private int participantsNum;
    private int minHour;
    private int maxHour;
    private int calculationType;
    private int attendance;
    private int noAttendance;
    private long singleAmount;
    /**
     * Stays null unless it is filled, because no empty list is created by default.
     */
    private List<SignInRank> rank;

    public int getIsInHour() {
        return isInHour;
    }

    public int getIsParticipate() {
        return isParticipate;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public int getLastIsParticipate() {
        return lastIsParticipate;
    }

    public long getLastTotalAmount() {
        return lastTotalAmount;
    }

    public int getLstParticipantsNum() {
        return lstParticipantsNum;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public int getParticipantsNum() {
        return participantsNum;
    }

    public int getMinHour() {
        return minHour;
    }

    public int getMaxHour() {
        return maxHour;
    }

    public int getCalculationType() {
        return calculationType;
    }

    public int getAttendance() {
        return attendance;
    }

    public int getNoAttendance() {
        return noAttendance;
    }

    public long getSingleAmount() {
        return singleAmount;
    }

    public List<SignInRank> getRank() {
        return rank;
    }

    /**
     * 打卡排行
     */
    public static class SignInRank {
        /**
         * One ranking row holding a user id, nickname, avatar link and a long amount, all readable
         * only.
         */
        private long uid;
        private String nickName;
        private String portraitUrl;
        private long amount;

        public long getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public long getAmount() {
            return amount;
        }
    }
}
