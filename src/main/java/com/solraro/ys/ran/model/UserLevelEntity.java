/*
 * Membership level snapshot: the current level and its texts, the expiry, the growth value with
 * its upgrade and keep thresholds, and the bonus points, including those expiring at year end.
 */
package com.solraro.ys.ran.model;

/**
 * 会员等级与成长值
 */
public class UserLevelEntity {

    private int level;              // 当前等级，从 0 开始
    private String levelStr;        // 等级说明
    private String levelValue;      // 当前特权
    private long endTime;           // 等级有效期
    private int value;              // 当前成长值
    /**
     * With value 300 and nextValue 500, 200 remain to the next level. Because 0 marks the top
     * level, a progress ratio value / nextValue must treat 0 separately, or the int division
     * throws ArithmeticException.
     */
    private int nextValue;          // 升级所需，0 表示已是最高
    private int lastValue;          // 保级所需
    private int integral;           // 赏金
    private int emptyIntegral;      // 年底将过期的赏金

    public int getLevel() {
        return level;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public String getLevelValue() {
        return levelValue;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getValue() {
        return value;
    }

    public int getNextValue() {
        return nextValue;
    }

    public int getLastValue() {
        return lastValue;
    }

    public int getIntegral() {
        return integral;
    }

    public int getEmptyIntegral() {
        return emptyIntegral;
    }
}
