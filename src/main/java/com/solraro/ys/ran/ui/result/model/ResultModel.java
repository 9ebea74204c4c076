/*
 * Carries what a result screen shows between components as a Parcelable: title, content, an image
 * id, a type, a success flag and an extra Bundle. writeToParcel and the Parcel constructor move
 * the fields in one fixed order. CREATOR is what Android uses to rebuild the object from an Intent
 * or Bundle.
 */
package com.solraro.ys.ran.ui.result.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultModel implements Parcelable {

    private Bundle bundle;
    private String content;
    private int imgId;
    private String title;
    private int type;
    private boolean ok;

    public ResultModel() {
    }

    protected ResultModel(Parcel in) {
        // The read order must match writeToParcel field for field, or every later value is
        // misread. The class's own loader lets Parcelables inside the Bundle be rebuilt.
        bundle = in.readBundle(getClass().getClassLoader());
        content = in.readString();
        imgId = in.readInt();
        title = in.readString();
        type = in.readInt();
        // The flag travels as a byte: 1 for true, 0 for false, and any non-zero byte reads back as
        // true.
        ok = in.readByte() != 0;
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel in) {
            return new ResultModel(in);
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes a null Bundle as a marker and readBundle returns null for it, so an unset
        // bundle survives the round trip.
        dest.writeBundle(bundle);
        dest.writeString(content);
        dest.writeInt(imgId);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeByte((byte) (ok ? 1 : 0));
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
