/*
 * Parcelable target for a tapped notification, holding an id, a type and a uri so the object can
 * travel inside an Intent. The parcel constructor reads the fields in the order writeToParcel
 * writes them, and CREATOR passes parcels to that constructor.
 */
package com.solraro.ys.ran.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知点击后要打开的页面，随 Intent 传递
 */
public class NotifyExtraModel implements Parcelable {

    private int id;         // 通知 id
    private int type;       // 1 打开 uri 指向的页面
    private String uri;

    public NotifyExtraModel() {
    }

    /**
     * The reads must mirror writeToParcel field for field. A new field has to be added at the same
     * position in both, or later values are read from the wrong slot.
     */
    protected NotifyExtraModel(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors.
        return 0;
    }

    /**
     * The platform finds this public static field by the name CREATOR when it rebuilds instances,
     * so the name and the modifiers must stay as they are.
     */
    public static final Creator<NotifyExtraModel> CREATOR = new Creator<NotifyExtraModel>() {
        @Override
        public NotifyExtraModel createFromParcel(Parcel in) {
            return new NotifyExtraModel(in);
        }

        @Override
        public NotifyExtraModel[] newArray(int size) {
            return new NotifyExtraModel[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
