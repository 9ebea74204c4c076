/*
 * Holds one weekly time slot (hour, minute, weekday) and parcels it as three ints in a fixed
 * order.
 */
package com.solraro.ys.ran.model.meal;

import android.os.Parcel;
import android.os.Parcelable;

public class MealTimeDetailModel implements Parcelable {
    /**
     * hourNum : 10
     * minuteNum : 30
     * weekDay : 6
     */

    private int hourNum;
    private int minuteNum;
    private int weekDay;

    /**
     * Reads hour, minute, weekday, the same order writeToParcel writes them. Reordering either
     * side swaps the values.
     */
    protected MealTimeDetailModel(Parcel in) {
        hourNum = in.readInt();
        minuteNum = in.readInt();
        weekDay = in.readInt();
    }

    /**
     * Creates an empty slot with all three fields at 0, to be filled through the setters.
     */
    public MealTimeDetailModel() {

    }

    public static final Creator<MealTimeDetailModel> CREATOR = new Creator<MealTimeDetailModel>() {
        @Override
        public MealTimeDetailModel createFromParcel(Parcel in) {
            return new MealTimeDetailModel(in);
        }

        @Override
        public MealTimeDetailModel[] newArray(int size) {
            return new MealTimeDetailModel[size];
        }
    };

    public int getHourNum() {
        return hourNum;
    }

    public int getMinuteNum() {
        return minuteNum;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setHourNum(int hourNum) {
        this.hourNum = hourNum;
    }

    public void setMinuteNum(int minuteNum) {
        this.minuteNum = minuteNum;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hourNum);
        dest.writeInt(minuteNum);
        dest.writeInt(weekDay);
    }
}
