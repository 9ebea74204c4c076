/*
 * One day of the check-in record: the date as text, an integer status and the bonus earned that
 * day, each readable only.
 */
package com.solraro.ys.ran.model;

/**
 * 打卡记录中的一天
 */
public class SignInMonthModel {

    private String signInDate;
    private int signInStatus;       // 1 打卡成功
    private long availableAmount;   // 获得奖金

    public String getSignInDate() {
        return signInDate;
    }

    public int getSignInStatus() {
        return signInStatus;
    }

    public long getAvailableAmount() {
        return availableAmount;
    }
}
