/*
 * Parcelable holder of a place's title, address, city, latitude and longitude, with plain getters
 * and setters and no checks.
 */
package com.solraro.ys.ran.ui.weal.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked on the location screen; it is handed back to the publish screen as the
 * "result_name" extra.
 */
public class WealLocationModel implements Parcelable {
    private String title;
    private String address;
    private String city;
    private double latitude;
    private double longitude;

    public WealLocationModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three strings, then
     * latitude and longitude. Changing one side without the other mixes the values up.
     */
    protected WealLocationModel(Parcel in) {
        title = in.readString();
        address = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Android uses this to rebuild the object from a parcel, for example when it is read back out
     * of an Intent extra.
     */
    public static final Creator<WealLocationModel> CREATOR = new Creator<WealLocationModel>() {
        @Override
        public WealLocationModel createFromParcel(Parcel in) {
            return new WealLocationModel(in);
        }

        @Override
        public WealLocationModel[] newArray(int size) {
            return new WealLocationModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * This order is the parcel format: title, address, city, latitude, longitude.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
