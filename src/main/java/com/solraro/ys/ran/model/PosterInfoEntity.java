/*
 * Poster layout: a background image, the QR content, and the QR code's top, left and width as
 * fractions of the poster.
 */
package com.solraro.ys.ran.model;

/**
 * 推广海报：背景图及二维码位置（占海报的比例）
 */
public class PosterInfoEntity {

    private String posterBack;
    private String invitationUrl;   // 二维码内容
    /**
     * Because these are ratios, a posterLeft of 0.5 on a poster 1000 pixels wide puts the code's
     * left edge at pixel 500.
     */
    private float posterTop;
    private float posterLeft;
    private float posterWidth;

    public String getPosterBack() {
        return posterBack;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public float getPosterTop() {
        return posterTop;
    }

    public float getPosterLeft() {
        return posterLeft;
    }

    public float getPosterWidth() {
        return posterWidth;
    }
}
