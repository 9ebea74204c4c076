/*
 * Read-only refresh state: a remaining meal count, an on-state code, a refresh count, a long start
 * time, an int time interval and a tips string. The unit of startTime and timeInterval is not
 * fixed here. Any timer built from them must use the unit the data supplies.
 */
package com.solraro.ys.ran.model.meal;

public class MealTimeRefreshModel {

    private int mealRemain;
    private int onState;
    private int refreshNum;
    private long startTime;
    private int timeInterval;
    private String tips;

    public int getMealRemain() {
        return mealRemain;
    }

    public int getOnState() {
        return onState;
    }

    public int getRefreshNum() {
        return refreshNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public String getTips() {
        return tips;
    }
}
