/*
 * Read-only trend: a double daysRatio, an int count and a list of PetSevenDays points. The list is
 * null if it was never set.
 */
package com.solraro.ys.ran.model.pet;

import java.util.List;

public class PetTrendModel {

    private double daysRatio;
    private int petNum;
    private List<PetSevenDays> recentlys;

    public double getDaysRatio() {
        return daysRatio;
    }

    public int getPetNum() {
        return petNum;
    }

    public List<PetSevenDays> getRecentlys() {
        return recentlys;
    }
}
