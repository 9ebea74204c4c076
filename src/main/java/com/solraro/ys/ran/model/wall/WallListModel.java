/*
 * Read-only wall list item: distance string, dynamic link and value, width and height, portrait
 * URL, release date and uid. Compared with WallInfoModel it lacks dynamicType and status, and adds
 * uid, portraitUrl, distance and releaseDate.
 */
package com.solraro.ys.ran.model.wall;

public class WallListModel {

    private String distance;
    private String dynamicLink;
    private String dynamicValue;
    private int height;
    private String portraitUrl;
    private long releaseDate;
    private long uid;
    private int width;

    public String getDistance() {
        return distance;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public String getDynamicValue() {
        return dynamicValue;
    }

    public int getHeight() {
        return height;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public long getUid() {
        return uid;
    }

    public int getWidth() {
        return width;
    }
}
