/*
 * Read-only counts: a long catPetEarn and two ints, registerToday and subordinates. Unset values
 * read 0.
 */
package com.solraro.ys.ran.model.game;

public class GameMyPeyModel {

    private long catPetEarn;
    private int registerToday;
    private int subordinates;

    public long getCatPetEarn() {
        return catPetEarn;
    }

    public int getRegisterToday() {
        return registerToday;
    }

    public int getSubordinates() {
        return subordinates;
    }
}
