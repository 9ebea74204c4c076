/*
 * Read-only timing data: an int order count, a long detectPetTime, an int resetToken and a list of
 * CatActModel entries. The list is returned as held and is null if it was never set.
 */
package com.solraro.ys.ran.model.pet;

import com.solraro.ys.ran.model.CatActModel;

import java.util.List;

public class PetTimeModel {

    private int catOrderNum;
    private long detectPetTime;
    private List<CatActModel> methods;
    private int resetToken;

    public int getCatOrderNum() {
        return catOrderNum;
    }

    public long getDetectPetTime() {
        return detectPetTime;
    }

    public List<CatActModel> getMethods() {
        return methods;
    }

    public int getResetToken() {
        return resetToken;
    }
}
