/*
 * Read-only result of finishing a video, holding the reward earned that time.
 */
package com.solraro.ys.ran.model;

/**
 * 看完视频后的收益
 */
public class MediaBrowseEntity {

    private int currentEarn;    // 本次获得的分红金

    public int getCurrentEarn() {
        return currentEarn;
    }
}
