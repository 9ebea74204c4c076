/*
 * Holds the result of one task step (an explanation text, input text, image URLs, a code and a
 * step type) and moves it through a Parcel. Its parcel order is exText, inputText, imgUrls, code,
 * stepType. This differs from TaskStepInParcelable, so neither class can read the other's data,
 * and each constructor must follow its own writeToParcel.
 */
package com.solraro.ys.ran.ui.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskStepResultParcelable implements Parcelable {

    public static final Creator<TaskStepResultParcelable> CREATOR = new Creator<TaskStepResultParcelable>() {
        @Override
        public TaskStepResultParcelable createFromParcel(Parcel source) {
            return new TaskStepResultParcelable(source);
        }

        @Override
        public TaskStepResultParcelable[] newArray(int size) {
            return new TaskStepResultParcelable[size];
        }
    };
    private String exText;
    private String inputText;
    private List<String> imgUrls;
    private int code;
    private int stepType;

    /**
     * Must read in the same order writeToParcel writes: two strings, then the string list, then
     * the two ints.
     */
    protected TaskStepResultParcelable(Parcel in) {
        this.exText = in.readString();
        this.inputText = in.readString();
        this.imgUrls = in.createStringArrayList();
        this.code = in.readInt();
        this.stepType = in.readInt();
    }

    /**
     * Leaves the texts and imgUrls null, and code and stepType 0, until they are set.
     */
    public TaskStepResultParcelable() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.exText);
        dest.writeString(this.inputText);
        // Here the list sits between the strings and the ints, so moving it changes the position
        // of every later field. A null list reads back as null.
        dest.writeStringList(this.imgUrls);
        dest.writeInt(this.code);
        dest.writeInt(this.stepType);
    }

    public String getExText() {
        return exText;
    }

    public void setExText(String exText) {
        this.exText = exText;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }
}
