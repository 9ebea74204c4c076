/*
 * Holds one browse entry: an id, title, status code, browseType and type codes, a long price, a
 * long remaining amount, and int total and surplus counts. browseTotal, browseType,
 * remainingAmount and surplus have setters, so callers can update them in place. The id, title,
 * status, price and type stay as loaded.
 */
package com.solraro.ys.ran.model.profit;

public class ProfitMangerModel {

    private String browseId;
    private int browseStatus;
    private String browseTitle;
    private int browseTotal;
    private int browseType;
    private long price;
    private long remainingAmount;
    private int surplus;
    private int type;

    public String getBrowseId() {
        return browseId;
    }

    public int getBrowseStatus() {
        return browseStatus;
    }

    public String getBrowseTitle() {
        return browseTitle;
    }

    public int getBrowseTotal() {
        return browseTotal;
    }

    public void setBrowseTotal(int browseTotal) {
        this.browseTotal = browseTotal;
    }

    public int getBrowseType() {
        return browseType;
    }

    public void setBrowseType(int browseType) {
        this.browseType = browseType;
    }

    public long getPrice() {
        return price;
    }

    public long getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(long remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public int getSurplus() {
        return surplus;
    }

    /**
     * setSurplus and setRemainingAmount are independent, so changing one never recomputes the
     * other. A caller that moves surplus from 5 to 4 must also call setRemainingAmount if the
     * amount should change with it.
     */
    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getType() {
        return type;
    }
}
