/*
 * Carries one picked place, an address with latitude and longitude, between screens as a
 * Parcelable. writeToParcel writes the three fields, and the Parcel constructor reads them back in
 * the same order; CREATOR uses that constructor to rebuild the object on the receiving side. There
 * are no setters, so fields are filled only from a Parcel.
 */
package com.solraro.ys.ran.ui.map.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MapLocationModel implements Parcelable {

    private String address;
    private double lat;
    private double lon;

    public MapLocationModel() {
    }

    /**
     * Reads address, then lat, then lon, exactly as writeToParcel writes them; changing the order
     * on either side alone would read the string and doubles from the wrong positions.
     */
    protected MapLocationModel(Parcel in) {
        address = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
    }

    public static final Creator<MapLocationModel> CREATOR = new Creator<MapLocationModel>() {
        @Override
        public MapLocationModel createFromParcel(Parcel in) {
            return new MapLocationModel(in);
        }

        @Override
        public MapLocationModel[] newArray(int size) {
            return new MapLocationModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
