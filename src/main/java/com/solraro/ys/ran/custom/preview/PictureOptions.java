/*
 * Fluent options for an image preview, built with newInstance and read by PreviewImages: the list
 * of image addresses and the start index passed to the preview dialog.
 */
package com.solraro.ys.ran.custom.preview;

import java.util.ArrayList;
import java.util.List;

/**
 * What to preview: the image addresses and the index shown first.
 */
public class PictureOptions {
    private List<String> images;
    private int pos;

    public static PictureOptions newInstance() {
        return new PictureOptions();
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference as given.
     */
    public PictureOptions setImages(List<String> images) {
        this.images = images;
        return this;
    }

    /**
     * Wraps one address in a new one-element list, replacing any list set before.
     */
    public PictureOptions setImages(String image) {
        List<String> list = new ArrayList<>();
        list.add(image);
        this.images = list;
        return this;
    }

    public int getPos() {
        return pos;
    }

    public PictureOptions setPos(int pos) {
        this.pos = pos;
        return this;
    }
}
