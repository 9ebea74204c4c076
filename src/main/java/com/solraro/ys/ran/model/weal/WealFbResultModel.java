/*
 * Mutable holder of a dynamic's id, text, images and time, with a getter and a setter for each
 * field and no other logic.
 */
package com.solraro.ys.ran.model.weal;

import java.util.List;

public class WealFbResultModel {

    private String context;
    private String id;
    /**
     * images reuses the Illustration type of the other dynamic models, so an Illustration list
     * from them can be passed straight in.
     */
    private List<Illustration> images;
    private long time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Illustration> getImages() {
        return images;
    }

    public void setImages(List<Illustration> images) {
        this.images = images;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
