/*
 * One coin info card: title, description, button text and a link, all strings with getters only.
 */
package com.solraro.ys.ran.model.coin;

public class CoinCatCurrency {

    private String button;
    private String descValue;
    private String href;
    private String title;

    public String getButton() {
        return button;
    }

    public String getDescValue() {
        return descValue;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }
}
