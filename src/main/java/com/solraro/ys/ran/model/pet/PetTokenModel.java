/*
 * Mutable pair of ints, catOrderNum and receiveTokenNum, each with a plain setter. No checks are
 * made, so zero or negative values are stored as given.
 */
package com.solraro.ys.ran.model.pet;

public class PetTokenModel {

    private int catOrderNum;
    private int receiveTokenNum;

    public int getCatOrderNum() {
        return catOrderNum;
    }

    public void setCatOrderNum(int catOrderNum) {
        this.catOrderNum = catOrderNum;
    }

    public int getReceiveTokenNum() {
        return receiveTokenNum;
    }

    public void setReceiveTokenNum(int receiveTokenNum) {
        this.receiveTokenNum = receiveTokenNum;
    }
}
