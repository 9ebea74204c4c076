/*
 * Does double arithmetic through BigDecimal.valueOf, which takes each double's shortest decimal
 * string. So add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004.
 */
package com.solraro.ys.ran.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 用 BigDecimal 做的精确四则运算, scale 为保留的小数位数
 */
public class ArithmeticUtils {

    /**
     * add and sub never round; only the mul and div variants apply scale.
     */
    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 乘法, 四舍五入
     */
    public static double mul(double v1, double v2, int scale) {
        return multiply(v1, v2, scale, RoundingMode.HALF_UP);
    }

    /**
     * 乘法, 向上进位
     */
    public static double mulUp(double v1, double v2, int scale) {
        return multiply(v1, v2, scale, RoundingMode.UP);
    }

    /**
     * 除法, 四舍五入
     */
    public static double div(double v1, double v2, int scale) {
        return divide(v1, v2, scale, RoundingMode.HALF_UP);
    }

    /**
     * 除法, 向上进位
     */
    public static double divUp(double v1, double v2, int scale) {
        return divide(v1, v2, scale, RoundingMode.UP);
    }

    /**
     * 除法, 舍去
     */
    public static double divDown(double v1, double v2, int scale) {
        return divide(v1, v2, scale, RoundingMode.DOWN);
    }

    /**
     * Rounds the exact product once: mul(1.005, 1, 2) gives 1.01 and mulUp(0.121, 1, 2) gives
     * 0.13. UP rounds away from zero, so negative results grow in size too.
     */
    private static double multiply(double v1, double v2, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).setScale(scale, mode).doubleValue();
    }

    /**
     * Division with a scale never fails on endless decimals: 10/3 at scale 2 gives 3.33 from div
     * and divDown, and 3.34 from divUp. A zero divisor throws ArithmeticException.
     */
    private static double divide(double v1, double v2, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, mode).doubleValue();
    }
}
