/*
 * Carries the chosen recipient count and price of a task between components through a Parcel. The
 * fields are written and read in the same order: int, long, int, int.
 */
package com.solraro.ys.ran.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布任务当时选择的领取人数和价格
 */
public class PetPayModel implements android.os.Parcelable {

    private  int number;//传过来是第几个按钮
    /**
     * Stored as a long and written with writeLong, so its full 64-bit range survives parceling.
     */
    private long unit;//具体多少钱
    private  int type;//  1 普通 2 自定义
    private int otherNumber; //具体多少个人

    /**
     * Leaves every field at 0, so type is neither 1 nor 2 until setType is called.
     */
    public PetPayModel(){

    }

    /**
     * The read order must match writeToParcel exactly, or the values land in the wrong fields.
     */
    protected PetPayModel(Parcel in) {
        number = in.readInt();
        unit = in.readLong();
        type = in.readInt();
        otherNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeLong(unit);
        dest.writeInt(type);
        dest.writeInt(otherNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static field by name to rebuild instances, and
     * uses newArray to create typed arrays.
     */
    public static final Creator<PetPayModel> CREATOR = new Creator<PetPayModel>() {
        @Override
        public PetPayModel createFromParcel(Parcel in) {
            return new PetPayModel(in);
        }

        @Override
        public PetPayModel[] newArray(int size) {
            return new PetPayModel[size];
        }
    };

    public int getOtherNumber() {
        return otherNumber;
    }

    public void setOtherNumber(int otherNumber) {
        this.otherNumber = otherNumber;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getUnit() {
        return unit;
    }

    public void setUnit(long unit) {
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
