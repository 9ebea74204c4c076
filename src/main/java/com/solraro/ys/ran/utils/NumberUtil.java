/*
 * Formats fen amounts as yuan, grouped numbers, percentages, "k" amounts and Chinese numerals, and
 * builds InputFilters that limit input length and the number of decimal digits. The money methods
 * use BigDecimal with an explicit scale, so no floating-point error enters the output.
 */
package com.solraro.ys.ran.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额(以分存的整数)、千分位、百分比、中文数字的格式化, 以及输入框限制
 */
public class NumberUtil {
    /**
     * Indexed by a digit value and by a position within four digits (ones, tens, hundreds,
     * thousands).
     */
    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};

    /**
     * 分 -> 元, 两位小数, 如 1234 -> "12.34"
     */
    public static String formatMoney(long money) {
        return formatMoney(money, 2);
    }

    /**
     * money 除以 10 的 scale 次方, 保留 scale 位小数, 如 (12345, 4) -> "1.2345"
     */
    public static String formatMoney(long money, int scale) {
        // valueOf(unscaled, scale) is exact. For example, (-5, 2) gives "-0.05".
        return BigDecimal.valueOf(money, scale).toPlainString();
    }

    /**
     * 分 -> 元, 带千分位, 如 123456789 -> "1,234,567.89"
     */
    public static String formatMoneyGroup(long money) {
        return new DecimalFormat("#,##0.00").format(BigDecimal.valueOf(money, 2));
    }

    /**
     * 分 -> 元, 满一千元以 k 为单位, 如 123456 -> "1.23k"
     */
    public static String formatThousand(long money) {
        BigDecimal yuan = BigDecimal.valueOf(money, 2);
        // Amounts under 1000 yuan in absolute value are shown in full. For example, 99999 gives
        // "999.99".
        if (yuan.abs().compareTo(BigDecimal.valueOf(1000)) < 0) {
            return yuan.toPlainString();
        }
        // Truncates rather than rounds: 123456 gives 1234.56 / 1000 = 1.23456, cut to "1.23k". A
        // value like 1000.00 becomes "1000k" because toPlainString avoids the "1E+3" form.
        return yuan.divide(BigDecimal.valueOf(1000), 2, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "k";
    }

    /**
     * 整数千分位, 如 1234567 -> "1,234,567"
     */
    public static String numberGroup(long number) {
        return new DecimalFormat("#,##0").format(number);
    }

    /**
     * num/total 的百分比, 最多两位小数, total 为0时 "0%"
     */
    public static String formatPercent(long num, long total) {
        if (total == 0) return "0%";
        // Examples: 1/3 gives 33.33 → "33.33%". 1/2 gives 50.00, which stripTrailingZeros makes
        // "50%".
        BigDecimal percent = BigDecimal.valueOf(num).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(total), 2, RoundingMode.HALF_UP);
        return percent.stripTrailingZeros().toPlainString() + "%";
    }

    /**
     * 0-9999 的中文写法, 如 3 -> "三", 12 -> "十二", 105 -> "一百零五"
     */
    public static String numberToChinese(int number) {
        if (number == 0) return CHINESE_DIGITS[0];
        String digits = String.valueOf(Math.abs(number));
        StringBuilder builder = new StringBuilder(number < 0 ? "负" : "");
        // Records a skipped zero so that a run of zeros writes one "零", and only before a later
        // non-zero digit. So 1005 gives "一千零五" and 1200 gives "一千二百".
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                builder.append(CHINESE_DIGITS[0]);
                zero = false;
            }
            // 十几 读作 "十X" 而不是 "一十X"
            if (!(d == 1 && unit == 1 && i == 0)) {
                builder.append(CHINESE_DIGITS[d]);
            }
            builder.append(unit < CHINESE_UNITS.length ? CHINESE_UNITS[unit] : "");
        }
        return builder.toString();
    }

    /**
     * 输入总长度限制
     */
    public static InputFilter lengthFilter(int max) {
        return new InputFilter.LengthFilter(max);
    }

    /**
     * 小数点后最多 digits 位
     */
    public static InputFilter decimalLengthFilter(final int digits) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would look after this edit, so paste and mid-text
                // insertion are checked as well as typing.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                if (dot >= 0 && result.length() - dot - 1 > digits) {
                    // Returning the replaced part of dest leaves the field unchanged, which
                    // rejects the edit. Example: with digits 2, "1.23" plus "4" is rejected.
                    return dest.subSequence(dstart, dend);
                }
                // Null accepts the edit as typed.
                return null;
            }
        };
    }
}
