/*
 * Read-only share setup: title, explanation, image, URL and copyable text, plus an int
 * examineStatus and an int record count. Any string the data leaves out reads null, so a caller
 * building a share should check each one before use.
 */
package com.solraro.ys.ran.model.game;

public class GameSpreadModel {

    private String copyContent;
    private int examineStatus;
    private int recordNum;
    private String shareExplain;
    private String shareImg;
    private String shareTitle;
    private String shareUrl;

    public String getCopyContent() {
        return copyContent;
    }

    public int getExamineStatus() {
        return examineStatus;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public String getShareExplain() {
        return shareExplain;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
