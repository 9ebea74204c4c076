/*
 * Carries one task step's display text, entered values, type, code and image list between Android
 * components by flattening it into a Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: seven strings from title to inputValue, then stepType, then code,
 * then imgs. A Parcel holds no field names, so reordering one side only shifts every later value
 * into the wrong field. CREATOR is the entry point the platform uses to rebuild instances, while
 * the no-argument constructor with its setters builds them in code.
 */
package com.solraro.ys.ran.ui.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskStepInParcelable implements Parcelable {

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<TaskStepInParcelable> CREATOR = new Creator<TaskStepInParcelable>() {
        @Override
        public TaskStepInParcelable createFromParcel(Parcel source) {
            return new TaskStepInParcelable(source);
        }

        @Override
        public TaskStepInParcelable[] newArray(int size) {
            return new TaskStepInParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.explainHint);
        dest.writeString(this.label);
        dest.writeString(this.inputHint);
        dest.writeString(this.imgText);
        dest.writeString(this.explainValue);
        dest.writeString(this.inputValue);
        dest.writeInt(this.stepType);
        dest.writeInt(this.code);
        // Written last, so it must also be read last. A null list is written as a marker and reads
        // back as null.
        dest.writeStringList(this.imgs);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, so both methods must change
     * together.
     */
    protected TaskStepInParcelable(Parcel in) {
        this.title = in.readString();
        this.explainHint = in.readString();
        this.label = in.readString();
        this.inputHint = in.readString();
        this.imgText = in.readString();
        this.explainValue = in.readString();
        this.inputValue = in.readString();
        this.stepType = in.readInt();
        this.code = in.readInt();
        this.imgs = in.createStringArrayList();
    }

    private String title;
    private String explainHint;
    private String label;
    private String inputHint;
    private String imgText;
    private String explainValue;
    private String inputValue;
    private int stepType;
    private int code;

    /**
     * Leaves every string and imgs null and both ints 0 until the setters are called.
     */
    public TaskStepInParcelable() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExplainHint() {
        return explainHint;
    }

    public void setExplainHint(String explainHint) {
        this.explainHint = explainHint;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInputHint() {
        return inputHint;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public String getImgText() {
        return imgText;
    }

    public void setImgText(String imgText) {
        this.imgText = imgText;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getExplainValue() {
        return explainValue;
    }

    public void setExplainValue(String explainValue) {
        this.explainValue = explainValue;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public List<String> getImgs() {
        // Returns the list object held by the field, so a caller's changes to it alter this step.
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * Declared after the accessors, yet it is parcelled last, after the two ints.
     */
    private List<String> imgs;
}
