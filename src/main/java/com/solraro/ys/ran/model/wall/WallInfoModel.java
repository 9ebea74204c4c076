/*
 * Read-only wall entry: a dynamic link, type and value, a width, a height and a status int. The
 * width and height are plain ints and read as 0 when absent.
 */
package com.solraro.ys.ran.model.wall;

public class WallInfoModel {

    private String dynamicLink;
    private int dynamicType;
    private String dynamicValue;
    private int height;
    private int status;
    private int width;

    public String getDynamicLink() {
        return dynamicLink;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public String getDynamicValue() {
        return dynamicValue;
    }

    public int getHeight() {
        return height;
    }

    public int getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }
}
