/*
 * One chat entry read through getters. It has a long time, text, a list of image strings, and the
 * sender's nickname and portrait.
 */
package com.solraro.ys.ran.model.work;

import java.util.List;

public class WorkChatModel {

    private long chatTime;
    private String content;
    private List<String> images;
    private String nickName;
    private String portraitUrl;

    public long getChatTime() {
        return chatTime;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
