/*
 * Read-only detail of one browse entry: a title, type and status codes, a pay type, a long price,
 * a double publishBrowseRatio, int total and surplus counts, and a long remaining amount. It has
 * the same fields as ProfitMangerModel, except that payType and publishBrowseRatio take the place
 * of browseId and type.
 */
package com.solraro.ys.ran.model.profit;

public class ProfitBrowseDetail {

    private String browseTitle;
    private int payType;
    private long price;
    private double publishBrowseRatio;
    private int surplus;
    private int browseTotal;
    private long remainingAmount;
    private int browseStatus;
    private int browseType;

    public String getBrowseTitle() {
        return browseTitle;
    }

    public int getPayType() {
        return payType;
    }

    public long getPrice() {
        return price;
    }

    public double getPublishBrowseRatio() {
        return publishBrowseRatio;
    }

    public int getSurplus() {
        return surplus;
    }

    public int getBrowseTotal() {
        return browseTotal;
    }

    public long getRemainingAmount() {
        return remainingAmount;
    }

    public int getBrowseStatus() {
        return browseStatus;
    }

    public int getBrowseType() {
        return browseType;
    }
}
