/*
 * Carries a selected item's id, title and url between Android components as a Parcelable.
 * writeToParcel writes the three strings in a fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR is the factory Android calls to rebuild single instances and
 * arrays.
 */
package com.solraro.ys.ran.model.weal;

import android.os.Parcel;
import android.os.Parcelable;

public class WealSelectParcelable implements Parcelable {

    private String id;
    private String title;
    private String url;

    public WealSelectParcelable() {
    }

    /**
     * The reads must match the write order of id, title, url. Swapping any pair would put values
     * in the wrong fields. Null strings round-trip as null.
     */
    protected WealSelectParcelable(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
    }

    public static final Creator<WealSelectParcelable> CREATOR = new Creator<WealSelectParcelable>() {
        @Override
        public WealSelectParcelable createFromParcel(Parcel in) {
            return new WealSelectParcelable(in);
        }

        @Override
        public WealSelectParcelable[] newArray(int size) {
            return new WealSelectParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
