/*
 * Mutable data for one task step: the stepType, an exText, an inText, one image URL and a list of
 * image URLs, all with getters and setters. RewardReleaseBody carries a list of these.
 */
package com.solraro.ys.ran.model.task;

import java.util.List;

public class TaskStepModel {

    private String exText;
    /**
     * Held by reference; setImageUrls stores the caller's list without copying it.
     */
    private List<String> imageUrls;
    private String imgUrl;
    private String inText;
    private int stepType;

    public String getExText() {
        return exText;
    }

    public void setExText(String exText) {
        this.exText = exText;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInText() {
        return inText;
    }

    public void setInText(String inText) {
        this.inText = inText;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }
}
