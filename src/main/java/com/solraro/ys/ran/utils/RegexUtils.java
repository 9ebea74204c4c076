package com.solraro.ys.ran.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱、身份证、银行卡、密码等格式校验
 */
public class RegexUtils {
    /**
     * 大陆手机号: 1开头, 第二位3-9, 共11位
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    private static final String REGEX_ID_CARD15 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
    /**
     * 长度6-20, 字母数字下划线
     */
    private static final String REGEX_PASSWORD = "^\\w{6,20}$";

    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    public static boolean isMobileExact(String input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isEmail(String input) {
        return isMatch(REGEX_EMAIL, input);
    }

    public static boolean isPassword(String input) {
        return isMatch(REGEX_PASSWORD, input);
    }

    /**
     * 15位或18位身份证号, 18位时校验最后一位
     */
    public static boolean isIDNumber(String input) {
        if (isMatch(REGEX_ID_CARD15, input)) return true;
        if (!isMatch(REGEX_ID_CARD18, input)) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (input.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return Character.toUpperCase(input.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * 银行卡号: 12-19位数字, 通过 Luhn 校验
     */
    public static boolean checkBankCard(String cardId) {
        if (TextUtils.isEmpty(cardId) || !cardId.matches("\\d{12,19}")) return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardId.length() - 1; i >= 0; i--) {
            int n = cardId.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) n -= 9;
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
