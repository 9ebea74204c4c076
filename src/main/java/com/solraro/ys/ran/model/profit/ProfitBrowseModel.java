/*
 * Mutable browse entry: a browse id, title, watched flag, point id and value, a uid, portrait,
 * nick name, image URL, a long price, a remainder and a type. Most fields have both a getter and a
 * setter. remainder and uid have only getters, and imgUrl and nickName have only setters, so
 * nothing in this class reads those last two back.
 */
package com.solraro.ys.ran.model.profit;

public class ProfitBrowseModel {

    private String browseId;
    private String browseTitle;
    /**
     * isWatch is an int flag, not a boolean, and setIsWatch stores any int without checks.
     */
    private int isWatch;
    private String pointId;
    private String pointValue;
    private String portraitUrl;
    private long price;
    /**
     * remainder has no setter, so it keeps its loaded value, or 0 if none was loaded.
     */
    private int remainder;
    private int type;
    private long uid;
    /**
     * imgUrl and nickName are touched only by setImgUrl and setNickName. No getter in this class
     * returns them.
     */
    private String imgUrl;
    private String nickName;

    public String getBrowseId() {
        return browseId;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public String getBrowseTitle() {
        return browseTitle;
    }

    public void setBrowseTitle(String browseTitle) {
        this.browseTitle = browseTitle;
    }

    public int getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(int isWatch) {
        this.isWatch = isWatch;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getRemainder() {
        return remainder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
