/*
 * Read-only category: a name, an int type and a list of TimePriceModel entries. The list is
 * returned as held and may be null.
 */
package com.solraro.ys.ran.model.profit;

import java.util.List;

public class ProfitClassifyModel {

    private String name;
    private List<TimePriceModel> timePrices;
    private int type;

    public String getName() {
        return name;
    }

    public List<TimePriceModel> getTimePrices() {
        return timePrices;
    }

    public int getType() {
        return type;
    }
}
