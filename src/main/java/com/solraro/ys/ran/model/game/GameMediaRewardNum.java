/*
 * Holds an int maxReward and a list of GameBrowseNum entries. The getter returns the held list
 * reference, which is null if the list was never set.
 */
package com.solraro.ys.ran.model.game;

import java.util.List;

public class GameMediaRewardNum {

    private int maxReward;
    private List<GameBrowseNum> nums;

    public int getMaxReward() {
        return maxReward;
    }

    public List<GameBrowseNum> getNums() {
        return nums;
    }
}
