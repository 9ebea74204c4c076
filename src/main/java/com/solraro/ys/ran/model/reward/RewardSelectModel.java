/*
 * An id and title pair that Android can pass between components as a Parcelable.
 */
package com.solraro.ys.ran.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardSelectModel implements Parcelable {

    private long id;
    private String title;

    public RewardSelectModel() {
    }

    /**
     * Reads in the same order writeToParcel writes, a long and then a string. Changing one order
     * without the other corrupts the restored object.
     */
    protected RewardSelectModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
    }

    /**
     * Android looks up this static field, named CREATOR, to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<RewardSelectModel> CREATOR = new Creator<RewardSelectModel>() {
        @Override
        public RewardSelectModel createFromParcel(Parcel in) {
            return new RewardSelectModel(in);
        }

        @Override
        public RewardSelectModel[] newArray(int size) {
            return new RewardSelectModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
