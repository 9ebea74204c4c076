/*
 * Check-in summary: two money totals, the attempt and success counts, and the per-day entries for
 * the month.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 我的打卡统计
 */
public class SignInStatisticsEntity {

    private long bonus;
    private long amount;
    private int challengesNum;
    private int successNum;
    /**
     * getMonthList returns this list itself, not a copy, so a caller's changes show up here; it is
     * null if never filled.
     */
    private List<SignInMonthModel> monthList;

    public long getBonus() {
        return bonus;
    }

    public long getAmount() {
        return amount;
    }

    public int getChallengesNum() {
        return challengesNum;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public List<SignInMonthModel> getMonthList() {
        return monthList;
    }
}
