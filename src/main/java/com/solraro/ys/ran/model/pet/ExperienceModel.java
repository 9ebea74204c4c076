/*
 * Read-only entry of an int count, an int type code and an int subscriptionRatio. Because the
 * ratio is an int, it cannot hold a fractional value.
 */
package com.solraro.ys.ran.model.pet;

public class ExperienceModel {

    private int num;
    private int subscriptionRatio;
    private int type;

    public int getNum() {
        return num;
    }

    public int getSubscriptionRatio() {
        return subscriptionRatio;
    }

    public int getType() {
        return type;
    }
}
