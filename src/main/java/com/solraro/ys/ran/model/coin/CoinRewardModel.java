/*
 * Mutable holder of an int admire count and a list of CoinUserModel entries. The setter stores the
 * list reference and the getter returns that same reference, with no copy or null check. Nothing
 * links admireNum to the list's size.
 */
package com.solraro.ys.ran.model.coin;

import java.util.List;

public class CoinRewardModel {

    private int admireNum;
    private List<CoinUserModel> admires;

    public int getAdmireNum() {
        return admireNum;
    }

    public void setAdmireNum(int admireNum) {
        this.admireNum = admireNum;
    }

    public List<CoinUserModel> getAdmires() {
        return admires;
    }

    public void setAdmires(List<CoinUserModel> admires) {
        this.admires = admires;
    }
}
