/*
 * Read-only release options: an int enablePayType, a double serviceChargeRatio and a list of
 * ProfitClassifyModel types. Each type carries its own list of time prices.
 */
package com.solraro.ys.ran.model.profit;

import java.util.List;

public class BrowseReleaseEntity {

    private int enablePayType;
    private double serviceChargeRatio;
    private List<ProfitClassifyModel> typeModels;

    public int getEnablePayType() {
        return enablePayType;
    }

    public double getServiceChargeRatio() {
        return serviceChargeRatio;
    }

    public List<ProfitClassifyModel> getTypeModels() {
        return typeModels;
    }
}
