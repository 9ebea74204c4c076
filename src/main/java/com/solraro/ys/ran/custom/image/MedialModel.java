package com.solraro.ys.ran.custom.image;

import java.io.File;

/**
 * A picked or published medium: its path (local or remote), size, type and, once prepared for
 * upload, the local file.
 */
public class MedialModel {
    /**
     * path, width and height are public as well as behind getters; both read the same field.
     */
    public String path;
    public int width;
    public int height;
    private int type;
    /**
     * Stays null until the medium is prepared for upload.
     */
    private File file;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
