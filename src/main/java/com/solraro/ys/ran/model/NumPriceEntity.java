/*
 * Holds four task counters (reward total, completed, accepted, and a nullable Long value) and
 * passes them between Android components through a Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order: three ints, then the Long as a value.
 * Changing one side without the other would shift every field read after the change.
 */
package com.solraro.ys.ran.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NumPriceEntity implements Parcelable {
    /**
     * rewardTotal : 0
     * taskCompleted : 0
     * taskAccept : 0
     * taskUnivalence : 0
     */

    private int rewardTotal;
    private int taskCompleted;
    private int taskAccept;
    /**
     * Unlike the int fields, this boxed Long does not default to 0 and can be null, so callers
     * that unbox it need a null check.
     */
    private Long taskUnivalence;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and is reached through CREATOR.
     */
    protected NumPriceEntity(Parcel in) {
        rewardTotal = in.readInt();
        taskCompleted = in.readInt();
        taskAccept = in.readInt();
        // readValue returns Object, so the result is cast back to Long and stays null if null was
        // written.
        taskUnivalence = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<NumPriceEntity> CREATOR = new Creator<NumPriceEntity>() {
        @Override
        public NumPriceEntity createFromParcel(Parcel in) {
            return new NumPriceEntity(in);
        }

        @Override
        public NumPriceEntity[] newArray(int size) {
            return new NumPriceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rewardTotal);
        dest.writeInt(taskCompleted);
        dest.writeInt(taskAccept);
        // The Long is written as a value, so a null taskUnivalence is kept as null.
        dest.writeValue(taskUnivalence);
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(int rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public int getTaskCompleted() {
        return taskCompleted;
    }

    public void setTaskCompleted(int taskCompleted) {
        this.taskCompleted = taskCompleted;
    }

    public int getTaskAccept() {
        return taskAccept;
    }

    public void setTaskAccept(int taskAccept) {
        this.taskAccept = taskAccept;
    }

    public Long getTaskUnivalence() {
        return taskUnivalence;
    }

    public void setTaskUnivalence(Long taskUnivalence) {
        this.taskUnivalence = taskUnivalence;
    }
}
