/*
 * A shipping address with region, street, recipient name, phone, id and a default flag, fully
 * mutable through getters and setters. It implements Parcelable so Android can pass it between
 * components inside a Bundle or Intent. writeToParcel flattens the six fields, and CREATOR
 * rebuilds an object through the protected Parcel constructor. These two must handle the fields in
 * the same order and with the same types.
 */
package com.solraro.ys.ran.model.cargo;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoDdsModel implements Parcelable {

    private String barrio;
    /**
     * The default flag is an int, not a boolean, so it travels with writeInt and readInt.
     */
    private int defaultAddress;
    private String id;
    private String name;
    private String phone;
    private String street;

    public CargoDdsModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: one string, one int, then
     * four strings. Changing the order or adding a field on one side only shifts every later read
     * and yields wrong values.
     */
    protected CargoDdsModel(Parcel in) {
        barrio = in.readString();
        defaultAddress = in.readInt();
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        street = in.readString();
    }

    /**
     * Android looks up a public static field with exactly this name to unparcel the class;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<CargoDdsModel> CREATOR = new Creator<CargoDdsModel>() {
        @Override
        public CargoDdsModel createFromParcel(Parcel in) {
            return new CargoDdsModel(in);
        }

        @Override
        public CargoDdsModel[] newArray(int size) {
            return new CargoDdsModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset string
        // fields survive the round trip.
        dest.writeString(barrio);
        dest.writeInt(defaultAddress);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(street);
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
