/*
 * Read-only pair of an int count and an int ratio.
 */
package com.solraro.ys.ran.model.pet;

public class PetExperienceModel {

    private int num;
    private int ratio;

    public int getNum() {
        return num;
    }

    public int getRatio() {
        return ratio;
    }
}
