/*
 * Holds an int count and an int type code. Only num has a setter. GameMediaRewardNum holds a list
 * of these.
 */
package com.solraro.ys.ran.model.game;

public class GameBrowseNum {

    private int num;
    private int type;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }
}
