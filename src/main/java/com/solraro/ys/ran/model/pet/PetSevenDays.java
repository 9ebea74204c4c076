/*
 * Read-only point in a series: a double price and a time held as a String.
 */
package com.solraro.ys.ran.model.pet;

public class PetSevenDays {

    private double price;
    private String time;

    public double getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }
}
