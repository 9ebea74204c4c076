/*
 * Mutable entry for one scheduled time: hour, minute and weekDay ints, a String order id and an
 * int status code. Every field has a setter, so callers can edit an entry in place. No setter
 * checks ranges, so an hour of 25 or a minute of 70 is stored exactly as given.
 */
package com.solraro.ys.ran.model.meal;

public class MealTimeListModel {

    private int hourNum;
    private int minuteNum;
    private String orderId;
    private int status;
    private int weekDay;

    public int getHourNum() {
        return hourNum;
    }

    public void setHourNum(int hourNum) {
        this.hourNum = hourNum;
    }

    public int getMinuteNum() {
        return minuteNum;
    }

    public void setMinuteNum(int minuteNum) {
        this.minuteNum = minuteNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }
}
