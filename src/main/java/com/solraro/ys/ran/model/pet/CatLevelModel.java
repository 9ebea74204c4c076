/*
 * Read-only level data: an int level, an int experience value and an int termValidity. Each reads
 * 0 when unset.
 */
package com.solraro.ys.ran.model.pet;

public class CatLevelModel {

    private int catPetLevel;
    private int experienceValue;
    private int termValidity;

    public int getCatPetLevel() {
        return catPetLevel;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public int getTermValidity() {
        return termValidity;
    }
}
