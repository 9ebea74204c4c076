/*
 * Pulls a six-digit verification code out of SMS text, and holds a sender number with its message
 * content.
 */
package com.solraro.ys.ran.safety;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 安全短信
 */

public class SafetySms {

    /**
     * Returns the six digits right after 验证码 when the pattern's marker text comes earlier on the
     * same line, since . does not cross line breaks, else null; e.g. "…验证码4829137" still yields
     * "482913".
     */
    public static String getYzm(String content){
        String regex=".*玩了个玩.*验证码(\\d{6}).*";
        Pattern pattern=Pattern.compile(regex);
        Matcher matcher=pattern.matcher(content);
        if(matcher.find()){
            return matcher.group(1);
        }
        return null;
    }

    /**
     * 短信消息
     */
    public static class SmsData{

        private String tel;
        private String content;

        public SmsData(String tel,String content){
            this.tel=tel;
            this.content=content;
        }

        public String getTel() {
            return tel;
        }

        public String getContent() {
            return content;
        }
    }
}
